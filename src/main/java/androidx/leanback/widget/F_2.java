/*
 * Routes click events from many screens through one View.OnClickListener. The int b, chosen at
 * construction, selects a switch branch, and c holds the object that branch casts and acts on, so
 * the pair must agree. The first branch handles clicks on RecyclerView rows: it applies check-set
 * rules to the clicked item and notifies a listener. Other branches toggle voice recognition in a
 * SearchBar, forward dialog button messages, or drive app screens for camera lists, PTZ panels,
 * adding, configuring, renaming and pairing cameras, recording storage and snapshots. Most app
 * branches wrap their work in try/catch and report failures to ErrorLogger with a short tag, so
 * the exception does not escape onClick.
 */
package androidx.leanback.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jaldario.ap.dorlador.tv.CameraListFragment;
import com.jaldario.ap.dorlador.tv.MainActivityTv;
import com.jaldario.ap.dorlador.tv.MultiViewActivityTV;
import com.jaldario.ap.dorlador.tv.ScrollActivityTv;
import com.jaldario.ap.dorlador.ui.AddCameraActivity;
import com.jaldario.ap.dorlador.ui.AddCameraDevActivity;
import com.jaldario.ap.dorlador.ui.AddCameraMakeModelActivity;
import com.jaldario.ap.dorlador.ui.AddCameraRtspActivity;
import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import com.jaldario.ap.dorlador.ui.CameraRemoteConfigActivity;
import com.jaldario.ap.dorlador.ui.MainActivity;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraActivity;
import com.jaldario.ap.dorlador.ui.PairingClientActivity;
import com.jaldario.ap.dorlador.ui.PairingHostActivity;
import com.jaldario.ap.dorlador.ui.PairingHostDeviceActivity;
import com.jaldario.ap.dorlador.ui.PairingHostDevicesActivity;
import com.jaldario.ap.dorlador.ui.PaywallSuccessActivity;
import com.jaldario.ap.dorlador.ui.RecordingStorageActivity;
import com.jaldario.ap.dorlador.ui.RenameCameraActivity;
import com.jaldario.ap.dorlador.ui.SnapshotsActivity;

import binding.ActivityBinding;
import dorlador.internal.EventRouter;
import dorlador.internal.CallbackDispatcher;
import dorlador.internal.CameraCallbacks;
import core.BackgroundExecutor;
import discovery.CameraAdder;
import discovery.AppComponents;
import discovery.ErrorLogger;
import discovery.DetectionResult;

