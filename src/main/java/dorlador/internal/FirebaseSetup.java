package dorlador.internal;

import androidx.fragment.app.Fragment;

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
}
