/*
 * Collects the fields for adding an RTSP camera by hand and creates the camera when the add item
 * is chosen. p prefills name, user and password from CameraDefaults, and the HTTP URL when the
 * arguments hold cameraAddress. Each edit goes through handleFieldAction, which stores the typed
 * text and enables item 6 only when both name and stream URL are set. Choosing item 6 either
 * rejects a name already in CameraRegistry or passes all fields to CameraAdder, and item 8 shows
 * the password for two seconds. While awaitingSave is true, onResume closes the activity once the
 * camera exists, or adds item 15 and starts the assist server.
 */
package dorlador.internal;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

import androidx.leanback.app.C_2;
import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.DeviceInfo;
import app.camera.assist.AddCameraAssist;
import app.camera2.Camera;
import app.camera2.CameraRegistry;
import discovery.AppComponents;
import discovery.CameraAdder;
import discovery.CameraDefaults;
import discovery.ErrorLogger;
import core.CameraController;
import app.isapi.CameraValidator;
import briravia.MessageUtils;
import com.jaldario.ap.dorlador.R;

public class AddCameraTvFragment extends C_2 {

    /**
     * These fields mirror the text of items 1 to 5; cameraName and cameraUrl are null while empty,
     * which is what gates item 6.
     */
    public String cameraName;
    public String cameraUrl;
    public String httpUrl;
    public String userName;
    public String password;
    public Handler handler;
    public AddCameraAssist assistServer;
    /**
     * Starts false; onResume does its checks and adds item 15 only while it is true.
     */
    public boolean awaitingSave;

    public AddCameraTvFragment() {
        awaitingSave = false;
    }

    @Override
    public int w() {
        return R.style.Theme_Leanback_GuidedStep_First;
    }

    @Override
    public long u(E_2 action) {

        handleFieldAction(action);

        // Both u and t route edits through handleFieldAction; u also returns the constant -3 to
        // its caller.
        return -3;
    }

    @Override
    public void t(E_2 action) {
        handleFieldAction(action);
    }

    public void handleFieldAction(E_2 action) {

        try {

            long actionId = action.a;
            E_2 actionEx = null;

            // The id is narrowed to int for the switch; an id outside 1 to 5 only refreshes item
            // 6.
            switch ((int) actionId) {

                case 1:
                    cameraName = action.f.toString();
                    action.c = cameraName;
                    // An empty name or URL is cleared, which keeps the add button disabled.
                    if (cameraName == null || cameraName.toString().isEmpty()) cameraName = null;
                    break;
                case 2:
                    cameraUrl = action.f.toString();
                    action.c = cameraUrl;
                    if (cameraUrl == null || cameraUrl.toString().isEmpty()) cameraUrl = null;
                    break;
                // Item 3 returns early, so editing the HTTP URL never refreshes item 6, and
                // httpUrl keeps even an empty string.
                case 3:
                    httpUrl = action.f.toString();
                    action.c = httpUrl;
                    return;
                case 4:
                    userName = action.f.toString();
                    action.c = userName;
                    break;
                case 5:
                    password = action.f.toString();
                    // The item shows five asterisks instead of the text, or nothing when empty,
                    // e.g. "abc" shows "*****" while password holds "abc".
                    action.c = (password != null && !password.isEmpty()) ? "*****" : "";
                    break;

                default:
                    break;
            }

            actionEx = j((long) 6);
            // Item 6 is enabled only when both values are non-null, e.g. a name "Porch" with an
            // empty URL leaves it disabled.
            actionEx.g(cameraName != null && cameraUrl != null);
            o(k(6L));

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logError(
                    "addcftv-acted",
                    e,
                    true
            );
        }
    }

