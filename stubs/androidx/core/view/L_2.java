// Stand-in for androidx.core ViewCompat's API-20 helper under its R8 name (library code that no job runs): requestApplyInsets.
package androidx.core.view;

import android.view.View;

public final class L_2 {
    public static void c(View view) {
        if (view != null) {
            view.requestApplyInsets();
        }
    }
}
