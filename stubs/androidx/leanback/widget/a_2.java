// Stand-in for leanback's ArrayObjectAdapter under its R8 name: the real ObjectAdapter over the list c.
package androidx.leanback.widget;

import java.util.ArrayList;

public class a_2 extends ObjectAdapter {
    public final ArrayList c = new ArrayList();
    /** Reports changes of c that are made directly. */
    public final n0_2 a = new n0_2(this);

    public a_2() {
    }

    public a_2(Presenter presenter) {
        super(presenter);
    }

    public a_2(PresenterSelector selector) {
        super(selector);
    }

    @Override
    public int size() {
        return c.size();
    }

    @Override
    public Object get(int position) {
        return c.get(position);
    }

    // Adds an item at the end.
    public void m(Object item) {
        c.add(item);
        notifyItemRangeInserted(c.size() - 1, 1);
    }

    public void clear() {
        int count = c.size();
        c.clear();
        if (count > 0) {
            notifyItemRangeRemoved(0, count);
        }
    }

    // count items from start changed.
    public void i(int start, int count) {
        notifyItemRangeChanged(start, count);
    }
}
