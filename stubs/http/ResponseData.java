// Stand-in for OkHttp's ResponseBody (library, invented name): the body's stream.
package http;

import java.io.IOException;
import java.io.InputStream;

public class ResponseData {
    public final InputStream stream;

    public ResponseData(InputStream stream) {
        this.stream = stream;
    }

    public Source source() {
        return new Source();
    }

    public void close() throws IOException {
        stream.close();
    }

    /** The body as a buffered source. */
    public class Source {
        public InputStream inputStream() {
            return stream;
        }
    }
}
