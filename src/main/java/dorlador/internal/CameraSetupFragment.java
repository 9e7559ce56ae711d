package dorlador.internal;

import androidx.leanback.app.C_2;
import androidx.leanback.widget.E_2;

import app.camera2.Camera;

/**
 * TV step that sets up a camera's connection: action 3 shows the camera's make and model, action 4
 * its address.
 */
public class CameraSetupFragment extends C_2 {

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
