package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;
import android.view.KeyEvent;

import app.async.ActivityTask;
import app.camera2.CameraRegistry;
import com.jaldario.ap.dorlador.ui.FlowLayout;
import discovery.AppComponents;
import dorlador.internal.MultiViewSetup;
import h.HostActivity;

import java.util.ArrayList;

/**
 * The TV multi-camera view: every stored camera as a tile of a FlowLayout, placed once the
 * layout is measured.
 */
public class MultiViewActivityTV extends HostActivity {
    public FlowLayout tiles;
    /** Set when the screen goes away; the setup chain (ActivityTask kind 20) then stops. */
    public boolean setupCancelled;
    public boolean setupComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tiles = new FlowLayout(this, null);
        setContentView(tiles);
        tiles.post(() -> tiles.addCameras(this, new ArrayList<>(((CameraRegistry) AppComponents.forContext(this).registry).cameras)));
    }

    /** Sets up the camera at index; its completion (ActivityTask kind 20) sets up the next one. */
    public void setupNext(CameraRegistry registry, int index, Object options) {
        runOnUiThread(new ActivityTask(new MultiViewSetup(this, registry, index, options), 20));
    }

    /**
     * The D-pad moves the focus between the tiles. A FlowLayout "column" is a strip across the
     * screen and its "rows" run left to right, so left/right step within the strip and up/down
     * step between strips.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (tiles != null && !tiles.getCells().isEmpty()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    tiles.focusUp();
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    tiles.focusDown();
                    return true;
                case KeyEvent.KEYCODE_DPAD_UP:
                    tiles.focusLeft();
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    tiles.focusRight();
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onSetupComplete() {
        setupComplete = true;
    }

    @Override
    protected void onDestroy() {
        setupCancelled = true;
        super.onDestroy();
    }
}
