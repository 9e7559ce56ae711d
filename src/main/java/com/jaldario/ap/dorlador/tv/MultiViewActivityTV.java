/*
 * Shows every stored camera at once on TV. onCreate sets a FlowLayout as content and posts the
 * tile placement, so the tiles are placed once the layout has its size. setupNext then starts the
 * cameras one at a time, and the end of each player's setup starts the next index. Every player is
 * kept in players so that onDestroy can stop them all, and setupCancelled tells the chain to stop.
 * onKeyDown maps the D-pad onto the layout's focus moves.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;

import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera2.CameraRegistry;
import app.player.StreamPlayer;
import com.jaldario.ap.dorlador.ui.FlowLayout;
import core.CameraController;
import discovery.AppComponents;
import dorlador.internal.MultiViewSetup;
import dorlador.internal.PlaybackListener;
import h.HostActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV multi-camera view: every stored camera as a tile of a FlowLayout, placed once the
 * layout is measured; then each tile's player starts in turn.
 */
public class MultiViewActivityTV extends HostActivity {
    /**
     * Created in onCreate and null before that, which onKeyDown checks.
     */
    public FlowLayout tiles;
    /** Set when the screen goes away; the setup chain (ActivityTask kind 20) then stops. */
    public boolean setupCancelled;
    public boolean setupComplete;
    /** The tiles' players, stopped with the screen. */
    public final List<StreamPlayer> players = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tiles = new FlowLayout(this, null);
        setContentView(tiles);
        // Posted so that addCameras runs after the first layout pass, when the FlowLayout's size
        // is known.
        tiles.post(() -> {
            CameraRegistry registry = (CameraRegistry) AppComponents.forContext(this).registry;
            // The layout gets a copy of the registry's camera list.
            tiles.addCameras(this, new ArrayList<>(registry.cameras));
            // With no cameras no setup starts, and setupComplete stays false.
            if (!registry.cameras.isEmpty()) {
                // The chain always starts at index 0; the options are read once here and passed
                // along to every step.
                setupNext(registry, 0, CameraController.getInstance().getConfig(this));
            }
        });
    }

    /**
     * Starts the player of the camera at index in its tile; the end of its setup (ActivityTask
     * kind 20) sets up the next one.
     */
    public void setupNext(CameraRegistry registry, int index, Object options) {
        // index must be a valid position in registry.cameras.
        Camera camera = (Camera) registry.cameras.get(index);
        // The tile's view is looked up by camera, not by index.
        SurfaceView view = (SurfaceView) tiles.findViewFor(camera);
        PlaybackListener listener = new PlaybackListener(this, new MultiViewSetup(this, registry, index, options), (CameraConfig2) options, view, camera, 1);
        StreamPlayer player = tiles.preparePlayer(this, camera, (CameraConfig2) options, listener);
        // Added before playStream, so onDestroy stops this player even if the screen closes while
        // its stream is starting.
        players.add(player);
        // Without a profile, the stream URI passed is null.
        player.playStream(camera, player.profile == null ? null : player.profile.streamUri, null);
    }

    /**
     * The D-pad moves the focus between the tiles. A FlowLayout "column" is a strip across the
     * screen and its "rows" run left to right, so left/right step within the strip and up/down
     * step between strips.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without tiles, every key, including the arrows, goes to the base class.
        if (tiles != null && !tiles.getCells().isEmpty()) {
            switch (keyCode) {
                // Each arrow that is handled returns true, so the base class never moves the focus
                // as well.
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
        // Only records the end of setup; the players keep running.
        setupComplete = true;
    }

    @Override
    protected void onDestroy() {
        // Set before the players stop, so a step of the chain that is still pending sees it.
        setupCancelled = true;
        for (StreamPlayer player : players) {
            // Every player that setupNext created is stopped, including one whose stream never
            // started.
            player.stopPlayer(this);
        }
        super.onDestroy();
    }
}
