/*
 * Runs one UI action: it builds a fragment with CameraDefaults.createFragment from the stored
 * activity, container id and tag, and passes it to MessageUtils.showMessage. kind changes only the
 * error path, where it selects how owner is cast before the failure is logged under "cadeer".
 */
package dorlador.internal;

import app.motion.diff.DiagnosticsLog;
import core.CameraController;
import discovery.CameraDefaults;
import discovery.ErrorLogger;
import briravia.MessageUtils;

public final class FragmentTaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final int containerId;
    public final String tag;
    public final androidx.fragment.app.FragmentActivity fragment;

    /**
     * Fixes kind to 0, so owner must be a CameraController whose target is an
     * AiCameraViewFragment.
     */
    public FragmentTaskRunnable(CameraController owner, int containerId, String tag, androidx.fragment.app.FragmentActivity fragment) {
        this.kind = 0;
        this.owner = owner;
        this.containerId = containerId;
        this.tag = tag;
        this.fragment = fragment;
    }

    /**
     * Kinds 0 and 2 expect a CameraController owner, while kind 1 and any other value expect a
     * DiagnosticsLog owner; its handler or target is cast to the fragment type named in run.
     */
    public FragmentTaskRunnable(Object owner, androidx.fragment.app.FragmentActivity fragment, int containerId, String tag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.fragment = fragment;
        this.containerId = containerId;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Every case runs the same body and differs only in the cast made inside the catch: kind 1
        // matches CameraSetupFragment, 2 matches AddCameraTvFragment and any other value matches
        // CameraDetailsFragment.
        switch (this.kind) {
            case 0:
                try {
                    androidx.fragment.app.FragmentActivity frag = this.fragment;
                    // A failure in either createFragment or showMessage is caught and logged, and
                    // the task then returns without retrying.
                    MessageUtils.showMessage(frag, CameraDefaults.createFragment(frag, this.containerId, this.tag, ""), null);
                } catch (Exception e) {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    ((AiCameraViewFragment) ((CameraController) this.owner).target).getContext();
                    logger.logThrowable("cadeer", e, true);
                }
                return;
            case 1:
                try {
                    androidx.fragment.app.FragmentActivity frag2 = this.fragment;
                    MessageUtils.showMessage(frag2, CameraDefaults.createFragment(frag2, this.containerId, this.tag, ""), null);
                } catch (Exception e2) {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    ((CameraSetupFragment) ((DiagnosticsLog) this.owner).handler).getContext();
                    logger.logThrowable("cadeer", e2, true);
                }
                return;
            case 2:
                try {
                    androidx.fragment.app.FragmentActivity frag3 = this.fragment;
                    MessageUtils.showMessage(frag3, CameraDefaults.createFragment(frag3, this.containerId, this.tag, ""), null);
                } catch (Exception e3) {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    ((AddCameraTvFragment) ((CameraController) this.owner).target).getContext();
                    logger.logThrowable("cadeer", e3, true);
                }
                return;
            default:
                try {
                    androidx.fragment.app.FragmentActivity frag4 = this.fragment;
                    MessageUtils.showMessage(frag4, CameraDefaults.createFragment(frag4, this.containerId, this.tag, ""), null);
                } catch (Exception e4) {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    ((CameraDetailsFragment) ((DiagnosticsLog) this.owner).handler).getContext();
                    logger.logThrowable("cadeer", e4, true);
                }
                return;
        }
    }
}
