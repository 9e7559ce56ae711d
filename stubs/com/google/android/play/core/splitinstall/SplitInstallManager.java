// Stand-in for Play Feature Delivery's SplitInstallManager (a HOST): this build has no dynamic modules installed.
package com.google.android.play.core.splitinstall;

import java.util.Set;

public interface SplitInstallManager {
    Set<String> getInstalledModules();
}
