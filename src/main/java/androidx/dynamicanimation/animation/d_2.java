/*
 * Keeps a min and max pair, filled from a JSON object by a, from an XML element by b, and written
 * back to JSON by c. Nothing here checks that min is at most max, and a missing value stays at 0.
 */
package androidx.dynamicanimation.animation;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A float range (ONVIF FloatRange): min and max, read from XML or JSON and written as JSON.
 */
public final class d_2 {
    public float min;
    public float max;

    /** Reads {"min":..,"max":..}. */
    public static d_2 a(JSONObject json) {
        d_2 range = new d_2();
        // Absent or non-numeric keys fall back to 0.
        range.min = (float) json.optDouble("min", 0);
        range.max = (float) json.optDouble("max", 0);
        return range;
    }

    /** Reads Min and Max up to the end tag of the element the parser is on. */
    public static d_2 b(XmlPullParser parser) throws XmlPullParserException, IOException {
        d_2 range = new d_2();
        String tag = parser.getName();
        int eventType = parser.getEventType();
        // Walks events until the end tag with the same name as the element the parser started on,
        // or the end of the document. For <Range><Min>0.5</Min><Max>2</Max></Range> this gives min
        // 0.5 and max 2, and leaves the parser on </Range>.
        while (eventType != XmlPullParser.END_DOCUMENT && (eventType != XmlPullParser.END_TAG || !parser.getName().equals(tag))) {
            if (eventType == XmlPullParser.START_TAG && parser.getName().equals("Min")) {
                // Steps onto the text inside Min; text that is not a number throws
                // NumberFormatException out of b.
                parser.next();
                range.min = Float.parseFloat(parser.getText().trim());
            } else if (eventType == XmlPullParser.START_TAG && parser.getName().equals("Max")) {
                parser.next();
                range.max = Float.parseFloat(parser.getText().trim());
            }
            eventType = parser.next();
        }
        return range;
    }

    public JSONObject c() throws JSONException {
        JSONObject json = new JSONObject();
        // The float is widened to double for JSONObject.put, so 0.1f is written as
        // 0.10000000149011612.
        json.put("min", (double) this.min);
        json.put("max", (double) this.max);
        return json;
    }
}
