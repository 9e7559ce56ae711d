/*
 * Builds an entry list for adding a camera from a name, a network address, a stream URL and a
 * password, and adds the camera to the registry when the add entry is chosen. p fills the entries
 * from CameraDefaults and copies each starting value into the public fields, which from then on
 * hold what the user has typed. handleAction, reached from both t and u, writes each edited value
 * back into those fields and re-evaluates checkRequiredFields for the add entry after every edit.
 * s handles the add and show-password entries, and onResume may close the activity when the name
 * already exists in the registry.
 */
package dorlador.internal;

import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Handler;
import android.text.InputType;

import androidx.leanback.app.C_2;
import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;

import app.async.ActivityTask;
import app.camera.DeviceInfo;
import app.camera2.CameraRegistry;
import androidx.core.content.ContextCompat;
import core.CameraController;
import discovery.AppComponents;
import discovery.CameraAdder;
import discovery.CameraDefaults;
import discovery.ErrorLogger;
import briravia.MessageUtils;

import java.util.ArrayList;

public class AiCameraViewFragment extends C_2 {

    /**
     * Entry ids: s and handleAction tell entries apart by comparing them with the action's a, and
     * j(id) and k(id) look entries up by them, so each must stay distinct.
     */
    private static final long CAMERA_NAME_ID = 1;
    private static final long CAMERA_ADDRESS_ID = 2;
    private static final long CAMERA_URL_ID = 3;
    private static final long CAMERA_PASSWORD_ID = 4;
    private static final long CAMERA_ADD_ID = 5;
    private static final long CAMERA_SHOW_PASSWORD_ID = 8;

    public String cameraName;
    public String cameraAddress;
    public String streamUrl;
    public String password;
    public Handler refreshHandler;
    /**
     * If true, immediately close when cameraName matches an existing camera.
     */
    public boolean closeIfDuplicate;

    @Override
    public final int w() {
        return 2131952232;
    }

    /**
     * Hides the length of the password: "abc" and a forty-character value both give "*****", while
     * null or empty gives "", so an unset password shows as blank.
     */
    public final String getMaskedPassword() {
        if (password != null && !password.isEmpty()) {
            return "*****";
        }
        return "";
    }

    @Override
    public final DeviceInfo r() {
        String title = getString(2131886120);
        String cameraAddressText;
        // A failure while reading the arguments, a missing bundle and a missing key all fall back
        // to an empty address text.
        try {
            BaseBundle bundle = getArguments();
            if (bundle != null) {
                cameraAddressText = bundle.getString("cameraAddress");
                if (cameraAddressText == null) {
                    cameraAddressText = "";
                }
            } else {
                cameraAddressText = "";
            }
        } catch (Exception ignored) {
            cameraAddressText = "";
        }
        Drawable icon = ContextCompat.getDrawable(getActivity(), 2131165442);
        return new DeviceInfo(title, cameraAddressText, "", icon, 8);
    }

