// Stand-in for media3 analytics / CameraX internals under an invented name; no app job runs them: plainest compiling form.
package app.task;

public class e_2 {
    public static app.task.a_2 N() {
        return null;
    }

    public static Object O(app.task.a_2 a0, int a1, app.task.c_2 a2) {
        return null;
    }
}
