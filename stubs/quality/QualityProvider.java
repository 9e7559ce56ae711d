// Stand-in for CameraX's QualityValidatedEncoderProfilesProvider (library internal, invented name): the profiles of the provider it wraps; the device has no quirk that drops a quality.
package quality;

import app.recording.CameraProvider;

public class QualityProvider implements app.recording.ProfilesProvider {
    public final Object qualityRange;
    public final Object rangeProvider;
    public final Object executor;

    public QualityProvider(Object qualityRange, Object rangeProvider, Object executor) {
        this.qualityRange = qualityRange;
        this.rangeProvider = rangeProvider;
        this.executor = executor;
    }

    @Override
    public boolean hasProfile(int quality) {
        return ((CameraProvider) rangeProvider).canProvide(quality);
    }

    @Override
    public app.recording.EncoderProfiles getProfile(int quality) {
        return hasProfile(quality) ? ((CameraProvider) rangeProvider).getProfiles(quality) : null;
    }
}
