// Stand-in for leanback's ObjectAdapter.DataObservable under its R8 name: reports changes to the adapter's observers.
package androidx.leanback.widget;

public class n0_2 {
    public final ObjectAdapter adapter;

    public n0_2(ObjectAdapter adapter) {
        this.adapter = adapter;
    }

    // count items from start were removed.
    public void d(int start, int count) {
        adapter.notifyItemRangeRemoved(start, count);
    }
}
