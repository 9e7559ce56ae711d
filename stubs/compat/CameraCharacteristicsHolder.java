// Stand-in for CameraX CameraCharacteristicsCompat (library internal): reads the camera's characteristics.
package compat;

import android.hardware.camera2.CameraCharacteristics;

public class CameraCharacteristicsHolder {
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsHolder(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        // Reads the characteristics on every call, with no caching.
        return characteristics.get(key);
    }
}
