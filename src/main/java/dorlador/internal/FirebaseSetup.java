package dorlador.internal;

import androidx.fragment.app.Fragment;

/**
 * The pairing client step: registers this device for push alerts from the paired host.
 */
public class FirebaseSetup extends Fragment {
}
