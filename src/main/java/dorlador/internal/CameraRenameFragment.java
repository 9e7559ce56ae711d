/*
 * Lets the user rename one camera. It looks up the camera named by the "SELECTED_CAMERA_NAME"
 * argument and builds two rows: one prefilled with that camera's registry name (id 1) and a second
 * row (id 5). Edits reported through t or u are copied into cameraName. Choosing row 5 compares
 * cameraName with the registry name, then either closes the screen or renames the camera, saves
 * and closes.
 */
package dorlador.internal;

import java.util.ArrayList;

import androidx.leanback.app.C_2;
import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;
import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera2.CameraRegistry;
import androidx.core.content.ContextCompat;
import discovery.AppComponents;
import discovery.ErrorLogger;
import briravia.MessageUtils;

public class CameraRenameFragment extends C_2 {
    /**
     * Shared working copy of the name. p seeds it, updateNameFromText overwrites it, and
     * renameCamera compares and applies it.
     */
    public String cameraName;

    /**
     * Acts only on the row whose a is 1, the id given to the name row in p. It copies f as a
     * string into both cameraName and the row's c, so the two hold the same text. Failures are
     * reported, not thrown.
     */
    public final void updateNameFromText(E_2 action) {
        try {
            if (action.a == 1) {
                this.cameraName = action.f.toString();
                action.c = this.cameraName;
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("editntv", e, true);
        }
    }

    /**
     * If cameraName equals the registry name, the activity closes without saving. Otherwise
     * canRename decides. On success the name is set, saved and notifyChanged is called before
     * closing. On refusal an alert shows and the screen stays open. Any exception shows its
     * message and also keeps the screen open.
     */
    public final void renameCamera() {
        try {
            String presentValue = getArguments().getString("SELECTED_CAMERA_NAME");
            String currentCameraName = ((CameraRegistry) AppComponents.getInstance(getActivity())
                    .registry)
                    .findByName(presentValue)
                    .name;

            if (currentCameraName.equals(cameraName)) {
                getActivity().finish();
                return;
            }
            AppComponents components = AppComponents.getInstance(getContext());
            Camera currentEntity = ((CameraRegistry) components.registry).findByName(currentCameraName);

            if (components.canRename(currentEntity, cameraName)) {
                currentEntity.name = cameraName;
                components.save(getContext());
                ((CameraRegistry) components.registry).notifyChanged();
            } else {
                MessageUtils.showAlert(getActivity(), getString(2131886405), null);
                return;
            }
            getActivity().finish();
        } catch (Exception e) {
            MessageUtils.showMessage(getActivity(), e.getLocalizedMessage());
            return;
        }
    }

    @Override
    public final void p(ArrayList actions) {
        try {
            String presentValue = getArguments().getString("SELECTED_CAMERA_NAME");
            String currentCameraName = ((CameraRegistry) AppComponents.getInstance(getActivity())
                    .registry)
                    .findByName(presentValue)
                    .name;
            D_2 renameAction = new D_2(getActivity());
            renameAction.b = 1;
            renameAction.c = currentCameraName;
            renameAction.d = currentCameraName;
            renameAction.e(2131886232);
            renameAction.f = renameAction.a.getString(2131886136);
            renameAction.i(true);
            renameAction.j = 1;
            E_2 renameActionValue = renameAction.a();
            renameActionValue.g(true);
            actions.add(renameActionValue);
            // Seeding cameraName here means pressing row 5 without editing finds no change and
            // just closes.
            cameraName = currentCameraName;

            D_2 cameraAction = new D_2(getActivity());
            cameraAction.b = 5;
            cameraAction.o(2131886583);
            cameraAction.d(5);
            actions.add(cameraAction.a());
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("addcftv-actions", e, true);
        }
    }

    @Override
    public final DeviceInfo r() {
        return new DeviceInfo(getString(2131886335), "", "",
                ContextCompat.getDrawable(getActivity(), 2131165442), 8);
    }


    @Override
    public final void t(E_2 action) {
        updateNameFromText(action);
    }

    /**
     * Routes through the same update as t, so cameraName stays current whichever of the two hooks
     * fires.
     */
    @Override
    public final long u(E_2 action) {
        updateNameFromText(action);
        return -3;
    }

    @Override
    public final void s(E_2 action) {
        try {
            long id = action.a;
            // Only id 5, the value given to the second row in p, starts the rename. Other rows are
            // ignored.
            if (5 == id) {
                renameCamera();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("renametv", e, true);
        }
    }


    @Override
    public final int w() {
        return 2131952232;
    }

}
