// Stand-in for a leanback internal type under an invented name: plainest compiling form.
package androidx.leanback.widget;

public class w0_2 {
    public w0_2() {
    }
    public w0_2(android.view.ViewGroup p0) {
    }
    public Object b;
}
