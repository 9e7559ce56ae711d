// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package webvtt;

import java.util.regex.Pattern;

import mediautil.ParsableByteArray;

public class CssParser {
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    public static final Pattern FONT_SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
    public final StringBuilder stringBuilder = new StringBuilder();
    public final ParsableByteArray styleInput = new ParsableByteArray();

    public static void skipWhitespace(ParsableByteArray input) {
        while (input.bytesLeft() > 0 && Character.isWhitespace((char) input.data[input.position])) {
            input.skipBytes(1);
        }
    }

    /** The next token: a single special character, or a run of identifier characters; null at the end. */
    public static String parseNextToken(ParsableByteArray input, StringBuilder builder) {
        // Only whitespace is skipped here; Media3 also skips comments between tokens.
        skipWhitespace(input);
        if (input.bytesLeft() == 0) {
            return null;
        }
        String identifier = parseIdentifier(input, builder);
        if (!identifier.isEmpty()) {
            return identifier;
        }
        return "" + (char) input.readUnsignedByte();
    }

    public static String parseIdentifier(ParsableByteArray input, StringBuilder builder) {
        builder.setLength(0);
        while (input.bytesLeft() > 0) {
            char c = (char) input.data[input.position];
            if (Character.isLetterOrDigit(c) || c == '#' || c == '-' || c == '.' || c == '_') {
                builder.append(c);
                input.skipBytes(1);
            } else {
                break;
            }
        }
        return builder.toString();
    }
}
