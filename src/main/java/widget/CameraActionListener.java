/*
 * Each button gets its own listener object, and onClick branches on kind. The same object is
 * passed as the DoorCallback for the door request it starts, so onDoorResult reports to the same
 * host and camera. Kind 0 uses host.player and host.handler and does nothing while no player
 * exists. Kind 1 runs triggerSiren on its own thread. Kind 2 and any other value go to the door
 * request.
 */
package widget;

import android.util.Base64;
import android.view.View;

import app.camera2.Camera;
import app.door.DoorCallback;
import app.recording.RecordingController;
import briravia.MessageUtils;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.MainActivity;
import discovery.ErrorLogger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The live view's camera buttons. Kind 0: captures a snapshot of the playing picture. Kind 1:
 * sounds the camera's siren (its alarm output). Kind 2: opens the gate or door of a door station
 * and shows the station's answer.
 */
public final class CameraActionListener implements View.OnClickListener, DoorCallback {
    public final MainActivity host;
    public final Camera camera;
    public final int kind;

    public CameraActionListener(MainActivity host, Camera camera, int kind) {
        this.host = host;
        this.camera = camera;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (kind) {
                case 0:
                    if (host.player != null) {
                        host.player.takeSnapshot(host, host.handler);
                    }
                    break;
                case 1:
                    // HttpURLConnection blocks, and Android refuses network calls on the main
                    // thread. Because the siren runs on a fresh thread per click, this catch never
                    // sees siren errors; triggerSiren logs them itself under its own tag.
                    new Thread(this::triggerSiren).start();
                    break;
                default:
                    RecordingController.getInstance(host.getApplicationContext()).openDoor(host.getApplicationContext(), camera, this);
                    break;
            }
        } catch (Exception e) {
            // Only failures of the synchronous part land here, tagged with the kind, for example
            // camaction0 for a failed snapshot call.
            ErrorLogger.getInstance().logThrowable("camaction" + kind, e, true);
        }
    }

    // Kind 2: the door station answered (OkHttp's thread); the toast shows on the main thread.
    @Override
    public void onDoorResult(boolean opened, String message) {
        // On failure the text is the failure string, a colon and the message. A null message is
        // concatenated as the word null.
        MessageUtils.showToast(host, opened ? host.getString(R.string.msg_func_call_success, camera.name)
                : host.getString(R.string.isapi_request_failed) + ": " + message);
    }

    // Sets the camera's first alarm output high (ISAPI), which drives the siren.
    private void triggerSiren() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + camera.getHost() + "/ISAPI/System/IO/outputs/1/trigger").openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            String auth = camera.user + ":" + camera.password;
            // The Basic credentials are built by hand from user:password in UTF-8. NO_WRAP keeps
            // the Base64 text on one line, because a line break inside a header value would break
            // the request.
            c.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            c.setRequestProperty("Content-Type", "application/xml");
            try (OutputStream out = c.getOutputStream()) {
                out.write("<IOPortData><outputState>high</outputState></IOPortData>".getBytes(StandardCharsets.UTF_8));
            }
            // Reading the status is what sends the request and waits for the answer. The status
            // itself is not checked, so only exceptions reach the log.
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("siren", e, true);
        }
    }
}
