// Stand-in for CameraX camera2's ExtraCroppingQuirk (camera-camera2 is not served; the device camera is a HOST): a device quirk that no device here reports.
package androidx.camera.camera2.internal.compat.quirk;

public class ExtraCroppingQuirk {
}
