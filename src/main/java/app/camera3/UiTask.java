/*
 * Runs one of many small jobs chosen by an integer kind, each acting on a target object whose
 * runtime type must match that kind. A caller builds a UiTask with a target and kind and hands it
 * to a thread, handler, executor or runOnUiThread. run() then switches on the kind, casts the
 * target and does that job. Most jobs wrap their work in try/catch and report failures, mostly
 * through the ErrorLogger singleton under a short tag, rather than throwing. Several jobs chain
 * more work by posting new runnables to the UI thread or a handler. Kinds outside 0 to 24 fall
 * through to DeferredAction.execute().
 */
package app.camera3;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.system.CustomRtspServer;
import com.jaldario.ap.dorlador.ui.AddCameraMakeModelActivity;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import com.jaldario.ap.dorlador.ui.CameraListActivity;
import com.jaldario.ap.dorlador.ui.CloudStorageActivity;
import com.jaldario.ap.dorlador.ui.MultiViewActivity;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraActivity;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraDetailsActivity;
import com.jaldario.ap.dorlador.ui.PairingClientActivity;
import com.jaldario.ap.dorlador.ui.PairingHostActivity;
import com.jaldario.ap.dorlador.ui.PlaybackDownloadActivity;
import com.jaldario.ap.dorlador.ui.PlaybackVideoActivity;
import com.jaldario.ap.dorlador.ui.SnapshotActivity;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import dorlador.internal.CallbackDispatcher;
import dorlador.internal.EventRouter;
import dorlador.internal.MultiViewLoader;
import dorlador.internal.CameraCallbacks;
import dorlador.internal.RtspRestartTask;
import app.onvif.BrandCatalog;
import app.build.AppBuild;
import app.camera.CameraManager;
import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraRegistry;
import app.camera2.DeviceKey;
import app.camera2.CameraSettings;
import discovery.AppComponents;
import discovery.CameraDefaults;
import discovery.ErrorLogger;
import monitor.EventMonitor;
import app.isapi.CameraValidator;
import app.media.MediaUtilsKt;
import briravia.MessageUtils;
import app.motion.diff.DiagnosticsLog;
import app.player.PlayerRestartTask;
import app.player.StreamPlayer;
import app.async.ActivityTask;
import app.ui.DropdownHolder;
import h.HostActivity;
import app.video.VideoQuality;
import app.common.DeferredAction;

public final class UiTask implements Runnable {
    /**
     * Selects the branch of run() that executes. Kinds 0 to 24 have their own branches, and every
     * other value, negative ones included, is handled as a DeferredAction.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on. A target of the wrong type for the kind makes
     * that cast throw ClassCastException.
     */
    public final Object target;

