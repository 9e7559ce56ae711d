// Stand-in for an obfuscated library internals under an invented name; no app job runs them: plainest compiling form.
package m1;

public class b_2 {
    public static Object c(boolean a0) {
        return null;
    }
    public static Object d(android.net.Uri a0) {
        return null;
    }
    public static Object p;
}
