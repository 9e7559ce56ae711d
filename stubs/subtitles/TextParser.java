// Stand-in for Media3's SubtitleParser/decoder (library internal, invented names).
package subtitles;

import util.Callback;

public interface TextParser {
    void parseCues(byte[] data, int offset, int length, ParseOptions options, Callback output);

    int getTrackType();

    ObjectSource decodeSample(int index, byte[] data, int length);

    void reset();
}
