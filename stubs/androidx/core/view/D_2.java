// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): the WindowInsetsControllerCompat implementation.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsetsController;

public class D_2 {
    public final int kind;
    public View g;
    public WindowInsetsController i;

    public D_2(View view, int kind) {
        this.g = view;
        this.kind = kind;
    }
}
