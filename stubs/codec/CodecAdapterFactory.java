// Stand-in for Media3 MediaCodecAdapter.Factory (library internal; media3-exoplayer is not served): makes a codec adapter for a configuration.
package codec;

import java.io.IOException;

import app.camera4.CameraTaskHandler;

public interface CodecAdapterFactory {
    CodecAdapter createCodec(CameraTaskHandler configuration) throws IOException;
}
