// Stand-in for androidx internals under an invented name; no app job runs them: plainest compiling form.
package androidx.leanback.widget;

public class p_2 {
    public p_2(int a0) {
    }
}
