// Stand-in for androidx.core AutoScrollHelper internals under an invented name; no app job runs them: plainest compiling form.
package autoscroll;

public class ScrollState {
    public long deltaTime;
    public float getValueAt(long a0) {
        return 0;
    }
    public int rampDownDuration;
    public long startTime;
    public long stopTime;
    public float stopValue;
    public float targetVelocity;
}
