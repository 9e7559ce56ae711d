// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package codec;

import android.media.MediaCodecInfo;

public interface CodecListCompat {
    boolean canUseCodec(String name, MediaCodecInfo.CodecCapabilities codecCapabilities);
    int getCodecCount();
    boolean isSecurePlaybackSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities);
    MediaCodecInfo getCodecInfo(int index);
}
