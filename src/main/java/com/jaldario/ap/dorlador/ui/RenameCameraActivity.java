package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/**
 * Phone screen that renames the camera named by extra SELECTED_CAMERA_NAME.
 */
public class RenameCameraActivity extends HostActivity {
}
