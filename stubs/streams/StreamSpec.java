// Stand-in for a CameraX internal (OutConfig's crop, rotation, mirroring and format) under an invented name: plainest compiling form.
package streams;

public class StreamSpec {
    public android.graphics.Rect cropRect;
    public int rotationDegrees;
    public boolean mirroring;
    public int format;
}
