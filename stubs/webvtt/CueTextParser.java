// Stand-in for Media3's WebvttCueParser (library internal, invented name): plain text, settings ignored.
package webvtt;

import java.util.List;

public final class CueTextParser {
    private CueTextParser() {
    }

    public static void parseSettings(String settings, CueInfoBuilder builder) {
    }

    /**
     * Returns the text unchanged; Media3 also parses tags and styles.
     */
    public static CharSequence parseText(String id, String text, List styles) {
        return text;
    }
}
