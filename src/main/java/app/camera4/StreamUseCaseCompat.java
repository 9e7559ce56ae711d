/*
 * Maps camera2 stream use-case values to the camera use-case types allowed to carry them, and
 * writes a chosen value into a StreamSpec. A static block fills the two lookup tables only on API
 * 33 and above, so on older devices both stay empty and isUseCaseSupported returns false. Single
 * use cases only need to appear in a value's set, while stream sharing must match its set exactly.
 */
package app.camera4;

import app.recording.CameraConfig;
import app.recording.ConfigOption;
import app.recording.MutableConfig;
import app.recording.StreamConfigKeys;
import app.recording.UseCaseConfig;
import app.recording.UseCaseType;

import app.camera.LogFormat;
import spec.StreamSpec;

import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public abstract class StreamUseCaseCompat {
    /**
     * Key under which the use case is stored in a StreamSpec's config, as a Long.
     */
    public static final ConfigOption STREAM_USE_CASE_KEY = new ConfigOption("camera2.streamSpec.streamUseCase", Long.TYPE, null);
    /**
     * Keyed by use-case value; each entry lists the use-case types that may request that value.
     */
    public static final HashMap STREAM_USE_CASE_SETS_SUPPORTED;
    /**
     * Keyed the same way; each entry is the exact group of use cases that stream sharing must
     * combine for that value.
     */
    public static final HashMap STREAM_SHARING_SETS;

    static {
        HashMap supportedSets = new HashMap();
        STREAM_USE_CASE_SETS_SUPPORTED = supportedSets;
        HashMap sharingSets = new HashMap();
        STREAM_SHARING_SETS = sharingSets;
        if (Build.VERSION.SDK_INT >= 33) {
            UseCaseType preview = UseCaseType.PREVIEW;
            UseCaseType imageCapture = UseCaseType.IMAGE_CAPTURE;
            UseCaseType videoCapture = UseCaseType.VIDEO_CAPTURE;
            HashSet previewSet = new HashSet();
            previewSet.add(preview);
            previewSet.add(UseCaseType.METERING_REPEATING);
            supportedSets.put(4L, previewSet);
            HashSet analysisSet = new HashSet();
            analysisSet.add(preview);
            analysisSet.add(UseCaseType.METERING_REPEATING);
            analysisSet.add(UseCaseType.IMAGE_ANALYSIS);
            supportedSets.put(1L, analysisSet);
            HashSet captureSet = new HashSet();
            captureSet.add(imageCapture);
            supportedSets.put(2L, captureSet);
            HashSet videoSet = new HashSet();
            videoSet.add(videoCapture);
            supportedSets.put(3L, videoSet);
            HashSet sharingAllSet = new HashSet();
            sharingAllSet.add(preview);
            sharingAllSet.add(imageCapture);
            sharingAllSet.add(videoCapture);
            sharingSets.put(4L, sharingAllSet);
            HashSet sharingVideoSet = new HashSet();
            sharingVideoSet.add(preview);
            sharingVideoSet.add(videoCapture);
            sharingSets.put(3L, sharingVideoSet);
        }
    }

    /**
     * Returns null when the spec already carries the same value, so callers must read null as
     * nothing to change. Otherwise it builds a new StreamSpec from a mutable config with the
     * option inserted.
     */
    public static StreamSpec withStreamUseCase(StreamSpec streamSpec, long streamUseCase) {
        Objects.requireNonNull(streamSpec);
        ConfigOption configOption = STREAM_USE_CASE_KEY;
        // nothing to change when the same use case is already set
        if (LogFormat.containsOption(streamSpec, configOption) && ((Long) LogFormat.getOptionValue(streamSpec, configOption)).longValue() == streamUseCase) {
            return null;
        }
        MutableConfig config = MutableConfig.from(streamSpec);
        config.insertOption(configOption, Long.valueOf(streamUseCase));
        return new StreamSpec(config);
    }

    /**
     * For stream sharing, list must have the same size as the value's set, with every member in
     * it. Preview plus video capture matches the entry for 3, but preview alone, or preview with
     * video and image capture, does not. Any other use case only needs to appear in the value's
     * set. Below API 33 the result is always false.
     */
    public static boolean isUseCaseSupported(UseCaseType useCaseType, long streamSharing, List list) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33) {
            if (useCaseType == UseCaseType.STREAM_SHARING) {
                HashMap sharingSets = STREAM_SHARING_SETS;
                if (!sharingSets.containsKey(streamSharing)) {
                    return false;
                }
                Set set = (Set) sharingSets.get(streamSharing);
                if (list.size() == set.size()) {
                    for (Object member : list) {
                        if (!set.contains((UseCaseType) member)) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
            HashMap supportedSets = STREAM_USE_CASE_SETS_SUPPORTED;
            if (!supportedSets.containsKey(streamSharing) || !((Set) supportedSets.get(streamSharing)).contains(useCaseType)) {
                return false;
            }
        }
        // Only API 33 and above reach this point with true, after every check has passed.
        return sdkInt >= 33;
    }

    /**
     * True only when no stream-use-case override is set, a stabilization mode is present, the use
     * case is the first enum constant and the mode equals 2.
     */
    public static boolean isPreviewStabilized(CameraConfig cameraConfig, UseCaseType useCaseType) {
        if (!((Boolean) cameraConfig.retrieveOptionOrDefault(UseCaseConfig.STREAM_USE_CASE_OVERRIDE, Boolean.FALSE)).booleanValue()) {
            ConfigOption configOption = StreamConfigKeys.STABILIZATION_MODE;
            if (cameraConfig.containsOption(configOption)) {
                int intValue = ((Integer) cameraConfig.retrieveOption(configOption)).intValue();
                if (useCaseType.ordinal() == 0 && intValue == 2) {
                    return true;
                }
            }
        }
        return false;
    }
}
