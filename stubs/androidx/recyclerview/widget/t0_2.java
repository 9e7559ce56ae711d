// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): a view holder.
package androidx.recyclerview.widget;

import android.view.View;

public class t0_2 extends RecyclerView.ViewHolder {
    public t0_2(View itemView) {
        super(itemView);
    }
}
