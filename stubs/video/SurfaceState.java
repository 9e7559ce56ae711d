// Stand-in for CameraX VideoCapture's surface-update state (library internal, invented name).
package video;

public class SurfaceState {
    public androidx.concurrent.futures.n_2 resolver;
    public int phase;

    public void publish() {
    }
}
