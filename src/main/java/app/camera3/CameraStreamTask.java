/*
 * Drives one StreamPlayer for a camera's selected profile on a scroll screen's preview. start
 * creates the player and stop releases it and clears the field; refresh relies on that null to
 * restart. A player error goes to postToUi.
 */
package app.camera3;

import android.view.SurfaceView;

import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera2.CameraProfile;
import app.player.PlayerCallback;
import app.player.StreamPlayer;
import h.HostActivity;

/**
 * Plays one camera's stream (its selected profile) on a preview view of a scroll screen. When
 * the stream fails, postToUi tells the screen to move on.
 */
public abstract class CameraStreamTask implements PlayerCallback {
    public final HostActivity activity;
    public final CameraConfig2 config;
    public final SurfaceView view;
    public final Camera camera;
    public StreamPlayer player;

    public CameraStreamTask(HostActivity activity, CameraConfig2 config, SurfaceView view, Camera camera) {
        this.activity = activity;
        this.config = config;
        this.view = view;
        this.camera = camera;
    }

    public void start() {
        // A new player is needed on each start because stop drops the old one; the camera needs a
        // selected profile, whose streamUri is what plays.
        CameraProfile profile = camera.getSelectedProfile();
        player = new StreamPlayer(activity, this);
        player.initPlayer(config, 0, false, false, true, profile);
        player.playStream(camera, profile.streamUri, null);
    }

    // Starts the stream again once it no longer plays.
    public void refresh() {
        // Restarts when no player exists or the player has stopped, and leaves a playing stream
        // untouched.
        if (player == null || !player.isPlaying()) {
            stop();
            start();
        }
    }

    public void stop() {
        if (player != null) {
            // The field is cleared so that a second stop does nothing and refresh sees there is no
            // player.
            player.stopPlayer(activity);
            player = null;
        }
    }

    @Override
    public void onError(int code, String message, Throwable e) {
        // Every error code goes to postToUi the same way.
        postToUi();
    }

    @Override
    public void onReconnect() {
    }

    @Override
    public void onSetupComplete() {
    }

    // Runs when the stream failed: the screen shows its next camera.
    public abstract void postToUi();
}
