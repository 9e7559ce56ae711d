// Stand-in for leanback's ItemBridgeAdapter.ViewHolder (R8 name e0_2): presenter (b), item (c) and presenter view holder (d).
package androidx.leanback.widget;

import android.view.View;

public class e0_2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public H0_2 b;
    public Object c;
    public Object d;

    public e0_2(View view) {
        super(view);
    }
}
