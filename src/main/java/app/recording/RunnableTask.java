/*
 * A Runnable whose target and payload are cast by kind; kinds 17 and 14 act, and every other kind
 * returns without effect.
 */
package app.recording;

import events.ValueEvent;
import playback.EventDispatcher;

/**
 * R8-merged runnable: kind picks what target and payload are.
 * 17: a media3 background-state update (target EventDispatcher, payload ValueEvent) that stores
 * the value on the dispatcher's thread.
 * 14: the end of the RTSP subnet scan (target the scan's BrandCatalog, payload the DeviceItems found).
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public RunnableTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 17: {
                EventDispatcher dispatcher = (EventDispatcher) this.target;
                // The dispatcher's pending count is lowered before the value is stored, on
                // whatever thread runs this task.
                dispatcher.pendingCount--;
                dispatcher.setValue(((ValueEvent) this.payload).value);
                return;
            }
            case 14: {
                // The RTSP scan's hosts join the scan request's devices, which go to its listener.
                app.onvif.BrandCatalog catalog = (app.onvif.BrandCatalog) this.target;
                java.util.LinkedList devices = (java.util.LinkedList) ((detection.DetectionRequest) catalog.detection).devices;
                // The lock on the catalog guards the LinkedList, which has no locking of its own.
                // Each found DeviceItem is added as a DeviceKey of its address and name.
                synchronized (catalog) {
                    for (Object found : (java.util.ArrayList) this.payload) {
                        discovery.DeviceItem item = (discovery.DeviceItem) found;
                        devices.add(new discovery.DeviceKey(item.ipAddress, item.deviceName));
                    }
                }
                // The follow-up scan task (kind 2) runs inline on this thread, after the lock has
                // been released.
                new discovery.SubnetScanTask(catalog, 2).run();
                return;
            }
            default:
                return;
        }
    }
}
