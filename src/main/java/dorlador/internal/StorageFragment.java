/*
 * A guided-step fragment extending C_2 that offers a single action with id 1. r returns a
 * DeviceInfo built from the pair-device and description strings, p adds the action, and s starts
 * PairingHostActivityTv when that action is chosen, then pops this step off the parent back stack.
 */
package dorlador.internal;

import android.content.Intent;

import java.util.ArrayList;

import androidx.leanback.app.C_2;
import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;
import app.camera.DeviceInfo;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.PairingHostActivityTv;
import discovery.ErrorLogger;

/**
 * TV guided step for pairing a device that receives notifications, opened when none is paired: its
 * action opens the pairing host screen (PairingHostActivityTv).
 */
public class StorageFragment extends C_2 {

    @Override
    public DeviceInfo r() {
        return new DeviceInfo(getString(R.string.action_pair_device), getString(R.string.pairing_description), "", null, 8);
    }

    @Override
    public void p(ArrayList actions) {
        D_2 pair = new D_2(getActivity());
        // s compares against this same id 1, so the two must stay equal.
        pair.b = 1L;
        pair.o(R.string.action_pair_device);
        actions.add(pair.a());
    }

    @Override
    public void s(E_2 action) {
        try {
            if (action.a == 1L) {
                startActivity(new Intent(getActivity(), PairingHostActivityTv.class));
                // Removes this step from the back stack once the pairing screen has been started.
                getParentFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            // A failure to start the activity or to pop is logged, not rethrown, so the click
            // cannot crash the screen.
            ErrorLogger.getInstance().logError("pairing step", e, true);
        }
    }
}