    @Override
    public final void p(ArrayList actions) {
        try {
            String cameraAddressText = null;
            // The field is written only when arguments exist; with none it keeps its earlier
            // value, null on a fresh fragment, so checkRequiredFields stays false until an address
            // is typed.
            if (getArguments() != null) {
                cameraAddressText = getArguments().getString("cameraAddress");
                this.cameraAddress = cameraAddressText;
            }

            String camname = CameraDefaults.getDefaultCameraName(getActivity());
            D_2 titleBuilder = new D_2(getActivity());
            titleBuilder.b = CAMERA_NAME_ID;
            titleBuilder.c = camname;
            titleBuilder.d = camname;
            titleBuilder.e(2131886232);
            titleBuilder.f = titleBuilder.a.getString(2131886136);
            titleBuilder.i(true);
            titleBuilder.j = InputType.TYPE_CLASS_TEXT;
            E_2 itemTitle = titleBuilder.a();
            itemTitle.g(true);
            actions.add(itemTitle);
            // Set before the add entry is built at the end, because checkRequiredFields reads this
            // field there.
            this.cameraName = camname;

            // The address is asked for only when none was passed in.
            if (cameraAddressText == null) {
                // When arguments exist but have no cameraAddress key, the text is null here too,
                // so this entry is still shown.
                D_2 addressBuilder = new D_2(getActivity());
                addressBuilder.b = CAMERA_ADDRESS_ID;
                addressBuilder.c = "..";
                addressBuilder.d = "";
                addressBuilder.e(2131886229);
                addressBuilder.i(true);
                addressBuilder.j = InputType.TYPE_CLASS_TEXT;
                E_2 itemAddress = addressBuilder.a();
                itemAddress.g(true);
                actions.add(itemAddress);

            }
            // The default URL is derived from the passed address, which is null whenever the
            // address entry above was added.
            String streamurl = CameraDefaults.getDefaultStreamUrl(getActivity(), cameraAddressText);
            D_2 streamBuilder = new D_2(getActivity());
            streamBuilder.b = CAMERA_URL_ID;
            streamBuilder.c = streamurl;
            streamBuilder.d = streamurl;
            streamBuilder.e(2131886279);
            streamBuilder.i(true);
            streamBuilder.j = InputType.TYPE_CLASS_TEXT;
            E_2 itemStream = streamBuilder.a();
            itemStream.g(true);
            actions.add(itemStream);
            this.streamUrl = streamurl;

            // Must follow the stream URL step, since the default password is looked up from that
            // URL and the address.
            password = CameraDefaults.getDefaultPassword(getActivity(), streamurl, cameraAddressText);
            D_2 passwordBuilder = new D_2(getActivity());
            passwordBuilder.b = CAMERA_PASSWORD_ID;
            passwordBuilder.c = getMaskedPassword();
            passwordBuilder.d = password;
            passwordBuilder.e(2131886280);
            passwordBuilder.i(true);
            passwordBuilder.k = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            passwordBuilder.j = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            E_2 itemPassword = passwordBuilder.a();
            itemPassword.g(true);
            actions.add(itemPassword);


            D_2 showPasswordBuilder = new D_2(getActivity());
            showPasswordBuilder.b = CAMERA_SHOW_PASSWORD_ID;
            showPasswordBuilder.o(2131886631);
            showPasswordBuilder.d(CAMERA_SHOW_PASSWORD_ID);
            actions.add(showPasswordBuilder.a());

            D_2 addBuilder = new D_2(getActivity());
            addBuilder.b = CAMERA_ADD_ID;
            addBuilder.o(2131886120);
            addBuilder.d(CAMERA_ADD_ID);
            // Evaluated once here from the fields set above; handleAction recomputes it after each
            // edit. The password is not part of the check.
            addBuilder.j(checkRequiredFields());
            actions.add(addBuilder.a());
        } catch (Exception e) {
            ErrorLogger logger = ErrorLogger.getInstance();
            getContext();
            logger.logThrowable("addcftv-actions", e, true);
        }
    }

    /**
     * True only when address, name and stream URL are all non-null and non-empty; the password may
     * be blank. For example, name "Door" with a URL set but address "" gives false.
     */
    public final boolean checkRequiredFields() {
        if (cameraAddress == null
                || cameraAddress.isEmpty()
                || cameraName == null
                || cameraName.isEmpty()
                || streamUrl == null ||
                streamUrl.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Runs on every resume, not only the first, so the registry is checked again each time
            // the fragment comes back to the foreground.
            if (this.closeIfDuplicate) {
                if (((CameraRegistry) AppComponents.get(getContext()).registry).findCamera(this.cameraName) != null) {
                    getActivity().finish();
                    return;
                }
            }
        } catch (Exception e) {
            ErrorLogger logger = ErrorLogger.getInstance();
            getContext();
            logger.logThrowable("genadd", e, true);
        }
    }

