// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package resolution;

public class Spec {
    public Spec() {
    }
    public Object kind;
    public Object mode;
    public Object setting;
    public Spec(resolution.Kind p0, resolution.Mode p1, int p2) {
    }
}
