// Stand-in for androidx.customview ViewDragHelper internals under an invented name; no app job runs them: plainest compiling form.
package androidx.customview.widget;

public class h_2 {
    public static Object n(int a0) {
        return null;
    }
}
