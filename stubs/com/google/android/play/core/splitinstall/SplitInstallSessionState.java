// Stand-in for Play Feature Delivery's SplitInstallSessionState (a HOST): one state of an install session.
package com.google.android.play.core.splitinstall;

public final class SplitInstallSessionState {
    private final int status;

    public SplitInstallSessionState(int status) {
        this.status = status;
    }

    public int status() {
        return status;
    }
}
