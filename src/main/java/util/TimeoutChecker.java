/*
 * Static helpers for parsing ONVIF replies: a region comparison, reading the text of the next
 * element, and cutting a service address down to one URL.
 */
package util;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Text helpers of the ONVIF reply parsers.
 */
public final class TimeoutChecker {
    private TimeoutChecker() {
    }

    /** Whether text holds other's first length characters at offset. */
    public static boolean regionEquals(int offset, int length, String text, String other) {
        // Case-sensitive. It returns false when either region runs past the end of its string, for
        // example offset 5 and length 10 in a 12-character text.
        return text.regionMatches(offset, other, 0, length);
    }

    /**
     * The text of the next element that starts after the parser's position (the XAddr that
     * follows a service's Namespace), or null at the end of the document.
     */
    public static String readElementText(XmlPullParser parser) throws XmlPullParserException, IOException {
        int eventType = parser.next();
        // Skips text, end tags and other events until the next start tag.
        while (eventType != XmlPullParser.END_DOCUMENT && eventType != XmlPullParser.START_TAG) {
            eventType = parser.next();
        }
        if (eventType == XmlPullParser.END_DOCUMENT) {
            return null;
        }
        // Steps onto the element's content. For an empty element this lands on its END_TAG, where
        // getText returns null.
        parser.next();
        return parser.getText();
    }

    /** A service address as a URL: trimmed, the first of several space-separated ones. */
    public static String toUrl(String address) {
        if (address == null) {
            return null;
        }
        String trimmed = address.trim();
        int space = trimmed.indexOf(' ');
        // The check is space > 0 after the trim, so " x y " gives "x" and a single address is
        // returned whole.
        return space > 0 ? trimmed.substring(0, space) : trimmed;
    }
}
