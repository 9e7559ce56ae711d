// Stand-in for a CameraX Camera (the device camera is a HOST): its camera info (flash, recording profiles) and torch control.
package G;

import app.recording.EncoderProfiles;
import app.recording.ImmutableProfiles;
import app.recording.ProfilesProvider;
import app.recording.VideoProfile;
import capture.DynamicRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class CameraHandle {
    public final Info cameraInfo = new Info();
    public final Control control = new Control();

    /** A plain device camera: it records SD (480p) and HD (720p) video in SDR only. */
    public static final class Info extends app.recording.QualityRange {
        public final FlashInfo flashInfo = new FlashInfo();
        public final Profiles profiles = new Profiles();
        // SDR: encoding 1, 8 bits.
        public final Set dynamicRanges = Collections.singleton(new DynamicRange(1, 8));

        @Override
        public ProfilesProvider getProfilesProvider() {
            return profiles;
        }

        @Override
        public Set getDynamicRanges() {
            return dynamicRanges;
        }
    }

    /** The device's encoder profiles by CamcorderProfile quality: 480p (4) and 720p (5). */
    public static final class Profiles implements ProfilesProvider {
        public final HashMap byQuality = new HashMap();

        public Profiles() {
            byQuality.put(4, profile(720, 480));
            byQuality.put(5, profile(1280, 720));
        }

        static EncoderProfiles profile(int width, int height) {
            VideoProfile video = new VideoProfile();
            video.width = width;
            video.height = height;
            video.bitDepth = 8;
            ArrayList videoProfiles = new ArrayList();
            videoProfiles.add(video);
            return ImmutableProfiles.create(30, 2, new ArrayList(), videoProfiles);
        }

        @Override
        public boolean hasProfile(int quality) {
            return byQuality.containsKey(quality);
        }

        @Override
        public EncoderProfiles getProfile(int quality) {
            return (EncoderProfiles) byQuality.get(quality);
        }
    }

    public static final class FlashInfo {
        public boolean hasFlashUnit() {
            // Always false here; CameraX reports whether the device really has a flash unit.
            return false;
        }
    }

    public static final class Control {
        public boolean torch;

        /**
         * Only records the flag and returns nothing. CameraX's enableTorch returns a
         * ListenableFuture and switches the torch, failing when there is no flash unit.
         */
        public void enableTorch(boolean on) {
            torch = on;
        }
    }
}
