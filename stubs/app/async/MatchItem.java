// Stand-in for CameraX/Guava futures internals under an invented name; no app job runs them: plainest compiling form.
package app.async;

public class MatchItem {
    public final java.util.ArrayDeque queue = new java.util.ArrayDeque();
    public long runCount;
    public int state;
}
