// Stand-in for media3 analytics / CameraX internals under an invented name; no app job runs them: plainest compiling form.
package app.task;

public class c_2 {
    public c_2(app.task.a_2 a0, java.lang.String a1, int a2) {
    }
}
