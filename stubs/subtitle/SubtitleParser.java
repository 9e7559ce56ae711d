// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package subtitle;

import mediautil.Callback;

public interface SubtitleParser {
    void parse(byte[] data, int offset, int length, Output options, Callback output);

    Subtitle parseToSubtitle(int offset, byte[] data, int length);

    void reset();

    int getReplacementBehavior();
}
