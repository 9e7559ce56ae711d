// Stand-in for androidx.core AutoScrollHelper internals under an invented name; no app job runs them: plainest compiling form.
package autoscroll;

public class ScrollState {
    public static Object deltaTime;
    public static float getValueAt(long a0) {
        return 0;
    }
    public static Object rampDownDuration;
    public static Object startTime;
    public static Object stopTime;
    public static Object stopValue;
    public static Object targetVelocity;
}
