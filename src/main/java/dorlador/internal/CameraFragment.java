package dorlador.internal;

import androidx.fragment.app.Fragment;

/** A screen part that shows one camera; camera refresh errors are reported on its activity. */
public class CameraFragment extends Fragment {
}
