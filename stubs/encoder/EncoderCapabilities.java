// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package encoder;

public class EncoderCapabilities {
    public android.util.Range getBitrateRange() {
        return null;
    }
    public boolean supportsSize(int a0, int a1) {
        return false;
    }
}
