/*
 * Starts playback for host.selectedCamera(). It builds a StreamPlayer with this object as its
 * PlayerCallback, binds it to video_view, and initialises it from the shared camera config and the
 * camera's selected profile. The player is then stored in host.player and started, after which a
 * FrameHolder polls it every second. The player's error, reconnect and ready events come back here
 * to be logged.
 */
package widget;

import android.view.SurfaceView;
import android.widget.Toast;

import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera2.CameraProfile;
import app.player.PlayerCallback;
import app.player.StreamPlayer;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.MainActivity;
import core.CameraController;
import discovery.ErrorLogger;

/**
 * Kind 0: starts the live player of the screen's camera in video_view and reports its state.
 */
public final class PlayerStartRunnable implements Runnable, PlayerCallback {
    public final MainActivity host;
    public final int kind;

    public PlayerStartRunnable(MainActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            Camera camera = host.selectedCamera();
            // Each guard ends run quietly: while paused, with no camera, or when a player already
            // exists. So posting this twice still starts only one player.
            if (host.paused || camera == null || host.player != null) {
                return;
            }
            CameraConfig2 config = CameraController.getInstance().getConfig(host.getApplicationContext());
            CameraProfile profile = camera.getSelectedProfile();
            StreamPlayer player = new StreamPlayer(host, this);
            player.surfaceView = (SurfaceView) host.findViewById(R.id.video_view);
            player.initPlayer(config, 3, true, true, true, profile);
            // The player is stored before playStream runs. Even if playStream throws, the host
            // keeps this player and later runs stop at the guard.
            host.player = player;
            // A camera without a selected profile is played with a null stream URI.
            player.playStream(camera, profile == null ? null : profile.streamUri, null);
            // Polls the player's state every second (retries and scheduled reconnects); onPause stops it.
            host.statusUpdater = new status.FrameHolder(new android.os.Handler(android.os.Looper.getMainLooper()), player::checkPlaybackState, 1000);
            host.statusUpdater.start();
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("plstart", e, true);
        }
    }

    @Override
    public void onError(int code, String message, Throwable e) {
        ErrorLogger.getInstance().logThrowable("plerr " + code, e, false);
        if (!host.paused) {
            // No toast is shown while paused. A null message shows the code instead, for example
            // code 5 becomes the text 5.
            Toast.makeText(host, message == null ? String.valueOf(code) : message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReconnect() {
        ErrorLogger.getInstance().logMessage("plreconnect " + host.cameraName, false);
    }

    @Override
    public void onSetupComplete() {
        ErrorLogger.getInstance().logMessage("plready " + host.cameraName, false);
    }
}
