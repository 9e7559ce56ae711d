// Stand-in for leanback's TitleHelper scene actions under their R8 name: kind 0 shows the title view, 1 hides it.
package androidx.leanback.widget;

import android.view.View;

import app.onvif.BrandCatalog;

public final class g1_2 implements Runnable {
    public final BrandCatalog helper;
    public final int kind;

    public g1_2(BrandCatalog helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((View) this.helper.primary).setVisibility(this.kind == 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
