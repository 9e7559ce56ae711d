// Stand-in for a leanback internal type under an invented name: plainest compiling form.
package androidx.leanback.app;

public class A_2 {
    public <R> R o(int p0) {
        return null;
    }
    public androidx.leanback.widget.s0_2 V0;
}
