// Stand-in for CameraX Preview.Builder under an obfuscated name (the device camera is a host): builds a preview that shows nothing.
package u2;

public class z_2 {
    public z_2(int a0) {
    }

    // build(): the preview use case.
    public z_2 I() {
        return this;
    }

    // setSurfaceProvider.
    public void C(Object surfaceProvider) {
    }
}
