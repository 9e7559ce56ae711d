package com.jaldario.ap.dorlador.tv;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.a_2;

/**
 * TV rows of the cameras.
 */
public class CameraListFragment extends Fragment {
    public a_2 rowsAdapter;
    public int cameraCount;
    public int selectedIndex = -1;
}
