// Stand-in for media3 RTSP internals under an invented name; no app job runs them: plainest compiling form.
package r1;

public class z_2 {
    public static java.io.OutputStream b;
    public static r1.z_2.Receiver f;
    public static void r() {
    }
    public static void s(int cseq) {
    }
    public static void t(Object request) {
    }
    public static r1.C_2 h(int method, Object sessionId, java.util.Map headers, android.net.Uri uri) {
        return null;
    }
    // The receiving side: closed flag (i) and its listener (b).
    public static class Receiver {
        public boolean i;
        public o1.c_2 b;
    }
}
