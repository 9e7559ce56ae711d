/*
 * Handles the two action buttons of the PTZ panel. Action 1 hands the camera's host to a browser.
 * Any other action builds a one-off ONVIF client with the camera's credentials and sends a
 * GotoHomePosition request through the shared session, reusing the PTZ request envelope of
 * PtzButtonClickListener. Every failure ends in the catch and is only logged.
 */
package app.camera3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.camera2.Camera;
import app.camera2.CameraProfile;
import core.OnvifSession;
import discovery.ConnectionPoolHolder;
import discovery.ErrorLogger;
import h.HostActivity;
import onvif.OnvifClient;
import onvif.RequestOptions;

/**
 * PTZ panel actions: 0 moves the camera to its home position, 1 opens the camera's web page.
 */
public final class PtzActionClickListener implements View.OnClickListener {
    public final HostActivity activity;
    public final Camera camera;
    public final int action;

    public PtzActionClickListener(HostActivity activity, Camera camera, int action) {
        this.activity = activity;
        this.camera = camera;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        try {
            if (action == 1) {
                // The address is the bare host over http, with no port or path added.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + camera.getHost())));
                return;
            }
            // A new client is built for every click, carrying the camera's user, password and
            // request option.
            OnvifClient device = new OnvifClient(camera.getHost(), camera.user, camera.password);
            device.options = new RequestOptions();
            device.options.option = camera.requestOption;
            // The command always targets the camera's first profile, whichever profile is on
            // screen.
            String token = ((CameraProfile) camera.profiles.get(0)).token;
            ((OnvifSession) ConnectionPoolHolder.getInstance().client).client.sendSoapRequest(device,
                    new PtzButtonClickListener.PtzRequest("<tptz:GotoHomePosition><tptz:ProfileToken>" + token
                            + "</tptz:ProfileToken></tptz:GotoHomePosition>"));
        } catch (Exception e) {
            // A failure here, including a failed browser launch, is only logged, and the click
            // then has no other effect.
            ErrorLogger.getInstance().logThrowable("ptz action", e, true);
        }
    }
}
