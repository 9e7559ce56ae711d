/*
 * Guided step for adding a camera by address. p builds the form, seeding name, user and password
 * from CameraDefaults. applyEdit, reached from both t and u, copies each edit into a field and
 * re-checks the add action. s rejects a duplicate name and starts the probe, or reveals the
 * password for two seconds. onStart creates the assist web server once and starts it on a
 * background thread; onStop releases it on another thread.
 */
package dorlador.internal;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.C_2;
import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;
import androidx.leanback.widget.G_2;

import app.camera.DeviceInfo;
import app.camera.assist.AddCameraAssist;
import app.camera2.CameraRegistry;
import briravia.MessageUtils;
import discovery.AppComponents;
import discovery.CameraAdder;
import discovery.CameraDefaults;
import discovery.ErrorLogger;

import java.util.ArrayList;

/**
 * Guided step that adds a camera by its address: CameraAdder probes it over ONVIF and G_2 (kind
 * 3) hands the answer back. Ids: 11 the web assistant's QR code, 1 name, 2 address (only without
 * a cameraAddress argument), 3 user, 4 password, 8 show password, 5 add.
 */
public class HttpAddFragment extends C_2 {
    /**
     * The form state lives in these fields, not in the actions. Besides the defaults p writes,
     * only applyEdit changes them.
     */
    public String cameraName;
    public String cameraAddress;
    public String userName;
    public String password;
    /**
     * Created on the first show-password tap and reused for later taps.
     */
    public Handler handler;
    /**
     * Created once in onStart and kept across stop and start; onStop only starts its release.
     */
    public AddCameraAssist webServer;

    /** Five asterisks for any password, "" for none. */
    public final String buildPasswordText() {
        // Any non-empty password shows as the same five marks, so its length is not revealed.
        return password != null && !password.isEmpty() ? "*****" : "";
    }

    public final boolean isFormComplete() {
        // Only name and address are required; user and password may be empty.
        return cameraName != null && !cameraName.isEmpty() && cameraAddress != null && !cameraAddress.isEmpty();
    }

    @Override
    public final int w() {
        return 2131952232;
    }

    @Override
    public final DeviceInfo r() {
        Bundle args = getArguments();
        String address = args != null && args.getString("cameraAddress") != null ? args.getString("cameraAddress") : "";
        return new DeviceInfo(getString(2131886120), address, "", ContextCompat.getDrawable(getActivity(), 2131165442), 8);
    }

    @Override
    public final void p(ArrayList actions) {
        try {
            String address = getArguments() != null ? getArguments().getString("cameraAddress") : null;
            // Null when no address argument was given; in that case the address field below is
            // added and its edits fill cameraAddress.
            cameraAddress = address;

            D_2 assistBuilder = new D_2(getActivity());
            assistBuilder.b = 11L;
            assistBuilder.o(2131886391);
            assistBuilder.n(2, 2);
            assistBuilder.d = "";
            assistBuilder.n(0, 32);
            assistBuilder.i(false);
            E_2 assist = assistBuilder.a();
            assist.g(true);
            actions.add(assist);

            // Defaults go into the fields as the actions are built, so an untouched form still
            // submits them.
            cameraName = CameraDefaults.defaultName(getActivity());
            D_2 nameBuilder = new D_2(getActivity());
            nameBuilder.b = 1L;
            nameBuilder.c = cameraName;
            nameBuilder.d = cameraName;
            nameBuilder.e(2131886232);
            nameBuilder.f = nameBuilder.a.getString(2131886136);
            nameBuilder.i(true);
            nameBuilder.j = InputType.TYPE_CLASS_TEXT;
            actions.add(nameBuilder.a());

            // With an address argument the field is left out, so the address stays fixed to that
            // argument.
            if (address == null) {
                D_2 addressBuilder = new D_2(getActivity());
                addressBuilder.b = 2L;
                addressBuilder.c = "...";
                addressBuilder.d = "";
                addressBuilder.e(2131886229);
                addressBuilder.i(true);
                addressBuilder.j = InputType.TYPE_CLASS_TEXT;
                actions.add(addressBuilder.a());
            }

            // Both the user and password defaults receive the address, which is null when none was
            // passed.
            userName = CameraDefaults.defaultUser(getActivity(), address);
            D_2 userBuilder = new D_2(getActivity());
            userBuilder.b = 3L;
            userBuilder.c = userName;
            userBuilder.d = userName;
            userBuilder.e(2131886279);
            userBuilder.i(true);
            userBuilder.j = InputType.TYPE_CLASS_TEXT;
            actions.add(userBuilder.a());

            password = CameraDefaults.defaultPassword(getActivity(), userName, address);
            D_2 passwordBuilder = new D_2(getActivity());
            passwordBuilder.b = 4L;
            // The mask and the real password go into separate builder fields; applyEdit later
            // writes only the mask back to c.
            passwordBuilder.c = buildPasswordText();
            passwordBuilder.d = password;
            passwordBuilder.e(2131886280);
            passwordBuilder.i(true);
            passwordBuilder.k = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            passwordBuilder.j = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            actions.add(passwordBuilder.a());

            D_2 showBuilder = new D_2(getActivity());
            showBuilder.b = 8L;
            showBuilder.o(2131886631);
            actions.add(showBuilder.a());

            D_2 addBuilder = new D_2(getActivity());
            addBuilder.b = 5L;
            addBuilder.o(2131886120);
            // isFormComplete is false until both name and address are non-empty; without an
            // address argument, that lasts until an address is typed.
            addBuilder.j(isFormComplete());
            actions.add(addBuilder.a());
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("httpadd-actions", e, true);
        }
    }

