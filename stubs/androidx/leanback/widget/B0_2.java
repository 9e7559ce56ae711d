// Stand-in for a leanback internal type under an invented name: plainest compiling form.
package androidx.leanback.widget;

public class B0_2 {
    public androidx.leanback.widget.U_2 a;
}
