package com.jaldario.ap.dorlador.tv;

import h.HostActivity;

/**
 * TV details of the camera named by extra SELECTED_CAMERA_NAME.
 */
public class CameraDetailsActivityTv extends HostActivity {
}
