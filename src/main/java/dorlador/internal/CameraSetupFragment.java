/*
 * Adds two connection actions to a camera step and refreshes the camera when id 4 is chosen.
 * fillDetails and fillStatus rewrite an action's second line from a camera. They then notify the
 * list at the position found from that action's id.
 */
package dorlador.internal;

import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;

import com.jaldario.ap.dorlador.R;

import app.camera2.Camera;
import discovery.ErrorLogger;

import java.util.ArrayList;

/**
 * TV step of a camera's connection: action 3 shows the camera's make and model, action 4 its
 * address; choosing action 4 refreshes the camera, and the answer fills both again.
 */
public class CameraSetupFragment extends CameraFragment {

    @Override
    public void p(ArrayList actions) {
        // Nothing is caught here, so a failure propagates; when called from
        // CameraDetailsFragment.p it is caught there.
        Camera camera = getCamera();
        D_2 details = new D_2(getActivity());
        details.l(3);
        details.o(R.string.action_details);
        details.f(camera.info == null ? "" : camera.info.manufacturer + " " + camera.info.model);
        actions.add(details.a());
        D_2 status = new D_2(getActivity());
        status.l(4);
        status.o(R.string.action_camera_refresh_label);
        status.f(camera.getHost());
        actions.add(status.a());
    }

    @Override
    public void s(E_2 action) {
        try {
            // Id 3 only shows information, so choosing it does nothing.
            if (action.a == 4) {
                refreshCamera();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("csettv", e, true);
        }
    }

    public E_2 getAction(long id) {
        return (E_2) findActionById(id);
    }

    public void fillDetails(Camera camera, E_2 action) {
        action.d = camera.info == null ? "" : camera.info.manufacturer + " " + camera.info.model;
        notifyActionChanged(findActionPositionById(action.a));
    }

    public void fillStatus(Camera camera, E_2 action) {
        action.d = camera.getHost();
        notifyActionChanged(findActionPositionById(action.a));
    }
}
