// Stand-in for Play Feature Delivery's SplitInstallStateUpdatedListener (a HOST): hears the states of an install.
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
