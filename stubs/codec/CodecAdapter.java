// Stand-in for Media3 MediaCodecAdapter (library internal; media3-exoplayer is not served).
package codec;

public interface CodecAdapter {
}
