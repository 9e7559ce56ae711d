// Stand-in for leanback internals under an invented name; no app job runs them: plainest compiling form.
package androidx.leanback.widget;

public class n0_2 {
    public static Object d(int a0, int a1) {
        return null;
    }
}
