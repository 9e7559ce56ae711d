// Stand-in for CameraX's quality-to-profile provider (library internal, invented name).
package quality;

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
        return false;
    }

    @Override
    public app.recording.EncoderProfiles getProfile(int quality) {
        return null;
    }
}
