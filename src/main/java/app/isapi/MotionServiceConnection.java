/*
 * Both callbacks lock the manager, so target and bound change together for code that reads them
 * under the same lock. On connect the start command is handled before the pending intent, so the
 * waiting command reaches a service whose detection has already started. A null pending intent
 * only starts detection. A disconnect clears both the service reference and the bound flag.
 */
package app.isapi;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.camera.ConfigManager;

import service.MotionDetectBinder;

/**
 * The connection of ConfigManager to the motion detection service: on connect the manager gets
 * the service, motion detection starts, and the intent that waited for the bind is delivered.
 */
public class MotionServiceConnection implements ServiceConnection {
    public final ConfigManager manager;
    public final Intent pending;

    public MotionServiceConnection(ConfigManager manager, Intent pending) {
        this.manager = manager;
        this.pending = pending;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (manager) {
            manager.target = ((MotionDetectBinder) binder).service;
            manager.bound = true;
            ((MotionDetectBinder) binder).service.handleCommand(new Intent("START_MOTION_DETECTION"));
            if (pending != null) {
                ((MotionDetectBinder) binder).service.handleCommand(pending);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (manager) {
            manager.target = null;
            manager.bound = false;
        }
    }
}
