// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package resolution;

public class Spec {
    public Kind kind;
    public Mode mode;
    public int setting;

    public Spec() {
    }

    public Spec(Kind kind, Mode mode, int setting) {
        this.kind = kind;
        this.mode = mode;
        this.setting = setting;
    }
}
