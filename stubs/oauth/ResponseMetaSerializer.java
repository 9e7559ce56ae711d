// Stand-in for the Dropbox SDK's LocalizedText serializer (library code): reads {"text": ..., "locale": ...}.
package oauth;

import J2.h_2;
import J2.k_2;
import K2.b_2;

public class ResponseMetaSerializer {
    /** Reads the object at the parser's current START_OBJECT. */
    public ResponseMeta read(h_2 parser) {
        String text = null;
        String locale = null;
        while (parser.p() == k_2.FIELD_NAME) {
            String field = parser.d();
            parser.p();
            if ("text".equals(field)) {
                text = parser.h();
            } else if ("locale".equals(field)) {
                locale = parser.h();
            } else {
                parser.q();
            }
        }
        return ((b_2) parser).c == null ? null : new ResponseMeta(text, locale);
    }
}
