// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package subtitleadapter;

import subtitle.Subtitle;
import subtitle.SubtitleParser;

public final class SubtitleAdapter {
    public static Subtitle toSubtitle(SubtitleParser parser, byte[] data, int length) {
        return new Subtitle();
    }
}
