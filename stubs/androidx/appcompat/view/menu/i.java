// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): a cascading menu popup.
package androidx.appcompat.view.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class i {
    public final Handler i = new Handler(Looper.getMainLooper());
    public final ArrayList o = new ArrayList();
}
