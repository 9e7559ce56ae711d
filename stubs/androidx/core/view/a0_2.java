// Stand-in for androidx.core ViewCompat under its R8 name (library code that no job runs): the view animator.
package androidx.core.view;

import android.view.View;

import java.util.WeakHashMap;

public final class a0_2 {
    public static final WeakHashMap a = new WeakHashMap();

    public static k0_2 a(View view) {
        return new k0_2(view);
    }
}
