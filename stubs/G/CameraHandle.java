// Stand-in for a CameraX Camera (the device camera is a HOST): its flash info and torch control.
package G;

public class CameraHandle {
    public final Info cameraInfo = new Info();
    public final Control control = new Control();

    public static final class Info {
        public final FlashInfo flashInfo = new FlashInfo();
    }

    public static final class FlashInfo {
        public boolean hasFlashUnit() {
            return false;
        }
    }

    public static final class Control {
        public boolean torch;

        public void enableTorch(boolean on) {
            torch = on;
        }
    }
}
