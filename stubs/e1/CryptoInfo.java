// Stand-in for media3 ExoPlayer internals (a renderer host, not rebuilt): the crypto info of an encrypted sample.
package e1;

import android.media.MediaCodec;

public final class CryptoInfo {
    public final MediaCodec.CryptoInfo info = new MediaCodec.CryptoInfo();
}
