// Stand-in for Play Feature Delivery's SplitInstallManager (a HOST): the installed modules, install requests and their states.
package com.google.android.play.core.splitinstall;

import com.google.android.gms.tasks.Task;

import java.util.Set;

public interface SplitInstallManager {
    Set<String> getInstalledModules();

    /** Starts installing the request's modules; the task gives the session id. */
    Task<Integer> startInstall(SplitInstallRequest request);

    void registerListener(SplitInstallStateUpdatedListener listener);
}
