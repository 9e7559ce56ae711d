/*
 * Guided step with a single action, id 1. Choosing it opens CloudStorageActivityTV and pops this
 * step off the back stack. Any exception while doing so is logged, not thrown.
 */
package dorlador.internal;

import android.content.Intent;

import java.util.ArrayList;

import androidx.leanback.app.C_2;
import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;
import app.camera.DeviceInfo;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.CloudStorageActivityTV;
import discovery.ErrorLogger;

/**
 * TV guided step of the cloud account, opened by the settings steps when no Dropbox account is
 * linked: its action opens the cloud-storage screen (CloudStorageActivityTV) that links one.
 */
public class BillingFragment extends C_2 {

    @Override
    public DeviceInfo r() {
        return new DeviceInfo(getString(R.string.cloud_storage_title), getString(R.string.cloud_storage_description), "", null, 8);
    }

    @Override
    public void p(ArrayList actions) {
        D_2 link = new D_2(getActivity());
        link.b = 1L;
        link.o(R.string.action_dropbox_sign_in);
        actions.add(link.a());
    }

    @Override
    public void s(E_2 action) {
        try {
            // Any other action id is ignored.
            if (action.a == 1L) {
                startActivity(new Intent(getActivity(), CloudStorageActivityTV.class));
                // Popping right after starting the activity means going back from the cloud screen
                // does not show this step again.
                getParentFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logError("cloud step", e, true);
        }
    }
}
