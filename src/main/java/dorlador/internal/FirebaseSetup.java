package dorlador.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.PairingHostActivity;

/**
 * The TV pairing host step: a phone pairs on port 5199 to receive this device's push alerts.
 */
public class FirebaseSetup extends Fragment {
    /** The pairing server (port 5199) this step hosts (ActivityTask kind 21). */
    public final discovery.PairingServer pushRegistrar = new discovery.PairingServer();

    /** Starts hosting the pairing (ActivityTask kind 21). */
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new app.async.ActivityTask(this, 21).run();
    }

    /** Frees the pairing port when the step goes. */
    @Override
    public void onDestroy() {
        pushRegistrar.stop();
        super.onDestroy();
    }

    /** The pairing code that the phone types. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        TextView code = new TextView(getContext());
        code.setText(getString(R.string.msg_pairing_code, PairingHostActivity.pairingCode()));
        return code;
    }
}
