// Stand-in for media3 analytics / CameraX internals under an invented name; no app job runs them: plainest compiling form.
package app.camera4;

public class s_2 {
    public static app.camera4.s_2.Registry b;
    public static app.camera4.O_2 v0;
    public static java.lang.String x(app.camera4.O_2 a0) {
        return null;
    }
    public static class Registry {
        public Object w(String cameraId) {
            return null;
        }
    }
}
