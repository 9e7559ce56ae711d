// Stand-in for leanback internals under an invented name; no app job runs them: plainest compiling form.
package androidx.leanback.widget;

public class j0_2 {
    public static int a;
    public static boolean b;
}