    @Override
    public void p(ArrayList actions) {

        try {

            // The default name is both shown and stored in cameraName, so only the URL has to be
            // entered before item 6 is enabled.
            String defaultCameraName = CameraDefaults.getCameraName(getActivity());

            E_2 action;
            D_2 builder;

            builder = new D_2(getActivity());
            builder.b = 1L;
            builder.c = defaultCameraName;
            builder.d = defaultCameraName;
            builder.e(R.string.discover_name);
            builder.f = builder.a.getString(R.string.enter_name);
            builder.i(true);
            builder.j = 1;
            action = builder.a();

            action.g(true);
            actions.add(action);

            cameraName = defaultCameraName;

            builder = new D_2(getActivity());
            builder.b = 2L;
            builder.c = "rtsp://... http://... https://...";
            builder.d = "rtsp://";
            builder.e(R.string.source_url);
            builder.i(true);
            builder.j = 1;
            action = builder.a();

            action.g(true);
            actions.add(action);

            builder = new D_2(getActivity());
            builder.b = 3L;
            builder.c = "...";
            builder.d = "http://";
            builder.e(R.string.discover_url);
            builder.i(true);
            builder.j = 1;
            action = builder.a();

            action.g(true);
            actions.add(action);

            // Only the HTTP URL item receives cameraAddress, because action still refers to item 3
            // here and item 4 is built afterwards.
            if (getArguments() != null) {

                String address = getArguments().getString("cameraAddress");

                if (address != null) {

                    action.f = address;
                    action.d = action.f;
                    httpUrl = address;
                }
            }

            String defaultUser = CameraDefaults.getUser(getActivity(), null);

            builder = new D_2(getActivity());
            builder.b = 4L;
            builder.c = defaultUser;
            builder.d = defaultUser;
            builder.e(R.string.user);
            builder.i(true);
            builder.j = 1;
            action = builder.a();

            action.g(true);
            actions.add(action);

            userName = defaultUser;

            // The password default is looked up for defaultUser and stored in password before item
            // 5 is built, so the mask already reflects it.
            String defaultPassword = password = CameraDefaults.getPassword(getActivity(), defaultUser, null);

            builder = new D_2(getActivity());
            builder.b = 5L;
            builder.c = (password != null && !password.isEmpty()) ? "*****" : "";
            builder.d = defaultPassword;
            builder.e(R.string.user_password);
            builder.i(true);
            builder.j = 225;
            action = builder.a();

            action.g(true);
            actions.add(action);

            {
                // Choosing item 8 in s reveals the password rather than adding anything.
                builder = new D_2(getActivity());
                builder.b = 8L;
                builder.o(R.string.examples_not_supported);
                builder.d(8L);
                action = builder.a();
                actions.add(action);
            }

            builder = new D_2(getActivity());
            builder.b = 6L;
            builder.o(R.string.add_camera);
            builder.d(6L);
            action = builder.a();

            action.h(0, 16);
            actions.add(action);

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logError(
                    "addcftv-actions",
                    e,
                    true
            );
        }


    }

    @Override
    public DeviceInfo r() {

        DeviceInfo ret = new DeviceInfo(
                getString(R.string.add_camera),
                "",
                "",
                MessageUtils.getDrawable(getActivity(), R.drawable.ic_camera),

                8
        );

        return ret;
    }

    @Override
    public void s(E_2 action) {

        try {

            long actionId = action.a;

            if (6 == actionId) {

                Context context = this.getContext();
                AppComponents appComponents = AppComponents.getInstance(context);
                CameraRegistry cameraRegistry = (CameraRegistry) appComponents.cameraRegistry;
                // Names are matched through findByName; a camera with the same name stops the add
                // and shows discover_camera_exists.
                Camera camera = cameraRegistry.findByName(this.cameraName);

                if (camera != null) {

                    MessageUtils.showMessage(this.getActivity(), getString(R.string.discover_camera_exists), null);

                } else {

                    // CameraAdder gets a CameraController with this fragment and code 29; the type
                    // "RTSP" goes last, and httpUrl is null if no address was passed and item 3
                    // was never edited.
                    CameraAdder cameraAdder = new CameraAdder(new CameraController(this, 29));

                    cameraAdder.addRtspCamera(
                            this.getContext(),
                            this.cameraName,
                            this.cameraUrl,
                            this.httpUrl,
                            this.userName,
                            this.password,
                            "RTSP"
                    );
                }

            } else if (8 == actionId) {

                // The reveal does nothing when the password is null or empty.
                if (this.password != null && !this.password.isEmpty()) {

                    E_2 discoveredCameraItem = this.j((long) 5);

                    discoveredCameraItem.c = this.password;
                    this.o(this.k(5));

                    // One Handler is created lazily and reused; each reveal posts its own masking
                    // task, and the first to run masks the field.
                    if (this.handler == null) {
                        this.handler = new Handler();
                    }

                    // masks the password again after two seconds
                    Runnable hidePasswordTask = new AddCameraRunnable(this, AddCameraRunnable.SHOW_PASSWORD);

                    this.handler.postDelayed(hidePasswordTask, 2000);
                }
            }

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logError(
                    "addcftv-guidedclckd",
                    e,
                    true
            );
        }

    }


