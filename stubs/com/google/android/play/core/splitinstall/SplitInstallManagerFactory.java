// Stand-in for Play Feature Delivery's SplitInstallManagerFactory (a HOST): its manager reports no installed modules.
package com.google.android.play.core.splitinstall;

import android.content.Context;

import java.util.Collections;

public final class SplitInstallManagerFactory {
    public static SplitInstallManager create(Context context) {
        return Collections::emptySet;
    }
}
