package dorlador.internal;

import androidx.fragment.app.Fragment;

/**
 * TV details step of a camera.
 */
public class CameraDetailsFragment extends Fragment {
}
