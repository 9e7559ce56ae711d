package com.jaldario.ap.dorlador.ui;

import app.camera2.DeviceKey;
import h.HostActivity;

/**
 * Phone screen that shows one archived snapshot.
 */
public class SnapshotActivity extends HostActivity {
    public static int instanceCount;
    public DeviceKey shown;

    public void showSnapshot(DeviceKey key) {
        shown = key;
    }
}
