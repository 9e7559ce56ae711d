// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package webvtt;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mediautil.ParsableByteArray;

public final class CueParser {
    public static final Pattern CUE_HEADER_PATTERN = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$");

    /** The cue whose timing line matched: its id and the text lines up to a blank line. */
    public static Cue parseCue(String id, Matcher timing, ParsableByteArray input, ArrayList styles) {
        // Timing and styles are ignored here; Media3 reads start, end and settings from the timing
        // line.
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = input.readLine(java.nio.charset.StandardCharsets.UTF_8)) != null && !line.isEmpty()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line.trim());
        }
        Cue cue = new Cue();
        cue.id = id;
        cue.text = text.toString();
        return cue;
    }
}
