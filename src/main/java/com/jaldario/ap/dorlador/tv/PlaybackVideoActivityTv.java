package com.jaldario.ap.dorlador.tv;

import h.HostActivity;

/**
 * TV player of the recordings of the camera named by extra SELECTED_CAMERA_NAME.
 */
public class PlaybackVideoActivityTv extends HostActivity {
}
