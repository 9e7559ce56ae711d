// Stand-in for leanback internals under an invented name; no app job runs them: plainest compiling form.
package androidx.leanback.widget;

public class H0_2 {
    public static G0_2 k(java.lang.Object a0) {
        return null;
    }
}
