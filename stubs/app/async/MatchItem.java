// Stand-in for CameraX/Guava futures internals under an invented name; no app job runs them: plainest compiling form.
package app.async;

public class MatchItem {
    public static java.util.ArrayDeque queue;
    public static Object runCount;
    public static Object state;
}
