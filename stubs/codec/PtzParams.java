// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package codec;

public class PtzParams implements CodecAdapter {
    public PtzParams(android.media.MediaCodec a0, discovery.PanTiltRange a1) {
    }
}
