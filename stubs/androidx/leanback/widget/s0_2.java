// Stand-in for a leanback internal type under an invented name: plainest compiling form.
package androidx.leanback.widget;

public interface s0_2 {
    default <R> R z(androidx.leanback.widget.w0_2 p0, Object p1, androidx.leanback.widget.G0_2 p2, androidx.leanback.widget.B0_2 p3) {
        return null;
    }
}
