// Stand-in for Okio's RealBufferedSink (R8 name p_2; only the call-server interceptor kind): d is closed, c the buffer.
package D4;

import java.io.ByteArrayOutputStream;

public final class p_2 {
    public final u_2 sink;
    public boolean d;
    public final Buffer c = new Buffer();

    public p_2(u_2 sink) {
        this.sink = sink;
    }

    public void b() {
    }

    public void close() {
        // Only sets d; Okio's close also flushes the buffer to sink and closes it.
        d = true;
    }

    public static final class Buffer {
        public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        public void u(byte[] data, int count) {
            bytes.write(data, 0, count);
        }
    }
}
