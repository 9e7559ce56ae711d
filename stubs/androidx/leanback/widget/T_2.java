// Stand-in for leanback's GuidedActionsStylist under its R8 name: the real stylist, with the actions list as field b.
package androidx.leanback.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class T_2 extends GuidedActionsStylist {
    public VerticalGridView b;

    /** Collapses the expanded action or sub-action list. */
    public void a(boolean withTransition) {
        collapseAction(withTransition);
    }

    /** The layout of one action row. */
    public int d() {
        return super.onProvideItemLayoutId();
    }

    @Override
    public int onProvideItemLayoutId() {
        return d();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.onCreateView(inflater, container);
        b = getActionsGridView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        b = null;
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, GuidedAction action) {
        // Unlike the library, an E_2 is synced first, so edits to its public fields show on each
        // bind.
        if (action instanceof E_2) {
            ((E_2) action).sync();
        }
        super.onBindViewHolder(vh, action);
    }

    /** Puts a row holder in or out of its editing state. */
    public void g(S_2 holder, boolean editing, boolean animate) {
        holder.editing = editing;
    }

    public void h(S_2 holder, boolean animate) {
        holder.editing = false;
    }
}