    public void startAssistServer() {

        try {

            // If a server already exists, only its cameraAddress parameter is updated from the
            // current cameraUrl and no thread is started.
            if (assistServer != null) {

                assistServer.putParameter("cameraAddress", CameraValidator.toCameraAddress(cameraUrl));
                return;
            }

            assistServer = new AddCameraAssist(this.getContext());
            assistServer.putParameter("cameraAddress", CameraValidator.toCameraAddress(cameraUrl));

            // The server starts on a new thread through AddCameraRunnable, which then posts the QR
            // code to the UI thread.
            new Thread(
                    new AddCameraRunnable(this, AddCameraRunnable.START_ASSIST)
            ).start();

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            this.getContext();
            errorLogger.logError("start http assist", e, true);
        }
    }


    @Override
    public void onResume() {

        super.onResume();

        try {

            if (this.awaitingSave) {

                Context context = this.getContext();
                AppComponents appComponents = AppComponents.getInstance(context);

                // Once a camera with this name is in the registry, the activity is finished and
                // nothing more happens.
                if (((CameraRegistry) appComponents.cameraRegistry).findByName(cameraName) != null) {

                    this.getActivity().finish();
                    return;
                }

                // A non-empty URL that fails isValidUrl shows a toast and stops; a null or empty
                // URL skips the check and goes on to addModelAction.
                if (cameraUrl != null && !cameraUrl.isEmpty() && !CameraValidator.isValidUrl(cameraUrl)) {

                    MessageUtils.toast(this.getActivity(), this.getString(R.string.invalid_url));
                    return;
                }

                this.addModelAction();
            }

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logError(
                    "genadd",
                    e,
                    true
            );
        }
    }

    @Override
    public void onStop() {

        try {
            if (this.assistServer != null) {
                // The session release runs on its own thread with code 3 before super.onStop(); a
                // failure here logs only an info tag, without the exception.
                new Thread(new SessionReleaseTask(this, 3)).start();
            }
        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getContext();
            errorLogger.logInfo("adonvsttv");
        }

        super.onStop();
    }

    public void addModelAction() {

        try {

            // Item 15 is built only when j(15L) returns null, so repeated resumes do not add it
            // twice.
            E_2 discoverCloudAction = j(15L);

            if (discoverCloudAction == null) {

                RecyclerView.Adapter adapter = d.b.getAdapter();
                D_2 builder = new D_2(getActivity());
                builder.b = 15L;
                builder.o(R.string.force_functions);
                builder.n(2, 2);
                builder.d = "";
                builder.n(0, 32);
                builder.i(false);
                builder.j = 1;
                discoverCloudAction = builder.a();
                discoverCloudAction.g(true);

                // The new item is inserted at index 0 of p, z is given the updated list, and the
                // adapter is then notified.
                this.p.add(0, discoverCloudAction);
                z(this.p);

                adapter.notifyDataSetChanged();
            }

            // startAssistServer runs whether or not item 15 was just added, which also refreshes
            // cameraAddress on an existing server.
            this.startAssistServer();

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            getActivity();
            errorLogger.logError(
                    "showAddModelAction",
                    e,
                    true
            );
        }
    }

}
