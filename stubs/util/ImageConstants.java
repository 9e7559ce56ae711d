// Stand-in for Media3's Util.parseXsDateTime (library internal, invented name).
package util;

import mediacore.ParserException;

public final class ImageConstants {
    private ImageConstants() {
    }

    public static long parseDateTime(String value) throws ParserException {
        try {
            // An offset is required here; Media3 also accepts a time with none.
            return java.time.OffsetDateTime.parse(value).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new ParserException();
        }
    }
}
