package com.jaldario.ap.dorlador.tv;

import app.camera2.DeviceKey;
import h.HostActivity;

/**
 * TV screen that shows one archived snapshot (the shared selection, no extras).
 */
public class SnapshotActivityTv extends HostActivity {
    public static int instanceCount;
    public DeviceKey shown;

    public void showSnapshot(DeviceKey key) {
        shown = key;
    }
}
