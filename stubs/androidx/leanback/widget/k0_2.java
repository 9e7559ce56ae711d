// Stand-in for leanback's ListRowPresenter.ViewHolder under its R8 name: a row's holder with its grid (X) and whether it dispatches selection (j).
package androidx.leanback.widget;

import android.view.ViewGroup;

public class k0_2 extends G0_2 {
    public final HorizontalGridView X;
    public boolean j;

    public k0_2(ViewGroup view, HorizontalGridView gridView) {
        super(view);
        this.X = gridView;
    }
}
