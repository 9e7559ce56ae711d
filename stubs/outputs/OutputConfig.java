// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package outputs;

public class OutputConfig {
    public android.graphics.Rect cropRect;
    public int format;
    public boolean mirroring;
    public boolean respectInputCrop;
    public int rotationDegrees;
    public android.util.Size size;
    public int targets;
}
