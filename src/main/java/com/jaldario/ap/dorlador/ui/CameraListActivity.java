package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/** A screen of the app; its content is built by the tasks that drive it. */
public class CameraListActivity extends HostActivity {
}
