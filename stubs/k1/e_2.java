// Stand-in for media3 DefaultDrmSessionManager internals under an invented name; no app job runs them: plainest compiling form.
package k1;

public class e_2 {
    public static Object b;
    public static Object c;
    public static boolean d;
    public static k1.f_2 f;
}
