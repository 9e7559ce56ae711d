// Stand-in for CameraX ZoomControl.ZoomImpl (library internal).
package zoom;

import android.hardware.camera2.TotalCaptureResult;

import options.ObjectEvent;

public interface ZoomImpl {
    float getMinZoom();

    float getMaxZoom();

    void addRequestOption(ObjectEvent builder);

    void resetZoom();

    void onCaptureResult(TotalCaptureResult result);

    void onRefresh();
}
