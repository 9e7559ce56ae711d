/*
 * Turns taps on the PTZ panel into ONVIF calls. Direction buttons start a continuous move through
 * the shared connection pool and post a stop half a second later. Buttons 1 and 2 instead send
 * auxiliary commands as raw SOAP bodies. The static move and sendAuxiliary helpers, the DIRECTIONS
 * table and the PtzRequest envelope are shared with the long-press, touch and home-position
 * listeners. Those listeners depend on this table's order.
 */
package app.camera3;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.camera2.Camera;
import app.camera2.CameraProfile;
import app.ptz.TaskCounter;
import core.OnvifSession;
import discovery.ConnectionPoolHolder;
import h.HostActivity;
import onvif.OnvifClient;
import onvif.RequestOptions;

/**
 * A click on a PTZ panel button. Index 0 down, 3 up, 4 up-right, 5 right, 6 left, 7 down-left:
 * a short move that stops after half a second. 1 switches the lights on, 2 starts auto focus
 * (ONVIF auxiliary commands).
 */
public final class PtzButtonClickListener implements View.OnClickListener {
    // Pan and tilt velocity signs of up, up-right, right, left, down-left, down.
    public static final float[][] DIRECTIONS = {{0, 1}, {1, 1}, {1, 0}, {-1, 0}, {-1, -1}, {0, -1}};
    public final TaskCounter counter;
    public final HostActivity activity;
    public final Camera camera;
    public final int index;

    public PtzButtonClickListener(TaskCounter counter, HostActivity activity, Camera camera, int index) {
        this.counter = counter;
        this.activity = activity;
        this.camera = camera;
        this.index = index;
    }

    // Starts a continuous move in direction 0 up .. 5 down (see DIRECTIONS).
    public static void move(Camera camera, int direction) {
        // Each entry gives the pan sign, then the tilt sign; for example, direction 3 yields pan
        // -1 and tilt 0, a move left.
        float[] velocity = DIRECTIONS[direction];
        ConnectionPoolHolder.getInstance().continuousMove(camera, velocity[0], velocity[1]);
    }

    // Sends an ONVIF PTZ auxiliary command for the camera's first profile.
    public static void sendAuxiliary(Camera camera, String command) {
        // A fresh client with the camera's credentials and request option is built for each
        // command.
        OnvifClient device = new OnvifClient(camera.getHost(), camera.user, camera.password);
        device.options = new RequestOptions();
        device.options.option = camera.requestOption;
        String token = ((CameraProfile) camera.profiles.get(0)).token;
        // The command text goes into AuxiliaryData verbatim; for example, "tt:Light|On" produces
        // that exact text between the tags.
        String body = "<tptz:SendAuxiliaryCommand><tptz:ProfileToken>" + token + "</tptz:ProfileToken><tptz:AuxiliaryData>"
                + command + "</tptz:AuxiliaryData></tptz:SendAuxiliaryCommand>";
        ((OnvifSession) ConnectionPoolHolder.getInstance().client).client.sendSoapRequest(device, new PtzRequest(body));
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 1:
                sendAuxiliary(camera, "tt:Light|On");
                return;
            case 2:
                sendAuxiliary(camera, "tt:AutoFocus|On");
                return;
            default:
                // 0 is down; 3..7 are up, up-right, right, left, down-left.
                move(camera, index == 0 ? 5 : index - 3);
                // The stop always fires 500 ms after this click on the main thread. A pending stop
                // from an earlier click can therefore end a newer move before its own half second
                // is up.
                new Handler(Looper.getMainLooper()).postDelayed(() -> TaskCounter.stopPtz(camera), 500L);
        }
    }

    // A PTZ service request with the given body.
    public static final class PtzRequest implements soap.Request {
        /**
         * Complete inner XML of the PTZ operation, placed inside the SOAP body.
         */
        public final String body;

        public PtzRequest(String body) {
            this.body = body;
        }

        @Override
        public int getType() {
            return 11;
        }

        @Override
        public String buildBody() {
            return body;
        }

        @Override
        public String wrapEnvelope(String header) {
            // Declares the soap, tptz and tt prefixes that the bodies above use, inserts the given
            // header, and ends right after the opening Body tag.
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""
                    + " xmlns:tptz=\"http://www.onvif.org/ver20/ptz/wsdl\" xmlns:tt=\"http://www.onvif.org/ver10/schema\"><soap:Header>"
                    + header + "</soap:Header><soap:Body>";
        }
    }
}