    /** Keeps an edited value and refreshes the add action. */
    public final void applyEdit(E_2 action) {
        try {
            // A null edit becomes the empty string, so the fields never hold null after an edit.
            String value = action.f == null ? "" : action.f.toString();
            if (action.a == 1L) {
                cameraName = value;
                action.c = value;
            } else if (action.a == 2L) {
                cameraAddress = value;
                action.c = value;
            } else if (action.a == 3L) {
                userName = value;
                action.c = value;
            } else if (action.a == 4L) {
                password = value;
                action.c = buildPasswordText();
            }
            // This re-check runs after every edit, even one that changes neither name nor address.
            j(5L).g(isFormComplete());
            o(k(5L));
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("httpadd-acted", e, true);
        }
    }

    @Override
    public final void t(E_2 action) {
        applyEdit(action);
    }

    @Override
    public final long u(E_2 action) {
        applyEdit(action);
        return -3L;
    }

    @Override
    public final void s(E_2 action) {
        try {
            if (action.a == 5L) {
                // A name already in the registry stops the add with an alert, before any probe
                // starts.
                if (((CameraRegistry) AppComponents.get(getContext()).registry).findByName(cameraName) != null) {
                    MessageUtils.showAlert(getActivity(), getString(2131886137), null);
                    return;
                }
                // This fragment goes into the G_2 object of kind 3, which is handed to
                // CameraAdder; the probe uses the form's current values.
                new CameraAdder(new G_2(null, 3, this, false)).probe(getContext(), cameraName, cameraAddress, userName, password);
            } else if (action.a == 8L && password != null && !password.isEmpty()) {
                // Only a non-empty password is revealed. After 2000 ms, FragmentTask kind 0 runs
                // on the same handler.
                j(4L).c = password;
                o(k(4L));
                if (handler == null) {
                    // new Handler() binds to the looper of the thread that is calling s.
                    handler = new Handler();
                }
                // Each tap posts its own delayed task; earlier posts are not removed.
                handler.postDelayed(new FragmentTask(this, 0), 2000L);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("httpadd-click", e, true);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            if (webServer == null) {
                webServer = new AddCameraAssist(getActivity().getApplicationContext());
            }
            Bundle args = getArguments();
            if (args != null) {
                // Both arguments are passed to the server again on every start; a missing argument
                // is passed as null.
                webServer.putParameter("cameraAddress", args.getString("cameraAddress"));
                webServer.putParameter("cameraDiscovery", args.getString("cameraDescription"));
            }
            // The server starts on a new thread through FragmentTask kind 1, off the caller's
            // thread.
            new Thread(new FragmentTask(this, 1)).start();
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("start http assist", e, true);
        }
    }

    @Override
    public final void onStop() {
        try {
            if (webServer != null) {
                // The release runs on its own thread, and super.onStop is called without waiting
                // for it.
                new Thread(new SessionReleaseTask(this, 0)).start();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("httpadd stop", e, true);
        }
        super.onStop();
    }
}
