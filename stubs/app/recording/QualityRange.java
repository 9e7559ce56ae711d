// Stand-in for CameraX's CameraInfoInternal (library internal, invented name): the camera's encoder profiles and dynamic ranges.
package app.recording;

import java.util.Collections;
import java.util.Set;

public class QualityRange implements recording.CameraDescriptor {
    @Override
    public String cameraId() {
        return null;
    }

    // getEncoderProfilesProvider.
    public ProfilesProvider getProfilesProvider() {
        return null;
    }

    // getSupportedDynamicRanges.
    public Set getDynamicRanges() {
        // Always empty here; CameraX always reports at least SDR.
        return Collections.EMPTY_SET;
    }
    public <R> R refresh() {
        return null;
    }
    public <R> R getImplementation() {
        return null;
    }
}