    @Override
    public final void s(E_2 action) {
        try {
            // Adding is refused with a message when the registry already holds a camera with this
            // name; the registry is consulted at click time, not when the name was typed.
            if (CAMERA_ADD_ID == action.a) {
                if (((CameraRegistry) AppComponents.get(getContext()).registry).findCamera(cameraName) != null) {
                    MessageUtils.showMessage(getActivity(), getString(2131886137), null);
                    return;
                }

                CameraAdder ca = new CameraAdder(new CameraController(this, 28));
                // The address is passed as it came from the arguments or was typed in; the empty
                // fourth argument and the "AICAMERAVIEW" tag are fixed for this screen.
                ca.addRtspCamera(getContext(), this.cameraName, this.cameraAddress, "", this.streamUrl, this.password, "AICAMERAVIEW");
                return;
            } else if (CAMERA_SHOW_PASSWORD_ID == action.a) {
                if (this.password != null && !this.password.isEmpty()) {

                    // Shows the password in clear text for a moment.
                    j(CAMERA_PASSWORD_ID).c = password;
                    o(k(CAMERA_PASSWORD_ID));

                    if (refreshHandler == null) refreshHandler = new Handler();
                    // Each click posts another task 2 seconds later, so a second click within that
                    // window leaves two tasks pending on the same handler.
                    refreshHandler.postDelayed(new ActivityTask(this, 15), 2000L);
                }
            }
        } catch (Exception e) {
            ErrorLogger logger = ErrorLogger.getInstance();
            getContext();
            logger.logThrowable("addcftv-guidedclckb", e, true);
        }
    }

    @Override
    public final void t(E_2 action) {
        handleAction(action);
    }

    @Override
    public final long u(E_2 action) {
        handleAction(action);
        // -3L is returned after every edit, whatever the entry.
        return -3L;
    }


    public final void handleAction(E_2 action) {

        try {
            if (action.a == CAMERA_NAME_ID) {
                // The value is read with toString(), so a null f throws and ends in the catch
                // below with the fields left unchanged.
                cameraName = action.f.toString();
                action.c = cameraName;
            }
            else if (action.a == CAMERA_ADDRESS_ID) {
                cameraAddress = action.f.toString();
                action.c = cameraAddress;
                ArrayList cameraList = ((CameraRegistry) AppComponents.get(getActivity()).registry).cameraList;
                // Defaults are refilled only for a non-empty address that
                // CameraDefaults.containsAddress finds in the registry's camera list; otherwise
                // the URL and password the user already has stay untouched.
                if (!cameraAddress.isEmpty() && CameraDefaults.containsAddress(cameraAddress, cameraList)) {

                    this.streamUrl = CameraDefaults.getDefaultStreamUrl(getActivity(), cameraAddress);
                    j(CAMERA_URL_ID).c = this.streamUrl;
                    j(CAMERA_URL_ID).f = this.streamUrl;
                    o(k(CAMERA_URL_ID));

                    String defaultPassword = CameraDefaults.getDefaultPassword(getActivity(), this.streamUrl, cameraAddress);
                    // A null default keeps the password already held, while the URL above is
                    // always overwritten in this branch.
                    if (defaultPassword != null) {
                        this.password = defaultPassword;
                        j(CAMERA_PASSWORD_ID).c = getMaskedPassword();
                        j(CAMERA_PASSWORD_ID).f = defaultPassword;
                        o(k(CAMERA_PASSWORD_ID));
                    }

                }
            } else if (action.a == CAMERA_URL_ID) {
                streamUrl = action.f.toString();
                action.c = streamUrl;
            } else if (action.a == CAMERA_PASSWORD_ID) {
                password = action.f.toString();
                // As in p, the entry shows only the masked form.
                action.c = getMaskedPassword();

            }
            // Reached after any entry, including ones that change no field, so the add entry
            // always follows the current fields.
            j(CAMERA_ADD_ID).g(checkRequiredFields());
            o(k(CAMERA_ADD_ID));
        } catch (Exception e) {
            ErrorLogger logger = ErrorLogger.getInstance();
            getContext();
            logger.logThrowable("addcftv-acted", e, true);
        }
    }
}
