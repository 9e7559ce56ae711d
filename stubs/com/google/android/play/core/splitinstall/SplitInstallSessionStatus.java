// Stand-in for Play Feature Delivery's SplitInstallSessionStatus (a HOST): the states of an install session.
package com.google.android.play.core.splitinstall;

public final class SplitInstallSessionStatus {
    public static final int INSTALLING = 4;
    public static final int INSTALLED = 5;
    public static final int FAILED = 6;
    public static final int CANCELED = 7;

    private SplitInstallSessionStatus() {
    }
}
