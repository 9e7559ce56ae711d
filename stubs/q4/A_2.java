// Stand-in for OkHttp's ResponseBody (R8 name A_2): hands on to okhttp3.ResponseBody.
package q4;

import java.io.InputStream;

public final class A_2 {
    public final okhttp3.ResponseBody body;

    public A_2(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public long b() {
        return body.contentLength();
    }

    public Source d() {
        return new Source(body);
    }

    public void close() {
        body.close();
    }

    // The body's source; m() is its input stream.
    public static final class Source {
        public final okhttp3.ResponseBody body;

        public Source(okhttp3.ResponseBody body) {
            this.body = body;
        }

        public InputStream m() {
            return body.byteStream();
        }
    }
}
