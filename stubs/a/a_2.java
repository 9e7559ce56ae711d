// Stand-in for OkHttp's TaskLogger under an obfuscated name: plainest compiling form.
package a;

public class a_2 {
    public static void d(t4.a_2 task, t4.c_2 queue, String message) {
    }

    /** A duration in ns as text. */
    public static String n(long ns) {
        // Always whole ms here; OkHttp picks µs, ms or s and pads the text.
        return ns / 1000000L + " ms";
    }

    public static Object p(s.e_2 a0) {
        return null;
    }
}