import handlers.ActivityHandler;
import loading.LoadingRunnable;
import app.recording.RecordingController;
import app.media.MediaUtilsKt;
import app.camera2.Camera;
import app.camera2.CameraRegistry;
import core.CameraController;
import storage.StorageTask;
import app.ptz.TaskCounter;
import briravia.MessageUtils;
import app.camera3.ViewRunnable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class F_2 implements View.OnClickListener {
    /**
     * Selects the switch branch that onClick runs; any value outside 0 to 21 falls to the default
     * snapshot date-picker branch.
     */
    public final int b;
    /**
     * The click target. Each branch casts it to its own type, so it must match what case b
     * expects, or the cast throws ClassCastException.
     */
    public final Object c;

    /**
     * Stores id as the branch selector and activity as the target, exactly as the two-argument
     * constructor does.
     */
    public F_2(h.HostActivity activity, Camera camera, int id) {
        this.b = id;
        this.c = activity;
    }

    public F_2(Object o, int i) {
        this.b = i;
        this.c = o;
    }

    @Override
    public final void onClick(View view) {
        switch (this.b) {
            case 0:
                // Clicks from a view with no window token, or arriving after the RecyclerView has
                // left the window, are dropped, so getChildViewHolder only runs on an attached
                // child.
                if (view != null && view.getWindowToken() != null) {
                    K_2 adapter = (K_2) c;
                    if (adapter.a.isAttachedToWindow()) {
                        RecyclerView recyclerView = adapter.a;
                        S_2 viewHolder = (S_2) recyclerView.getChildViewHolder(view);
                        E_2 action = viewHolder.b;
                        int editMode = action.h;
                        // When action.h is 1 or 2, the click is handed to adapter.j.z instead of
                        // the check and listener logic below.
                        if (editMode != 1 && editMode != 2) {
                            // If action.a() holds, the listener adapter.h is told right away and
                            // no check state changes.
                            if (action.a()) {
                                androidx.leanback.app.B_2 clickListener = adapter.h;
                                if (clickListener != null) {
                                    clickListener.a(viewHolder.b);
                                }
                            } else {
                                E_2 clickedAction = viewHolder.b;
                                int checkSetId = clickedAction.m;
                                // A checkSetId of 0 means no check behaviour and -1 toggles this
                                // item alone. Any other value groups items, so a click here leaves
                                // at most one item in that set checked.
                                if (recyclerView.isAttachedToWindow() && checkSetId != 0) {
                                    if (checkSetId != -1) {
                                        // uncheck the other checked actions of the same check set
                                        List actions = adapter.g;
                                        int size = actions.size();
                                        // Walks every item in adapter.g, not only the bound rows.
                                        // findViewHolderForPosition returns null for rows without
                                        // a bound holder, so those items get only the model change
                                        // from h(0, 1).
                                        for (int i = 0; i < size; i++) {
                                            E_2 other = (E_2) actions.get(i);
                                            if (other != clickedAction && other.m == checkSetId && other.c()) {
                                                other.h(0, 1);
                                                S_2 otherHolder = (S_2) recyclerView.findViewHolderForPosition(i);
                                                if (otherHolder != null) {
                                                    ImageView checkmark = otherHolder.j;
                                                    if (checkmark instanceof Checkable) {
                                                        ((Checkable) checkmark).setChecked(false);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Example: in set 3, A is checked at position 0 and B sits at
                                    // position 1. Clicking B unchecks A through h(0, 1) and its
                                    // checkmark, then checks B here. Clicking B again leaves it
                                    // checked.
                                    if (!clickedAction.c()) {
                                        clickedAction.h(1, 1);
                                        ImageView checkmark = viewHolder.j;
                                        if (checkmark instanceof Checkable) {
                                            ((Checkable) checkmark).setChecked(true);
                                        }
                                    } else if (checkSetId == -1) {
                                        clickedAction.h(0, 1);
                                        ImageView checkmark = viewHolder.j;
                                        if (checkmark instanceof Checkable) {
                                            ((Checkable) checkmark).setChecked(false);
                                        }
                                    }
                                }
                                // After any check update, the listener fires only when action.d()
                                // is true and bit 8 of action.e is clear. For example, e = 9
                                // suppresses it and e = 1 does not.
                                if (action.d() && (action.e & 8) != 8) {
                                    androidx.leanback.app.B_2 clickListener = adapter.h;
                                    if (clickListener != null) {
                                        clickListener.a(viewHolder.b);
                                    }
                                }
                            }
                        } else {
                            adapter.j.z(adapter, viewHolder);
                        }
                    }
                }
                return;
            case 1:
                {
                    SearchBar searchBar = (SearchBar) c;
                    // mRecognizing picks the direction, so each click flips between starting and
                    // stopping recognition.
                    if (searchBar.mRecognizing) {
                        searchBar.stopRecognition();
                    } else {
                        searchBar.startRecognition();
                    }
                    return;
                }
            case 2:
                {
                    h.k_2 controller = (h.k_2) c;
                    Message message = null;
                    Message positiveMessage;
                    // The clicked view is compared against controller.o, controller.s and
                    // controller.w in turn. The matching button's stored Message, if set, is
                    // copied with Message.obtain, so the stored original is not the instance that
                    // gets sent and can be sent again on a later click.
                    if (view == controller.o && (positiveMessage = controller.q) != null) {
                        message = Message.obtain(positiveMessage);
                    } else {
                        Message negativeMessage;
                        if (view == controller.s && (negativeMessage = controller.u) != null) {
                            message = Message.obtain(negativeMessage);
                        } else if (view == controller.w) {
                            Message neutralMessage = controller.y;
                            if (neutralMessage != null) {
                                message = Message.obtain(neutralMessage);
                            }
                        }
                    }
                    if (message != null) {
                        message.sendToTarget();
                    }
                    // Runs on every button click, even when no Message matched: it sends what = 1,
                    // with controller.b as obj, to the handler controller.P.
                    controller.P.obtainMessage(1, controller.b).sendToTarget();
                    return;
                }
            case 3:
                {
                    Fragment cameraListFragment = (CameraListFragment) c;
                    try {
                        ArrayList cameraList = AppComponents.get(cameraListFragment.getActivity()).getCameraStore().cameras;
                        // Two or more cameras open MultiViewActivityTV or ScrollActivityTv, chosen
                        // by the scrollView setting. Exactly one camera opens MainActivityTv for
                        // that camera by name, and zero cameras show a toast.
                        if (cameraList.size() > 1) {
                            if (!CameraController.getInstance().getSettings(cameraListFragment.getContext()).scrollView) {
                                FragmentActivity activity = cameraListFragment.getActivity();
                                cameraListFragment.startActivity(new Intent(activity, MultiViewActivityTV.class));
                            } else {
                                FragmentActivity activity = cameraListFragment.getActivity();
                                cameraListFragment.startActivity(new Intent(activity, ScrollActivityTv.class));
                            }
                        } else if (cameraList.size() == 1) {
                            FragmentActivity activity = cameraListFragment.getActivity();
                            Intent intent = new Intent(activity, MainActivityTv.class);
                            intent.putExtra("SELECTED_PLAYBACK_CAMERA_NAME", ((Camera) cameraList.get(0)).name);
                            cameraListFragment.startActivity(intent);
                        } else {
                            MessageUtils.showToast(cameraListFragment.getActivity(), cameraListFragment.getString(2131886580), null);
                        }
                    } catch (Exception e) {
                        ErrorLogger errorLogger = ErrorLogger.getInstance();
                        cameraListFragment.getContext();
                        errorLogger.reportError("click multiview", e, true);
                    }
                    return;
                }
            case 4:
                {
                    MainActivityTv mainActivityTv = (MainActivityTv) c;
                    try {
                        // ptzPanelVisible tracks the panel state. Visibility 8 is View.GONE and 0
                        // is View.VISIBLE, and the controls are refreshed for the selected camera
                        // only when the panel is being shown.
                        if (mainActivityTv.ptzPanelVisible) {
                            TaskCounter.setPtzPanelVisibility(mainActivityTv, 8);
                            mainActivityTv.ptzPanelVisible = false;
                        } else {
                            TaskCounter.setPtzPanelVisibility(mainActivityTv, 0);
                            MainActivityTv.showPtzPanel(mainActivityTv, mainActivityTv.getSelectedCamera());
                            MediaUtilsKt.updatePtzControls(mainActivityTv, mainActivityTv.ptzController);
                            mainActivityTv.ptzPanelVisible = true;
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().reportError("ptzPanelVis", e, true);
                    }
                    return;
                }
            case 5:
                {
                    AddCameraActivity addCameraActivity = (AddCameraActivity) c;
                    try {
                        // Nothing happens when validateInput fails, and a name already in the
                        // registry gets a toast instead of a probe.
                        if (addCameraActivity.validateInput()) {
                            if (((CameraRegistry) AppComponents.get(addCameraActivity).registry).findCamera(addCameraActivity.getCameraName()) != null) {
                                MessageUtils.showToast(addCameraActivity, addCameraActivity.getString(2131886137), null);
                            } else {
                                // Any earlier CameraAdder is cancelled and cleared before a new
                                // one is stored, so addTask only ever references the latest probe.
                                CameraAdder cameraAddTask = addCameraActivity.addTask;
                                if (cameraAddTask != null) {
                                    cameraAddTask.cancel();
                                    addCameraActivity.addTask = null;
                                }
                                // EventRouter receives this listener and code 7, and serves as the
                                // callback of the new CameraAdder.
                                EventRouter addCameraCallback = new EventRouter(this, 7);
                                addCameraActivity.addTask = new CameraAdder(addCameraCallback);
                                // Both UI updates are posted with runOnUiThread and skipped for a
                                // destroyed activity. Their failures are only logged, so the probe
                                // below still starts.
                                try {
                                    if (!addCameraActivity.isDestroyed()) {
                                        addCameraActivity.runOnUiThread(new LoadingRunnable(addCameraActivity, 1));
                                    }
                                } catch (Exception e) {
                                    ErrorLogger.getInstance().logError("ldnp", e);
                                }
                                View snackbarView = addCameraActivity.findViewById(2131296358);
                                try {
                                    if (!addCameraActivity.isDestroyed()) {
                                        addCameraActivity.runOnUiThread(new ViewRunnable(snackbarView, addCameraActivity, 0));
                                    }
                                } catch (Exception e) {
                                    ErrorLogger.getInstance().logError("hv", e);
                                }
                                // Starts the probe with the camera name, the URL and the text of
                                // two EditText fields, all read at click time.
                                addCameraActivity.addTask.probe(addCameraActivity, addCameraActivity.getCameraName(), addCameraActivity.getCameraUrl(),
                                        ((EditText) addCameraActivity.findViewById(2131296463)).getText().toString(),
                                        ((EditText) addCameraActivity.findViewById(2131296450)).getText().toString());
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().reportError("add cam", e, true);
                    }
                    return;
                }
            case 6:
                {
                    AddCameraDevActivity addCameraDevActivity = (AddCameraDevActivity) c;
                    try {
                        if (addCameraDevActivity.validateInput()) {
                            if (((CameraRegistry) AppComponents.get(addCameraDevActivity).registry).findCamera(addCameraDevActivity.getCameraName()) != null) {
                                MessageUtils.showToast(addCameraDevActivity, addCameraDevActivity.getString(2131886137), null);
                            } else {
                                // Unlike case 5, the adder is not kept, so an earlier request is
                                // not cancelled. addRtspCamera receives an empty string and the
                                // fixed value "AICAMERAVIEW" alongside the form fields.
                                CallbackDispatcher addCameraDevCallback = new CallbackDispatcher(this, 8);
                                new CameraAdder(addCameraDevCallback)
                                        .addRtspCamera(addCameraDevActivity, addCameraDevActivity.getCameraName(), addCameraDevActivity.getCameraUrl(), "",
                                        ((EditText) addCameraDevActivity.findViewById(2131296463)).getText().toString(),
                                        ((EditText) addCameraDevActivity.findViewById(2131296450)).getText().toString(), "AICAMERAVIEW");
                            }
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().reportError("add cam", e, true);
                    }
                    return;
                }
            case 7:
                {
                    AddCameraMakeModelActivity addCameraMakeModelActivity = (AddCameraMakeModelActivity) c;
                    try {
                        // The work happens in the static addCamera; this branch only reports its
                        // exceptions under the tag "add mcam", as the next case does with "add
                        // gcam".
                        AddCameraMakeModelActivity.addCamera(addCameraMakeModelActivity);
                    } catch (Exception e) {
                        ErrorLogger.getInstance().reportError("add mcam", e, true);
                    }
                    return;
                }
            case 8:
                {
                    AddCameraRtspActivity addCameraRtspActivity = (AddCameraRtspActivity) c;
                    try {
                        AddCameraRtspActivity.addCamera(addCameraRtspActivity);
                    } catch (Exception e) {
                        ErrorLogger.getInstance().reportError("add gcam", e, true);
                    }
                    return;
                }
            case 9:
                {
                    CameraDetailsActivity cameraDetailsActivity = (CameraDetailsActivity) c;
                    try {
                        // Opens MainActivity with this screen's camera name under the same
                        // SELECTED_PLAYBACK_CAMERA_NAME key that case 3 uses.
                        Intent intent = new Intent(cameraDetailsActivity, MainActivity.class);
                        intent.putExtra("SELECTED_PLAYBACK_CAMERA_NAME", cameraDetailsActivity.getCameraName());
                        cameraDetailsActivity.startActivity(intent);
                    } catch (Exception e) {
                        ErrorLogger.getInstance().reportError("playclk", e, true);
                    }
                    return;
                }
            case 10:
                {
                    Context cameraEventSettingsActivity = (CameraEventSettingsActivity) c;
                    try {
                        Intent intent = new Intent();
                        intent.setAction("com.android.settings.TTS_SETTINGS");
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the system text-to-speech
                        // settings open in their own task. A device without that screen throws,
                        // and the catch below reports it.
                        intent.setFlags(268435456);
                        cameraEventSettingsActivity.startActivity(intent);
                    } catch (Exception e) {
                        ErrorLogger.getInstance().reportError("open tts settings", e, true);
                    }
                    return;
                }
            case 11:
                {
                    CameraRemoteConfigActivity cameraRemoteConfigActivity = (CameraRemoteConfigActivity) c;
                    try {
                        if (cameraRemoteConfigActivity.validateInput()) {
                            Camera camera = cameraRemoteConfigActivity.getCamera();
                            camera.remoteIp = ((EditText) cameraRemoteConfigActivity.findViewById(2131296456)).getText().toString();
                            String port = ((EditText) cameraRemoteConfigActivity.findViewById(2131296458)).getText().toString();
                            // An empty port is stored as 0. Text that is not a number throws
                            // NumberFormatException, caught below; by then remoteIp is already set
                            // on the camera, but saveCameras and finish do not run.
                            camera.remotePort = !port.isEmpty() ? Integer.parseInt(port) : 0;
                            // saveCameras runs before finish, so the screen closes only after both
                            // fields were accepted and written.
                            AppComponents.get(cameraRemoteConfigActivity).saveCameras(cameraRemoteConfigActivity);
                            cameraRemoteConfigActivity.finish();
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().reportError("camremre", e, true);
                    }
                    return;
                }
            case 12:
                try {
                    ActivityBinding binding = (ActivityBinding) c;
                    ((ActivityHandler) binding.handler).handle((h.HostActivity) binding.activity);
                } catch (Exception e) {
                    // failures here are ignored
                    synchronized (ErrorLogger.class) {}
                }
                return;
            case 13:
                {
                    h.HostActivity eventMonitorActivity = (h.HostActivity) c;
                    try {
                        // Hides the view by setting View.GONE (8).
                        eventMonitorActivity.findViewById(2131296964).setVisibility(8);
                    } catch (Exception e) {
                        ErrorLogger.getInstance().reportError("hideEventMon", e, true);
                    }
                    return;
                }
            case 14:
                {
                    MainActivity mainActivity = (MainActivity) c;
                    try {
                        // Same toggle as case 4, but on MainActivity: detailOpen is the flag and
                        // uiHelper is passed to updatePtzControls.
                        if (mainActivity.detailOpen) {
                            TaskCounter.setPtzPanelVisibility(mainActivity, 8);
                            mainActivity.detailOpen = false;
                        } else {
                            TaskCounter.setPtzPanelVisibility(mainActivity, 0);
                            MainActivity.updateControls(mainActivity, mainActivity.selectedCamera());
                            MediaUtilsKt.updatePtzControls(mainActivity, mainActivity.uiHelper);
                            mainActivity.detailOpen = true;
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().reportError("ptzPanelVis", e, true);
                    }
                    return;
                }
            case 15:
                ((OnDeviceCameraActivity) c).finish();
                return;
            case 16:
                {
                    PairingClientActivity pairingClientActivity = (PairingClientActivity) c;
                    try {
                        // Only a non-empty pairing code starts pairing. Firebase Messaging
                        // auto-init is switched on if it is off, then the token is requested. The
                        // token result goes to a CameraController built from the callback (code
                        // 15), the activity and 6.
                        if (!pairingClientActivity.getPairingCode().isEmpty()) {
                            if (!FirebaseMessaging.getInstance().isAutoInitEnabled()) {
                                FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                            }
                            CameraCallbacks pairingTokenCallback = new CameraCallbacks(this, 15);
                            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new CameraController(pairingTokenCallback, pairingClientActivity, 6));
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().reportError("startclientpair", e, true);
                    }
                    return;
                }
            case 17:
                {
                    Activity pairingHostDeviceActivity = (PairingHostDeviceActivity) c;
                    // Finds the first stored device whose model equals the SELECTED_DEVICE_NAME
                    // extra. A null extra never matches, and with no match the device list and the
                    // screen are left as they are.
                    String stringExtra = pairingHostDeviceActivity.getIntent().getStringExtra("SELECTED_DEVICE_NAME");
                    ArrayList devices = discovery.StorageManager.getInstance(pairingHostDeviceActivity).list;
                    DetectionResult selectedDevice = null;
                    int size = devices.size();
                    int index = 0;
                    while (index < size) {
                        Object o = devices.get(index);
                        index++;
                        DetectionResult device = (DetectionResult) o;
                        if (device.model.equals(stringExtra)) {
                            selectedDevice = device;
                            break;
                        }
                    }
                    if (selectedDevice != null) {
                        // Removes the matched device by its token, then closes the screen.
                        discovery.StorageManager.getInstance(pairingHostDeviceActivity).removeDevice(pairingHostDeviceActivity, selectedDevice.token);
                        pairingHostDeviceActivity.finish();
                    }
                    return;
                }
            case 18:
                {
                    Context pairingHostDevicesActivity = (PairingHostDevicesActivity) c;
                    pairingHostDevicesActivity.startActivity(new Intent(pairingHostDevicesActivity, PairingHostActivity.class));
                    return;
                }
            case 19:
                ((PaywallSuccessActivity) c).finish();
                return;
            case 20:
                {
                    RecordingStorageActivity recordingStorageActivity = (RecordingStorageActivity) c;
                    Context applicationContext = recordingStorageActivity.getApplicationContext();
                    // The storage task runs on BackgroundExecutor.executor. The message below is
                    // shown at once and does not wait for the task to finish.
                    TaskCounter taskCounter = new TaskCounter(13);
                    U_2 storage = RecordingController.getInstance(applicationContext).getStorageConfig(applicationContext);
                    BackgroundExecutor backgroundExecutor = new BackgroundExecutor(storage, taskCounter);
                    StorageTask storageTask = new StorageTask(backgroundExecutor, 7);
                    BackgroundExecutor.executor.execute(storageTask);
                    MessageUtils.hideSnackbarProgressMessage(recordingStorageActivity, recordingStorageActivity.getString(2131886162));
                    return;
                }
            case 21:
                {
                    RenameCameraActivity renameCameraActivity = (RenameCameraActivity) c;
                    try {
                        // An empty new name is flagged on its field; any exception is shown by the
                        // catch as a snackbar.
                        String newName = ((EditText) renameCameraActivity.findViewById(2131296447)).getText().toString();
                        if (newName.isEmpty()) {
                            ((TextInputLayout) renameCameraActivity.findViewById(2131296448)).setError(renameCameraActivity.getString(2131886610));
                        } else {
                            ((TextInputLayout) renameCameraActivity.findViewById(2131296448)).setError(null);
                        }
                        if (!newName.isEmpty()) {
                            // When the checkbox is checked, the new name is not applied. Instead,
                            // the user and password fields are copied onto every registered
                            // camera, and the cameras are then saved and refreshed.
                            if (((MaterialCheckBox) renameCameraActivity.findViewById(2131296477)).isChecked()) {
                                AppComponents registry = AppComponents.get(renameCameraActivity);
                                ArrayList cameras = ((CameraRegistry) registry.registry).cameras;
                                int size = cameras.size();
                                int index = 0;
                                while (index < size) {
                                    Object o = cameras.get(index);
                                    index++;
                                    Camera camera = (Camera) o;
                                    camera.user = ((EditText) renameCameraActivity.findViewById(2131296463)).getText().toString();
                                    camera.password = ((EditText) renameCameraActivity.findViewById(2131296450)).getText().toString();
                                }
                                registry.saveCameras(renameCameraActivity.getApplicationContext());
                                ((CameraRegistry) registry.registry).refreshAllCameras();
                                renameCameraActivity.finish();
                            } else {
                                // Otherwise only the camera named by SELECTED_CAMERA_NAME changes,
                                // and only if canRename accepts the new name. A rejection shows a
                                // toast and keeps the screen open.
                                String stringExtra = renameCameraActivity.getIntent().getStringExtra("SELECTED_CAMERA_NAME");
                                AppComponents registry = AppComponents.get(renameCameraActivity);
                                Camera camera = ((CameraRegistry) registry.registry).findCamera(stringExtra);
                                if (registry.canRename(camera, newName)) {
                                    camera.name = newName;
                                    camera.user = ((EditText) renameCameraActivity.findViewById(2131296463)).getText().toString();
                                    camera.password = ((EditText) renameCameraActivity.findViewById(2131296450)).getText().toString();
                                    registry.saveCameras(renameCameraActivity.getApplicationContext());
                                    ((CameraRegistry) registry.registry).refreshAllCameras();
                                    renameCameraActivity.finish();
                                } else {
                                    MessageUtils.showToast(renameCameraActivity, renameCameraActivity.getString(2131886405), null);
                                }
                            }
                        }
                    } catch (Exception e) {
                        MessageUtils.hideSnackbarProgressMessage(renameCameraActivity, e.getLocalizedMessage());
                    }
                    return;
                }
            // Any b outside 0 to 21 lands here, and c is cast to SnapshotsActivity.
            default:
                try {
                    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                    SnapshotsActivity snapshotsActivity = (SnapshotsActivity) c;
                    // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is
                    // zero-based, which DatePickerDialog also expects, so the picker opens on
                    // today's date in the default time zone.
                    int year = calendar.get(1);
                    int month = calendar.get(2);
                    int day = calendar.get(5);
                    // The activity serves both as the context and as the OnDateSetListener that
                    // receives the chosen date.
                    new DatePickerDialog(snapshotsActivity, snapshotsActivity, year, month, day).show();
                } catch (Exception e) {
                    ErrorLogger.getInstance().reportError("calclk", e, true);
                }
                return;
        }
    }
}
