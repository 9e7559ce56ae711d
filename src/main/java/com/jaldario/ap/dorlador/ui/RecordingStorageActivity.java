package com.jaldario.ap.dorlador.ui;

import h.HostActivity;

/**
 * Phone screen of the local recordings storage, which can optimize it.
 */
public class RecordingStorageActivity extends HostActivity {
}