    public UiTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    public UiTask(Object target, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Hides the download progress include with visibility 8 (GONE); target must be a CameraCallbacks
     * whose value is a PlaybackDownloadActivity.
     */
    private final void hideDownloadView() {
        ((PlaybackDownloadActivity) ((CameraCallbacks) this.target).host).findViewById(R.id.progressBarInclude).setVisibility(8);
        // Waits for any holder of the ErrorLogger class lock.
        synchronized (ErrorLogger.class) {
        }
    }

    /**
     * Empties the snapshot status text of the SnapshotActivity reached through a
     * CallbackDispatcher. Any exception, a failed cast included, is swallowed without being
     * logged.
     */
    private final void clearSnapshotText() {
        try {
            ((TextView) ((SnapshotActivity) ((CallbackDispatcher) this.target).target).findViewById(R.id.snapStatusText)).setText("");
        } catch (Exception e) {
            synchronized (ErrorLogger.class) {
            }
        }
    }

    /**
     * Repeatedly takes the next item from the target while holding the target's monitor, runs it,
     * and returns once the take yields null. When the class logger accepts FINE, each run is
     * bracketed by a starting message and a finished or failed message carrying the time measured
     * with System.nanoTime(). A Throwable from a run first resubmits this same runnable to the
     * ThreadPoolExecutor reached through the runner and is then rethrown, so draining resumes in a
     * new execution.
     */
    private final void drainRequestQueue() {
        while (true) {
            t4.d_2 taskRunner = (t4.d_2) this.target;
            t4.a_2 task;
            synchronized (taskRunner) {
                // The lock is held only for the take and is released before the item runs.
                task = taskRunner.c();
            }
            if (task == null) {
                return;
            }
            t4.c_2 taskQueue = task.c;
            Z3.i.b(taskQueue);
            t4.d_2 runner = (t4.d_2) this.target;
            // The FINE check is made once per item, so an item's start message and its finish or
            // failure message are either all logged or none are.
            boolean isLoggable = t4.d_2.j.isLoggable(Level.FINE);
            long nanoTime;
            if (isLoggable) {
                CameraCallbacks backend = taskQueue.a_3.a;
                nanoTime = System.nanoTime();
                a.a_2.d(task, taskQueue, "starting");
            } else {
                // -1 marks that no start time was taken. It is read only inside the logging
                // branches, which are skipped in this case.
                nanoTime = -1L;
            }
            try {
                t4.d_2.a(runner, task);
            } catch (Throwable th) {
                try {
                    ((ThreadPoolExecutor) runner.a.host).execute(this);
                    throw th;
                } finally {
                    if (isLoggable) {
                        CameraCallbacks backend = taskQueue.a_3.a;
                        a.a_2.d(task, taskQueue, "failed a run in ".concat(a.a_2.n(System.nanoTime() - nanoTime)));
                    }
                }
            }
            if (isLoggable) {
                CameraCallbacks backend = taskQueue.a_3.a;
                a.a_2.d(task, taskQueue, "finished run in ".concat(a.a_2.n(System.nanoTime() - nanoTime)));
            }
        }
    }

    /**
     * Calls a method on an object reached from the connection's first field. Any Throwable it
     * throws is logged under the BillingClient tag and does not escape run().
     */
    private final void notifyBillingDisconnected() {
        o1.c_2 billingConnection = (o1.c_2) this.target;
        try {
            ((u2.b_2) billingConnection.first).A.B();
        } catch (Throwable th) {
            zzc.zzo("BillingClient", "Exception calling onBillingServiceDisconnected.", th);
        }
    }

    /**
     * Makes three calls in a fixed order. The single result object read from u2.y_2 goes to the
     * client together with EXECUTE_ASYNC_TIMEOUT and then to the task, so both receive the same
     * result instance.
     */
    private final void handleAsyncTimeout() {
        u2.t_2 asyncTask = (u2.t_2) this.target;
        u2.b_2 billingClient = asyncTask.e;
        billingClient.l(0);
        u2.f_2 billingResult = u2.y_2.k;
        billingClient.k(asyncTask.d, zzie.EXECUTE_ASYNC_TIMEOUT, billingResult);
        asyncTask.c(billingResult);
    }

    /**
     * Stops the server held as target. A failing stop is logged with the tag stoprtspserv rather
     * than thrown.
     */
    private final void stopRtspServer() {
        CustomRtspServer customRtspServer = (CustomRtspServer) this.target;
        try {
            customRtspServer.stopServer();
        } catch (Exception e) {
            ErrorLogger errorLogger = ErrorLogger.getInstance();
            customRtspServer.getApplicationContext();
            errorLogger.log("stoprtspserv", e);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Loop counter used only by kind 11, to pick the spinner entry for the preferred quality.
        int index = 0;
        switch (this.kind) {
            case 0:
                // Builds a BrandCatalog with argument 3, stores it on the activity and loads it on
                // the current thread. An ActivityTask of kind 29 is posted to the UI thread only
                // after the load returns, so a failed load posts nothing and is logged as
                // popmodel.
                AddCameraMakeModelActivity addCameraMakeModelActivity = (AddCameraMakeModelActivity) this.target;
                try {
                    (addCameraMakeModelActivity.brandCatalog = new BrandCatalog(3)).load(addCameraMakeModelActivity);
                    addCameraMakeModelActivity.runOnUiThread(new ActivityTask(this, 29));
                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("popmodel", e, true);
                }
                return;
            case 1:
                // Opens the suggestion list of the holder's AutoCompleteTextView. A failure is
                // logged as brandmdrop.
                DropdownHolder dropdownHolder = (DropdownHolder) this.target;
                try {
                    ((AutoCompleteTextView) dropdownHolder.view).showDropDown();
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    ((AddCameraMakeModelActivity) dropdownHolder.activity).getApplicationContext();
                    errorLogger.log("brandmdrop", e);
                    return;
                }
            case 2:
                // The three-part condition featuresEnabled && isModeEnabled(config) &&
                // isAnyOptionChecked() is evaluated anew for each control below. Every control
                // therefore gets the same enabled state as long as those values do not change
                // between the calls.
                CameraEventSettingsActivity cameraEventSettingsActivity = (CameraEventSettingsActivity) this.target;
                try {
                    int eventRequestCode = CameraEventSettingsActivity.DEFAULT_MODE;
                    CameraConfig config = cameraEventSettingsActivity.getCamera().config;
                    ((CheckBox) cameraEventSettingsActivity.findViewById(R.id.mdranebables)).setEnabled(AppBuild.instance.featuresEnabled && cameraEventSettingsActivity.isModeEnabled(config) && cameraEventSettingsActivity.isAnyOptionChecked());
                    ((CheckBox) cameraEventSettingsActivity.findViewById(R.id.mductenables)).setEnabled(AppBuild.instance.featuresEnabled && cameraEventSettingsActivity.isModeEnabled(config) && cameraEventSettingsActivity.isAnyOptionChecked());
                    ((CheckBox) cameraEventSettingsActivity.findViewById(R.id.mdressable)).setEnabled(AppBuild.instance.featuresEnabled && cameraEventSettingsActivity.isModeEnabled(config) && cameraEventSettingsActivity.isAnyOptionChecked());
                    ((CheckBox) cameraEventSettingsActivity.findViewById(R.id.aidenable)).setEnabled(AppBuild.instance.featuresEnabled && cameraEventSettingsActivity.isModeEnabled(config) && cameraEventSettingsActivity.isAnyOptionChecked());
                    ((CheckBox) cameraEventSettingsActivity.findViewById(R.id.aipenable)).setEnabled(AppBuild.instance.featuresEnabled && cameraEventSettingsActivity.isModeEnabled(config) && cameraEventSettingsActivity.isAnyOptionChecked());
                    ((EditText) cameraEventSettingsActivity.findViewById(R.id.aiicountview)).setEnabled(AppBuild.instance.featuresEnabled && cameraEventSettingsActivity.isModeEnabled(config) && cameraEventSettingsActivity.isAnyOptionChecked());
                    TextView textView = (TextView) cameraEventSettingsActivity.findViewById(R.id.mdanlres);
                    SeekBar seekBar = (SeekBar) cameraEventSettingsActivity.findViewById(R.id.seekMdAnaly);
                    // Mode 24 removes the analysis label and seek bar from layout with GONE (8),
                    // and any other mode shows them with VISIBLE (0). Their enabled state is still
                    // set afterwards in both cases.
                    if (cameraEventSettingsActivity.mode == 24L) {
                        textView.setVisibility(8);
                        seekBar.setVisibility(8);
                    } else {
                        textView.setVisibility(0);
                        seekBar.setVisibility(0);
                    }
                    textView.setEnabled(AppBuild.instance.featuresEnabled && cameraEventSettingsActivity.isModeEnabled(config) && cameraEventSettingsActivity.isAnyOptionChecked());
                    seekBar.setEnabled(AppBuild.instance.featuresEnabled && cameraEventSettingsActivity.isModeEnabled(config) && cameraEventSettingsActivity.isAnyOptionChecked());
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("enableav", e, true);
                    return;
                }
            case 3:
                // Unchecks the aisubscheck box on the CameraEventSettingsActivity reached through
                // the dispatcher. A failure is logged as disable subschck.
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.target;
                try {
                    ((CheckBox) ((CameraEventSettingsActivity) callbackDispatcher.target).findViewById(R.id.aisubscheck)).setChecked(false);
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    Object dispatcherTarget = callbackDispatcher.target;
                    errorLogger.log("disable subschck", e);
                    return;
                }
            case 4:
                // Replaces the activity's camera registry with the one AppComponents now holds,
                // then asks the list adapter to redraw. When no adapter is attached, the new
                // registry is stored without a refresh. Failures are logged as dup.
                ImportCallback importCallback = (ImportCallback) this.target;
                try {
                    AppComponents appComponents = AppComponents.get(importCallback.activity.getApplicationContext());
                    CameraListActivity cameraListActivity = importCallback.activity;
                    cameraListActivity.cameraRegistry = (CameraRegistry) appComponents.registry;
                    if (cameraListActivity.cameraListView.getAdapter() != null) {
                        cameraListActivity.cameraListView.getAdapter().notifyDataSetChanged();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    importCallback.activity.getApplicationContext();
                    errorLogger.log("dup", e);
                    return;
                }
            case 5:
                // Fetches the sign-in URL from the cloud client and hands it to a CloudResultTask
                // of kind 1 run through runOnUiThread. If fetching throws, nothing is posted and
                // the error is logged.
                CloudStorageActivity cloudStorageActivity = ((CloudAuthTask) this.target).activity;
                try {
                    String authUrl = cloudStorageActivity.cloudClient.getAuthUrl(cloudStorageActivity.getApplicationContext());
                    cloudStorageActivity.runOnUiThread(new CloudResultTask(1, this, authUrl));
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("cloud login auth url", e, true);
                    return;
                }
            case 6:
                // Clears the monitor's dispatcher before calling the listener's onEventInserted,
                // so the dispatcher is already null when the listener runs.
                DeviceInfo deviceInfo = (DeviceInfo) this.target;
                try {
                    ((EventMonitor) deviceInfo.monitor).dispatcher = null;
                    ((EventListener) deviceInfo.listener).onEventInserted();
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    Object owner = deviceInfo.owner;
                    errorLogger.logError("evmnotify", e, true);
                    return;
                }
            case 7:
                // Advances the multi-view setup by one camera. Unless the activity is destroyed,
                // it sets up the camera after index, or, when index is the last one, finishes
                // setup and starts the streams. With 3 cameras, index 0 sets up 1 and index 1 sets
                // up 2. Index 2 gives nextIndex 3, which is not below 3, so setup finishes. A
                // destroyed activity makes this step do nothing.
                MultiViewLoader multiViewLoader = (MultiViewLoader) this.target;
                try {
                    if (!((MultiViewActivity) multiViewLoader.activity).destroyed) {
                        int nextIndex = multiViewLoader.index + 1;
                        CameraRegistry cameraRegistry = multiViewLoader.registry;
                        if (nextIndex < cameraRegistry.cameras.size()) {
                            ((MultiViewActivity) multiViewLoader.activity).setupCamera(cameraRegistry, multiViewLoader.index + 1, multiViewLoader.options);
                        } else {
                            MultiViewActivity multiViewActivity = (MultiViewActivity) multiViewLoader.activity;
                            multiViewActivity.finishSetup();
                            multiViewActivity.startStreams();
                        }
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    HostActivity hostActivity = multiViewLoader.activity;
                    errorLogger.logError("mv setup comp", e, true);
                    return;
                } catch (Error e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    HostActivity hostActivity = multiViewLoader.activity;
                    errorLogger.logMessage("mv setup " + e.getMessage(), true);
                    return;
                }
            case 8:
                // Shows how to reach the local RTSP stream. An rtsp URL on the device's local IP
                // and port 8556, user admin and the CameraManager device code as password are
                // formatted into the streamingoverwifimsg string.
                OnDeviceCameraActivity onDeviceCameraActivity = (OnDeviceCameraActivity) ((StreamInfoTask) this.target).activity;
                int cameraRequestCode = OnDeviceCameraActivity.UNSET_FLAG;
                try {
                    CameraManager cameraManager = CameraManager.getInstance(onDeviceCameraActivity.getApplicationContext());
                    Context applicationContext = onDeviceCameraActivity.getApplicationContext();
                    cameraManager.getClass();
                    String deviceId = CameraManager.getDeviceCode(applicationContext);
                    String streamInfo = onDeviceCameraActivity.getString(R.string.streamingoverwifimsg,
                            " rtsp://" + CameraDefaults.getLocalIpAddress() + ":8556 " + onDeviceCameraActivity.getString(R.string.user) + ": admin / "
                            + onDeviceCameraActivity.getString(R.string.password) + ": " + deviceId);
                    ((TextView) onDeviceCameraActivity.findViewById(R.id.streamipinfo)).setText(streamInfo);
                    onDeviceCameraActivity.findViewById(R.id.ipinfoholder).setVisibility(0);
                    // When streamFlag is set, an OnDeviceCameraTask of kind 2 is posted on the
                    // info holder to run 2000 ms later. Otherwise the info is shown with no
                    // follow-up.
                    if (onDeviceCameraActivity.streamFlag) {
                        onDeviceCameraActivity.findViewById(R.id.ipinfoholder).postDelayed(new OnDeviceCameraTask(onDeviceCameraActivity, 2), 2000L);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    onDeviceCameraActivity.getApplicationContext();
                    errorLogger.logError("streamipinfo", e, true);
                    return;
                }
            case 9:
                CallbackDispatcher callbackDispatcher2 = (CallbackDispatcher) this.target;
                try {
                    OnDeviceCameraActivity onDeviceCameraActivity2 = (OnDeviceCameraActivity) callbackDispatcher2.target;
                    // Posts the activity's refresh task to run 100 ms later on its main handler.
                    // The task is created once and then reused, so repeated posts share one
                    // instance. A null handler skips the post.
                    Handler handler = onDeviceCameraActivity2.mainHandler;
                    if (handler != null) {
                        if (onDeviceCameraActivity2.refreshTask == null) {
                            onDeviceCameraActivity2.refreshTask = new OnDeviceCameraTask(onDeviceCameraActivity2, 0);
                        }
                        handler.postDelayed(onDeviceCameraActivity2.refreshTask, 100L);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    Object dispatcherTarget = callbackDispatcher2.target;
                    errorLogger.logError("error running handler", e, true);
                    return;
                }
            case 10:
                synchronized (ErrorLogger.class) {
                }
                // Starts recording on the activity's RTSP server and refreshes the recording
                // indicator. Without a server nothing happens, and a failure is logged as
                // strstrec.
                OnDeviceCameraActivity onDeviceCameraActivity4 = (OnDeviceCameraActivity) ((RtspRestartTask) this.target).activity;
                try {
                    CustomRtspServer rtspServer = onDeviceCameraActivity4.rtspServer;
                    if (rtspServer != null) {
                        rtspServer.startRecording();
                        onDeviceCameraActivity4.updateRecordingIndicator();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    onDeviceCameraActivity4.getApplicationContext();
                    errorLogger.log("strstrec", e);
                    return;
                }
            case 11:
                // Fills the on-device camera details screen: name, manufacturer and model, six
                // option checkboxes each bound to a listener, and a quality spinner. Any exception
                // is shown as a toast with its localized message rather than logged.
                OnDeviceCameraDetailsActivity onDeviceCameraDetailsActivity = (OnDeviceCameraDetailsActivity) ((DetailsLoadTask) this.target).activity;
                int detailsRequestCode = OnDeviceCameraDetailsActivity.REQUEST_CODE;
                onDeviceCameraDetailsActivity.getClass();
                try {
                    CameraManager cameraManager2 = CameraManager.getInstance(onDeviceCameraDetailsActivity.getApplicationContext());
                    CameraSettings cameraSetting = cameraManager2.getCameraSetting(onDeviceCameraDetailsActivity);
                    CameraConfig cameraConfig = CameraManager.getInstance(onDeviceCameraDetailsActivity.getApplicationContext()).getCameraConfig(onDeviceCameraDetailsActivity.getApplicationContext());
                    Camera camera = onDeviceCameraDetailsActivity.getCamera();
                    TextView textView2 = (TextView) onDeviceCameraDetailsActivity.findViewById(R.id.devname);
                    String str = camera.name;
                    textView2.setText(str);
                    ((TextView) onDeviceCameraDetailsActivity.findViewById(R.id.contrpnt)).setText(((String) camera.info.manufacturer) + " " + ((String) camera.info.model));
                    // The geotag box reads its initial state from a freshly fetched setting, while
                    // its listener is given cameraSetting.
                    final CheckBox checkBox = (CheckBox) onDeviceCameraDetailsActivity.findViewById(R.id.geotagsch);
                    checkBox.setChecked(CameraManager.getInstance(onDeviceCameraDetailsActivity.getApplicationContext()).getCameraSetting(onDeviceCameraDetailsActivity.getApplicationContext()).geotagging);
                    checkBox.setOnCheckedChangeListener(new SettingsCheckedListener(onDeviceCameraDetailsActivity, cameraSetting, 2));
                    final CheckBox checkBox2 = (CheckBox) onDeviceCameraDetailsActivity.findViewById(R.id.snvid);
                    // Audio shows as muted when the config says so or when RECORD_AUDIO is not
                    // granted, since checkSelfPermission returns 0 only for PERMISSION_GRANTED.
                    checkBox2.setChecked(cameraConfig.muteAudio || androidx.core.content.ContextCompat.checkSelfPermission(onDeviceCameraDetailsActivity, "android.permission.RECORD_AUDIO") != 0);
                    checkBox2.setOnCheckedChangeListener(new CameraOptionCheckedListener(onDeviceCameraDetailsActivity, checkBox2, cameraConfig, cameraManager2, 0));
                    final CheckBox checkBox3 = (CheckBox) onDeviceCameraDetailsActivity.findViewById(R.id.basestation);
                    // A base station flag left on while AppBuild features are disabled is switched
                    // off and saved before the checkbox reads it, so the box never appears checked
                    // in that state.
                    if (cameraConfig.baseStation && !AppBuild.instance.featuresEnabled) {
                        cameraConfig.baseStation = false;
                        cameraManager2.saveCameraConfig(onDeviceCameraDetailsActivity.getApplicationContext(), cameraConfig);
                    }
                    checkBox3.setChecked(cameraConfig.baseStation);
                    checkBox3.setOnCheckedChangeListener(new CameraOptionCheckedListener(onDeviceCameraDetailsActivity, checkBox3, cameraConfig, cameraManager2, 1));
                    CheckBox checkBox4 = (CheckBox) onDeviceCameraDetailsActivity.findViewById(R.id.keepscreenon);
                    checkBox4.setChecked(cameraConfig.keepScreenOn);
                    checkBox4.setOnCheckedChangeListener(new CameraToggleListener(onDeviceCameraDetailsActivity, cameraConfig, cameraManager2, 0));
                    CheckBox checkBox5 = (CheckBox) onDeviceCameraDetailsActivity.findViewById(R.id.keepscreenon2);
                    checkBox5.setChecked(cameraConfig.keepScreenOn2);
                    checkBox5.setOnCheckedChangeListener(new CameraToggleListener(onDeviceCameraDetailsActivity, cameraConfig, cameraManager2, 1));
                    CheckBox checkBox6 = (CheckBox) onDeviceCameraDetailsActivity.findViewById(R.id.showevmwithvpnchck);
                    checkBox6.setChecked(cameraConfig.showWithVpn);
                    checkBox6.setOnCheckedChangeListener(new CameraToggleListener(onDeviceCameraDetailsActivity, cameraConfig, cameraManager2, 2));
                    Spinner spinner = (Spinner) onDeviceCameraDetailsActivity.findViewById(R.id.preferedqua);
                    ArrayList arrayList = new ArrayList();
                    String string = onDeviceCameraDetailsActivity.getString(R.string.defaultquapref);
                    String string2 = onDeviceCameraDetailsActivity.getString(R.string.lowquapref);
                    String string3 = onDeviceCameraDetailsActivity.getString(R.string.midquapref);
                    String string4 = onDeviceCameraDetailsActivity.getString(R.string.highquapref);
                    // Maps each label back to its VideoQuality. The default label is a key but
                    // never enters the list, so the spinner offers only the supported low, mid and
                    // high entries, in that order.
                    HashMap hashMap = new HashMap();
                    hashMap.put(string, VideoQuality.DEFAULT);
                    hashMap.put(string2, VideoQuality.LOW);
                    hashMap.put(string3, VideoQuality.MEDIUM);
                    hashMap.put(string4, VideoQuality.HIGH);
                    if (cameraSetting.sdSupported) {
                        arrayList.add(string2);
                    }
                    if (cameraSetting.hdSupported) {
                        arrayList.add(string3);
                    }
                    if (cameraSetting.fhdSupported) {
                        arrayList.add(string4);
                    }
                    ArrayAdapter arrayAdapter = new ArrayAdapter(onDeviceCameraDetailsActivity, R.layout.simplespinneseleitem, R.id.tvdetstyext, arrayList);
                    arrayAdapter.setDropDownViewResource(R.layout.simplespinnerdrowdoitem);
                    spinner.setAdapter(arrayAdapter);
                    VideoQuality videoQuality = cameraSetting.preferredQuality;
                    // Selects the entry whose quality equals the preferred one. With sd off and hd
                    // and fhd on, the list is mid, high, and a HIGH preference selects index 1. A
                    // preference with no listed entry, such as DEFAULT, leaves the spinner's
                    // initial selection.
                    while (index < arrayList.size()) {
                        if (videoQuality.equals(hashMap.get(arrayList.get(index)))) {
                            spinner.setSelection(index);
                        }
                        index++;
                    }
                    spinner.setOnItemSelectedListener(new QualitySelectedListener(onDeviceCameraDetailsActivity, arrayList, string, cameraSetting, string2, string3, string4, cameraManager2));
                    return;
                } catch (Exception e) {
                    MessageUtils.showToast(onDeviceCameraDetailsActivity, e.getLocalizedMessage());
                    return;
                }
            case 12:
                // Shows the not-paired toast on the PairingClientActivity reached through the
                // callbacks host. There is no try here, so a failed cast propagates out of run().
                PairingClientActivity pairingClientActivity = (PairingClientActivity) ((androidx.leanback.widget.F_2) ((CameraCallbacks) this.target).host).c;
                String message = pairingClientActivity.getString(R.string.devicenotpairedmsg);
                int clientRequestCode = PairingClientActivity.REQUEST_CODE;
                MessageUtils.showToast(pairingClientActivity, message);
                return;
            case 13:
                PairingHostActivity pairingHostActivity = (PairingHostActivity) this.target;
                try {
                    int hostRequestCode = PairingHostActivity.REQUEST_CODE;
                    // Turns on Firebase Messaging auto-init only if it is off, before hosting
                    // starts with an EventRouter of kind 13 as its callback.
                    if (!FirebaseMessaging.getInstance().isAutoInitEnabled()) {
                        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                    }
                    pairingHostActivity.pairingService.startHosting(pairingHostActivity, new EventRouter(pairingHostActivity, 13));
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("shostp", e, true);
                    return;
                }
            case 14:
                hideDownloadView();
                return;
            case 15:
                // Hides the download activity's progress view when one exists. A null view is left
                // alone.
                View view = ((PlaybackDownloadActivity) ((EventRouter) this.target).target).progressView;
                if (view != null) {
                    view.setVisibility(8);
                }
                return;
            case 16:
                // Resumes playback only when the activity holds a player.
                PlaybackVideoActivity playbackVideoActivity = ((PlaybackResumeTask) this.target).activity;
                StreamPlayer streamPlayer = playbackVideoActivity.player;
                if (streamPlayer != null) {
                    playbackVideoActivity.resumePlayback(streamPlayer);
                    return;
                }
                return;
            case 17:
                // Copies the snapshot file whose path is the current DeviceKey's name into the
                // shared image collection as a JPEG titled camera name, underscore and IP.
                SnapshotActivity snapshotActivity = ((SnapshotSaveTask) this.target).activity;
                snapshotActivity.getClass();
                try {
                    DeviceKey deviceKey = (DeviceKey) DiagnosticsLog.getCounterInstance().lock;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                    contentValues.put("mime_type", "image/jpeg");
                    String fileName = deviceKey.camera.name + "_" + deviceKey.ip;
                    contentValues.put("title", fileName);
                    contentValues.put("_display_name", fileName);
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // From API 29 the item goes to the external_primary volume and is marked
                    // pending while its bytes are written, so other apps do not see a partial
                    // image.
                    if (Build.VERSION.SDK_INT >= 29) {
                        uri = MediaStore.Images.Media.getContentUri("external_primary");
                        contentValues.put("is_pending", (Integer) 1);
                    }
                    ContentResolver contentResolver = snapshotActivity.getContentResolver();
                    Uri insert = contentResolver.insert(uri, contentValues);
                    OutputStream openOutputStream = contentResolver.openOutputStream(insert);
                    FileInputStream fileInputStream = new FileInputStream(deviceKey.name);
                    byte[] buffer = new byte[1024];
                    // Copies 1024 bytes at a time until read returns 0 or less. End of stream
                    // gives -1.
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        openOutputStream.write(buffer, 0, read);
                    }
                    CameraValidator.closeQuietly(openOutputStream);
                    CameraValidator.closeQuietly(fileInputStream);
                    // Clearing is_pending publishes the image. The saved message appears only on
                    // API 29 and later, so older versions save without a message.
                    if (Build.VERSION.SDK_INT >= 29) {
                        contentValues.put("is_pending", (Integer) 0);
                        contentResolver.update(insert, contentValues, null, null);
                        MessageUtils.showMessage(snapshotActivity, snapshotActivity.getString(R.string.snapshotsavedmessage, fileName + ".jpg"), null);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("savetogall", e, true);
                    return;
                }
            case 18:
                clearSnapshotText();
                return;
            case 19:
                ArchiveSnapshotTask archiveSnapshotTask = (ArchiveSnapshotTask) this.target;
                try {
                    // Saves the player's current snapshot as a JPEG named from the present date
                    // under archsnap/ plus the stream source name, then confirms with a toast on
                    // the player's activity.
                    MediaUtilsKt.saveBitmapAsJpeg((Activity) archiveSnapshotTask.activity, ((StreamPlayer) archiveSnapshotTask.player).snapshot, MediaUtilsKt.createPhotoFileName(new Date()), "archsnap/" + ((StreamPlayer) archiveSnapshotTask.player).streamSource.name);
                    MessageUtils.showToast(((StreamPlayer) archiveSnapshotTask.player).activity, ((StreamPlayer) archiveSnapshotTask.player).activity.getString(R.string.pictureisstoredintoarchive));
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("plsnapstore", e, true);
                    return;
                }
            case 20:
                ((PlayerRestartTask) this.target).controller.seekTo(0L);
                return;
            // Kinds 21 to 24 delegate to the helpers above. Kinds 22 and 24 catch their own
            // failures, 21 resubmits itself and then rethrows, and 23 has no catch.
            case 21:
                drainRequestQueue();
                return;
            case 22:
                notifyBillingDisconnected();
                return;
            case 23:
                handleAsyncTimeout();
                return;
            case 24:
                stopRtspServer();
                return;
            // Any kind without its own branch treats the target as a DeferredAction and runs it.
            default:
                ((DeferredAction) this.target).execute();
                return;
        }
    }
}
