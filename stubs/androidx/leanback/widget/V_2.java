// Stand-in for leanback internals under an invented name; no app job runs them: plainest compiling form.
package androidx.leanback.widget;

public class V_2 {
    public static Object a(boolean a0) {
        return null;
    }
    public static Object getMainImageView() {
        return null;
    }
}
