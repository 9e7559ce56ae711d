// Stand-in for leanback's BaseCardView/ImageCardView under an obfuscated name: the card; a(boolean) is its internal animation step.
package androidx.leanback.widget;

import android.content.Context;

public class V_2 extends ImageCardView {
    public V_2(Context context) {
        super(context);
    }

    // The card's info-area animation step (library internal; no app job runs it).
    public void a(boolean visible) {
    }
}
