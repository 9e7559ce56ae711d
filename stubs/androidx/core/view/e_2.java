// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): the ContentInfoCompat implementation.
package androidx.core.view;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {

    int L();

    ContentInfo N();

    int Q();

    ClipData c();
}
