package dorlador.internal;

import androidx.fragment.app.Fragment;

/**
 * TV step that sets up a camera's connection.
 */
public class CameraSetupFragment extends Fragment {
}
