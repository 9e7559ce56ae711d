// Stand-in for leanback's GuidedActionAdapter under its R8 name (library internal): the fields its callers read.
package androidx.leanback.widget;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class K_2 {
    /** The list view of the actions. */
    public RecyclerView a;
    /** The actions. */
    public List g = new ArrayList();
    /** The click listener. */
    public androidx.leanback.app.B_2 h;
    /** The stylist that draws the actions. */
    public T_2 i_2;
    /** The group that opens the editor of an editable action (z). */
    public EditGroup j;
    /** The diff callback of the actions. */
    public N_2 k;

    /** GuidedActionAdapterGroup's openIme under its R8 name. */
    public interface EditGroup {
        void z(K_2 adapter, S_2 holder);
    }

    /** The row holder of a view inside one of the rows, or null. */
    public S_2 a(View view) {
        if (a == null) {
            return null;
        }
        View child = view;
        ViewParent parent = view.getParent();
        while (parent != a && parent instanceof View) {
            child = (View) parent;
            parent = parent.getParent();
        }
        return parent == a ? (S_2) a.getChildViewHolder(child) : null;
    }
}
