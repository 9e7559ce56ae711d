// Stand-in for the Dropbox SDK's ApiErrorResponse serializer (library code): decodes an error body {"error": ..., "user_message": ...} with the route's error serializer.
package C2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import J2.h_2;
import J2.k_2;
import K2.b_2;
import json.adapters.TaggedAdapter;
import oauth.ErrorWrapper;
import oauth.ResponseMeta;

public class WrappedErrorReader {
    public final TaggedAdapter errorAdapter;
    public final int kind;

    public WrappedErrorReader(TaggedAdapter errorAdapter, int kind) {
        this.errorAdapter = errorAdapter;
        this.kind = kind;
    }

    public Object read(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = body.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        h_2 parser = new b_2(bytes.toString(StandardCharsets.UTF_8.name()));
        Object error = null;
        ResponseMeta userMessage = null;
        try {
            if (parser.p() != k_2.START_OBJECT) {
                throw new IOException("error body is not a JSON object");
            }
            while (parser.p() == k_2.FIELD_NAME) {
                String field = parser.d();
                parser.p();
                if ("error".equals(field)) {
                    error = errorAdapter.deserialize(parser);
                } else if ("user_message".equals(field)) {
                    userMessage = ResponseMeta.EMPTY.read(parser);
                } else {
                    parser.q();
                }
            }
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
        return new ErrorWrapper(error, userMessage);
    }
}
