/*
 * Adapts many unrelated callback interfaces onto one object, so a single instance can be
 * registered with camera-session, billing, playback, discovery, install and TV-browse APIs alike.
 * Each instance holds an untyped target and an int kind. Most callbacks cast the target to the one
 * type they expect and forward to it, often posting the UI work through runOnUiThread. The kind
 * only picks a branch in the first constructor and in four callbacks. Nothing checks that the
 * target fits the method being called, so the router must be built with the target its callbacks
 * assume; a mismatch throws ClassCastException at the cast. Several interface methods are no-ops
 * or return fixed values.
 */
package dorlador.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.O_2;
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk;
import androidx.leanback.widget.B0_2;
import androidx.leanback.widget.F_2;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.r0_2;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzc;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.system.MotionDetectService;
import com.jaldario.ap.dorlador.tv.CameraListActivityTv;
import com.jaldario.ap.dorlador.tv.PlaybackDownloadFragmentTv;
import com.jaldario.ap.dorlador.tv.PlaybackVideoActivityTv;
import com.jaldario.ap.dorlador.tv.SnapshotActivityTv;
import com.jaldario.ap.dorlador.ui.AIModuleInstallActivity;
import com.jaldario.ap.dorlador.ui.AddCameraActivity;
import com.jaldario.ap.dorlador.ui.AddCameraDiscoveryActivity;
import com.jaldario.ap.dorlador.ui.AddCameraMakeModelActivity;
import com.jaldario.ap.dorlador.ui.AddCameraRtspTestActivity;
import com.jaldario.ap.dorlador.ui.CustomerSupportActivity;
import com.jaldario.ap.dorlador.ui.PairingHostActivity;
import com.jaldario.ap.dorlador.ui.PlaybackActivity;
import com.jaldario.ap.dorlador.ui.PlaybackDownloadActivity;
import com.jaldario.ap.dorlador.ui.SnapshotsActivity;

import support.VersionUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executors;

import actions.Action;
import h.HostActivity;
import analytics.Analytics;
import app.camera3.ActionRunnable;
import app.camera3.ActivityHolder;
import app.camera3.DelayedAction;
import app.camera3.ErrorListener;
import app.camera3.TimelineListener;
import app.camera3.UiTask;
import app.camera3.ViewRunnable;
import app.motion.diff.DiagnosticsLog;
import j1.SecurityState;
import billing.PurchaseResult;
import calendar.CalendarHolder;
import compat.CameraCharacteristicsHolder;
import chunk.ChunkLoadable;
import chunk.ChunkSourceState;
import discovery.AppComponents;
import discovery.CameraController;
import discovery.CameraDefaults;
import discovery.ConnectionPoolHolder;
import discovery.DetectionResult;
import discovery.DeviceKey;
import core.ConnectionTestListener;
import core.DiscoveryListener;
import discovery.ErrorLogger;
import discovery.PanTiltRange;
import core.ResultListener;
import core.StatusListener;
import app.focus.SettingsHolder;
import dynamicrange.DynamicRangeDefault;
import dynamicrange.DynamicRangeWrapper;
import futures.BillingCallback;
import app.ui.tasks.MultiTaskRunnable;
import hls.MediaController;
import hls.TrackRenderer;
import app.isapi.CameraValidator;
import isapi.IsapiListener;
import isapi.IsapiProgressListener;
import kotlinrt.Intrinsics;
import app.task.ListenerRunnable;
import loader.LoadErrorAction;
import loader.Loadable;
import loader.TaskCallback;
import media.Sample;
import briravia.MessageUtils;
import app.camera2.Camera;
import app.camera2.RecordingEntry;
import motion.DismissAction;
import motion.MotionListener;
import network.Route;
import params.SourceParams;
import player.PlayerCallback;
import progress.ProgressRunnable;
import quirks.QuirkRegistry;
import reporting.ErrorReporter;
import results.BillingResult;
import results.ResultCallback;
import app.async.ActivityTask;
import segments.Chunk;
import app.camera.ConfigManager;
import app.camera.DeviceInfo;
import session.SessionController;
import session.SessionHandle;
import session.SessionRepository;
import session.SessionStates;
import source.CompositeSource;
import source.LoaderCallback;
import source.Playlist;
import states.StateListener;
import app.ptz.TaskCounter;
import tasks.TaskListener;

/**
 * Implementing every listener here lets one class stand in for each of them. Only the methods
 * whose cast matches the target's runtime type may be called on a given instance.
 */
public final class EventRouter implements IsapiListener, MotionListener, r0_2, DiscoveryListener, TaskListener, CameraController, ErrorListener, PlayerCallback, TimelineListener,
        StatusListener, IsapiProgressListener, ResultListener, StateListener, ConnectionTestListener, LoaderCallback, TaskCallback, BillingCallback, ResultCallback {

    /**
     * Kind 27 starts with an empty insertion-ordered set as its target, which removeRoute later
     * edits. Kind 29 takes whatever the quirk registry returns for ExtraCroppingQuirk. Any other
     * kind leaves the target null until it is assigned, since the field is public and not final.
     */
    public EventRouter(int i) {
        this.kind = i;
        switch (i) {
            case 27:
                this.target = new LinkedHashSet<>();
                return;
            case 29:
                ExtraCroppingQuirk quirk = (ExtraCroppingQuirk) QuirkRegistry.instance.get(ExtraCroppingQuirk.class);
                this.target = quirk;
                return;
            default:
                return;
        }
    }

    /**
     * Stores the pair as given. The kind is not checked against the target's type, so the caller
     * decides which callbacks the instance can serve.
     */
    public EventRouter(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    /**
     * On API 33 and up, a non-null profiles value is wrapped in a kind-24 router. Every other case
     * falls back to the shared DynamicRangeDefault.INSTANCE: an older API, or the key being
     * absent. For example, API 32 gives the default, API 34 with null profiles gives the default,
     * and API 34 with profiles gives the wrapper. The method never returns null.
     */
    public static EventRouter fromCharacteristics(CameraCharacteristicsHolder characteristics) {
        int sdkInt = Build.VERSION.SDK_INT;
        EventRouter router = null;
        if (sdkInt >= 33) {
            DynamicRangeProfiles profiles = (DynamicRangeProfiles) characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (profiles != null) {
                // The condition passed here is already true inside this branch, since the
                // enclosing if requires the same API level.
                android.support.v4.media.session.a_2.k(sdkInt >= 33,
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.");
                router = new EventRouter(new DynamicRangeWrapper(profiles), 24);
            }
        }
        if (router == null) {
            return DynamicRangeDefault.INSTANCE;
        }
        return router;
    }

    /**
     * Runs entirely under the controller's lock, so the abort, the state read and any reopen
     * cannot interleave with other code holding that lock. The session is aborted on every
     * failure. A report and a reopen follow only for state codes 3, 5 or 6.
     */
    private final void handleSessionFailure(Throwable th) {
        synchronized (((SessionController) this.target).lock) {
            ((SessionController) this.target).session.abort();
            int stateOf = SessionStates.stateOf(((SessionController) this.target).state);
            // Worked cases: state 5 with an IOException reports and reopens; state 5 with a
            // CancellationException only aborts; state 4 with any error only aborts.
            if ((stateOf == 3 || stateOf == 5 || stateOf == 6) && !(th instanceof CancellationException)) {
                ErrorReporter.report("CaptureSession", "Opening session with fail ".concat(SessionStates.nameOf(((SessionController) this.target).state)), th);
                ((SessionController) this.target).reopen();
            }
        }
    }

    @Override
    public void setPresetName(String str) {
        // Shows a success toast containing the preset name, then fetches the camera's presets
        // again so the list reflects the change. Any exception from the toast or the fetch is
        // logged and not rethrown.
        O_2 abstractEvent = (O_2) this.target;
        HostActivity hostActivity = (HostActivity) abstractEvent.d;
        try {
            MessageUtils.showToast(hostActivity, hostActivity.getString(R.string.msg_func_call_success, str));
            TaskCounter taskCounter = (TaskCounter) abstractEvent.g;
            Camera camera = (Camera) abstractEvent.f;
            // Calling getClass on a null reference throws NullPointerException. A missing task
            // counter therefore fails here, before fetchPresets, and lands in the catch below.
            taskCounter.getClass();
            ConnectionPoolHolder.getInstance().fetchPresets(hostActivity, camera, new PanTiltRange(taskCounter, 22, hostActivity, camera));
        } catch (Exception e) {
            ErrorLogger.getInstance().error("show set preset", e, true);
        }
    }

    @Override
    public void onLoadStarted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, int retryCount) {

    }

    @Override
    public void onCameraAdded(Camera camera) {
        // The camera is handed to the activity held in the target's c field. The MultiTaskRunnable
        // runs on that activity's main thread, whatever thread delivers this callback.
        F_2 viewActionClickListener = (F_2) this.target;
        AddCameraActivity addCameraActivity = (AddCameraActivity) viewActionClickListener.c;
        addCameraActivity.runOnUiThread(new MultiTaskRunnable(this, 19, camera, false));
    }

    @Override
    public void finishDiscovery() {
        ((AddCameraDiscoveryActivity) this.target).finish();
    }

    @Override
    public boolean isReady() {
        // Always reports ready; nothing is checked.
        return true;
    }

    @Override
    public void onBillingInitResult(int i, String str, String str2) {
        // Every call is handled as a failure, whatever the code: it is logged as "billInit:" plus
        // the code, the loading state is cleared and a generic error dialog is shown. Both string
        // arguments are ignored, and any exception is swallowed silently.
        CameraListActivityTv cameraListActivityTv = (CameraListActivityTv) this.target;
        try {
            ErrorLogger errorLogger = ErrorLogger.getInstance();
            cameraListActivityTv.getApplicationContext();
            errorLogger.log("billInit:" + i, true);
            CameraListActivityTv.setLoading(cameraListActivityTv, false);
            MessageUtils.showDialog(cameraListActivityTv, cameraListActivityTv.getString(R.string.msg_error_processing), null);
        } catch (Exception unused) {
        }
    }

    @Override
    public void showDownloadMessage(String msg) {
        int i = PlaybackDownloadActivity.REQUEST_CODE;
        PlaybackDownloadActivity playbackDownloadActivity = (PlaybackDownloadActivity) this.target;
        // A destroyed or finishing activity gets nothing posted, so no UI work is queued against a
        // screen that is going away.
        if (playbackDownloadActivity.isDestroyed() || playbackDownloadActivity.isFinishing()) {
            return;
        }
        playbackDownloadActivity.runOnUiThread(new ActionRunnable(12, playbackDownloadActivity, msg));
    }

    @Override
    public void showPairingError() {
        PairingHostActivity pairingHostActivity = (PairingHostActivity) this.target;
        // The two resource strings are joined with a single space into one dialog message.
        String string = pairingHostActivity.getString(R.string.err_pairing_unable_to_connect) + " " + pairingHostActivity.getString(R.string.msg_pairing_unable_to_connect_check_network);
        int i = PairingHostActivity.REQUEST_CODE;
        pairingHostActivity.getClass();
        MessageUtils.showDialog(pairingHostActivity, string, null);
    }

    @Override
    public void onStop() {

    }

    @Override
    public long getTotalBytes() {
        // Always reports zero total bytes.
        return 0L;
    }

    /**
     * Returns RETRY for every load error, whatever the exception, the durations or the count
     * passed in.
     */
    @Override
    public Action onLoadError(Loadable loadable, long loadDurationMs, long loadDurationMs2, IOException iOException, int i) {
        ChunkLoadable chunkLoadable = (ChunkLoadable) loadable;
        if (!((ChunkSourceState) this.target).released) {
            SourceParams ptzParams = ((ChunkSourceState) this.target).ptzParams;
        }
        return LoadErrorAction.RETRY;
    }

    @Override
    public void onPause() {

    }

    @Override
    public long getSeekUs(long l) {
        // Always 1, whatever the argument.
        return 1L;
    }

    @Override
    public long getDurationUs(long l, long l2) {
        // Always 1, whatever the arguments.
        return 1L;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public ImageView getImageView() {
        // The target must be an ImageCardView, such as CameraCardView.
        return ((ImageCardView) this.target).getMainImageView();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDetection(DetectionResult detectionResult) {
        // The result is posted to the pairing screen's UI thread as ListenerRunnable mode 14. A
        // failure to post is logged under "ondetect" instead of being thrown.
        Activity activity = (PairingHostActivity) this.target;
        try {
            activity.runOnUiThread(new ListenerRunnable(14, this, detectionResult));
        } catch (Exception e) {
            ErrorLogger.getInstance().error("ondetect", e, true);
        }
    }

    @Override
    public void onSnapshotsReady(List list) {
        // Unlike onDetection, this has no try/catch, so a wrong target type or a failed post
        // propagates to the caller.
        ListenerRunnable listenerRunnable = new ListenerRunnable(15, this, list);
        ((SnapshotsActivity) this.target).runOnUiThread(listenerRunnable);
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onEventsReceived(List list) {
        // Kind 4 opens video playback for the selected camera only when events exist, else clears
        // its status; every other kind hands the list to the playback activity on its UI thread.
        switch (this.kind) {
            case 4:
                SnapshotActivityTv snapshotActivityTv = (SnapshotActivityTv) this.target;
                try {
                    if (!list.isEmpty()) {
                        Intent intent = new Intent(snapshotActivityTv, PlaybackVideoActivityTv.class);
                        snapshotActivityTv.getClass();
                        // The camera name comes from the shared DiagnosticsLog counter instance,
                        // not from the snapshot screen. Its lock field must hold an
                        // app.camera2.DeviceKey with a camera. Otherwise the exception is caught
                        // below and logged as "aievent2v".
                        String str = ((app.camera2.DeviceKey) DiagnosticsLog.getCounterInstance().lock).camera.name;
                        intent.putExtra("SELECTED_CAMERA_NAME", str);
                        snapshotActivityTv.startActivity(intent);
                    } else {
                        // No recording that day: the "Connecting…" status is cleared.
                        snapshotActivityTv.runOnUiThread(new ActivityTask(this, 25));
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().error("aievent2v", e, true);
                    return;
                }
            default:
                // There is no emptiness check in this branch, so even an empty list is passed to
                // the playback activity as ActionRunnable mode 10.
                int i = PlaybackActivity.REQUEST_CODE;
                PlaybackActivity playbackActivity = (PlaybackActivity) this.target;
                playbackActivity.getClass();
                playbackActivity.runOnUiThread(new ActionRunnable(10, playbackActivity, list));
                return;
        }
    }

    /**
     * Sets the progress label and shows the spinner; visibility 0 is View.VISIBLE. A missing view
     * or wrong target type is logged rather than thrown.
     */
    public void showInstalling() {
        HostActivity aIModuleInstallActivity = (AIModuleInstallActivity) this.target;
        try {
            int i = AIModuleInstallActivity.REQUEST_CODE;
            ((TextView) aIModuleInstallActivity.findViewById(R.id.tv_progress)).setText(R.string.msg_install_in_progress);
            aIModuleInstallActivity.findViewById(R.id.pb_progress_bar).setVisibility(0);
            Analytics.getInstance().getClass();
        } catch (Exception e) {
            ErrorLogger.getInstance().error("inststat failed", e, true);
        }
    }

    /**
     * Marks the install as finished: the label text changes, the spinner is hidden (8 is
     * View.GONE) and the bar is set to 100. The motion detection service is then asked to
     * initialise AI vision detection.
     */
    public void onInstallComplete() {
        try {
            HostActivity target = (AIModuleInstallActivity) this.target;
            int i = AIModuleInstallActivity.REQUEST_CODE;
            ((TextView) target.findViewById(R.id.tv_progress)).setText(R.string.msg_installed_ok);
            ((AIModuleInstallActivity) this.target).findViewById(R.id.pb_progress_bar).setVisibility(8);
            ((ProgressBar) ((AIModuleInstallActivity) this.target).findViewById(R.id.pb_progress)).setProgress(100);
            Analytics.getInstance().getClass();
            ConfigManager configManager = ConfigManager.getInstance();
            Context context = (AIModuleInstallActivity) this.target;
            // Locking on the ConfigManager singleton serialises this bind with any other code that
            // synchronises on the same instance. The inner catch logs a service failure as
            // "initaivision", separately from UI failures, which are logged as "inststat ok".
            synchronized (configManager) {
                try {
                    // The application context outlives the activity, so the service intent is not
                    // tied to this screen's lifecycle.
                    Context context2 = context.getApplicationContext();
                    Intent intent = new Intent(context2, MotionDetectService.class);
                    intent.setAction("INIT_AIVISION_DETECTION");
                    configManager.bindAndSendIntent(context2, intent);
                } catch (Exception e) {
                    ErrorLogger.getInstance().error("initaivision", e, true);
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().error("inststat ok", e, true);
        }
    }

    /**
     * Each call decrements pendingCount, and only a call that brings it to zero or below builds
     * the source. It gathers every renderer's samples into one array, in renderer order, wraps
     * them in a CompositeSource and reports onPrepared. For example, pendingCount 2 with renderers
     * holding 3 and 2 samples: the first call leaves 1 and returns; the second reaches 0 and
     * builds 5 samples. Indices 0–2 come from the first renderer and 3–4 from the second. Any
     * further call drives the count negative and rebuilds and notifies again.
     */
    public void finalizeSources() {
        MediaController mediaController = (MediaController) this.target;
        int i = mediaController.pendingCount - 1;
        mediaController.pendingCount = i;
        if (i > 0) {
            return;
        }
        TrackRenderer[] trackRendererArr = mediaController.trackRenderers;
        int i2 = 0;
        // The first pass sizes the array to the exact total, so the copy loop below always fits.
        for (TrackRenderer trackRenderer : trackRendererArr) {
            i2 += trackRenderer.samples.size;
        }
        Sample[] sampleArr = new Sample[i2];
        TrackRenderer[] trackRendererArr2 = mediaController.trackRenderers;
        int i3 = 0;
        for (TrackRenderer trackRenderer2 : trackRendererArr2) {
            int i4 = trackRenderer2.samples.size;
            int i5 = 0;
            while (i5 < i4) {
                sampleArr[i3] = trackRenderer2.samples.get(i5);
                i5++;
                i3++;
            }
        }
        mediaController.compositeSource = new CompositeSource(sampleArr);
        mediaController.listener.onPrepared(mediaController);
    }

    @Override
    public void onStatusMessage(String message) {
        // Kind 4 toasts the message and clears the snapshot screen's status. Kind 14 posts the
        // message to the playback screen as ActionRunnable mode 9. Every other kind posts UiTask
        // mode 15 to the download screen, logs a warning and shows the message in a dialog. That
        // dialog is opened directly on the calling thread.
        switch (this.kind) {
            case 4:
                SnapshotActivityTv snapshotActivityTv = (SnapshotActivityTv) this.target;
                MessageUtils.showToast(snapshotActivityTv, message);
                snapshotActivityTv.runOnUiThread(new ActivityTask(this, 25));
                return;
            case 14:
                ActionRunnable actionRunnable = new ActionRunnable(9, this, message);
                ((PlaybackActivity) this.target).runOnUiThread(actionRunnable);
                return;
            default:
                UiTask uiTask = new UiTask(this, 15);
                PlaybackDownloadActivity playbackDownloadActivity = (PlaybackDownloadActivity) this.target;
                playbackDownloadActivity.runOnUiThread(uiTask);
                ErrorLogger errorLogger = ErrorLogger.getInstance();
                playbackDownloadActivity.getApplicationContext();
                errorLogger.warn(message);
                MessageUtils.showDialog(playbackDownloadActivity, message, null);
                return;
        }
    }

    public void showDeleteResult(boolean success) {
        CustomerSupportActivity customerSupportActivity = (CustomerSupportActivity) this.target;
        try {
            // Picks the success or failure text from the flag. A failure to show the dialog only
            // logs a short warning and does not rethrow.
            MessageUtils.showDialog(customerSupportActivity, success ? customerSupportActivity.getString(R.string.msg_customer_support_delete_fid_ok) : customerSupportActivity.getString(R.string.msg_customer_support_delete_fid_failed), null);
        } catch (Exception unused) {
            ErrorLogger.getInstance().warn("ondelfidresult");
        }
    }

    @Override
    public long getStartTimeUs(long l) {
        // Always zero, whatever the argument.
        return 0L;
    }

    /**
     * Returns the next text line and skips any binary frames met before it. It returns null on end
     * of stream before a line starts, or when a frame header is cut short. Carriage returns are
     * dropped anywhere, a line ends at a line feed or at end of stream, and bytes are decoded as
     * US-ASCII. For example, "RTSP/1.0 200 OK\r\n" gives "RTSP/1.0 200 OK", and a bare "\r\n"
     * gives an empty string.
     */
    public String readResponseLine() throws IOException {
        while (true) {
            InputStream inputStream = (BufferedInputStream) this.target;
            int read = inputStream.read();
            if (read == -1) {
                return null;
            }
            if (read == 36) {
                // '$' starts an interleaved binary frame: channel byte, then a 16-bit length to skip
                int read2 = inputStream.read();
                int read3 = inputStream.read();
                int read4 = inputStream.read();
                // InputStream.read returns 0–255 or -1, so the OR is negative only when one of the
                // three header reads hit end of stream.
                if ((read2 | read3 | read4) >= 0) {
                    // The two length bytes are big-endian; for example 0x01 then 0x2C gives 300
                    // bytes to skip.
                    int i2 = (read3 << 8) | read4;
                    while (i2 > 0) {
                        long skip = inputStream.skip(i2);
                        if (skip > 0) {
                            i2 -= (int) skip;
                        } else {
                            // skip may return 0 without being at end of stream, so one byte is
                            // read to tell the cases apart. End of stream in the middle of a frame
                            // throws instead of returning null.
                            if (inputStream.read() == -1) {
                                throw new IOException("EOF");
                            }
                            i2--;
                        }
                    }
                } else {
                    return null;
                }
            } else {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(128);
                // A leading CR or LF is dropped rather than ending the line, so reading continues
                // until the next line feed.
                if (read != 13 && read != 10) {
                    byteArrayOutputStream.write(read);
                }
                while (true) {
                    int read5 = inputStream.read();
                    if (read5 == -1 || read5 == 10) {
                        return byteArrayOutputStream.toString(StandardCharsets.US_ASCII.name());
                    }
                    if (read5 != 13) {
                        byteArrayOutputStream.write(read5);
                    }
                }
            }
        }
    }

    @Override
    public long clampTime(long l, long l2) {
        // Returns the second argument unchanged and ignores the first.
        return l2;
    }

    /**
     * Rejects an empty list, then collects the distinct product types, leaving out
     * "play_pass_subs". More than one remaining type is rejected. For example, [subs, subs,
     * play_pass_subs] passes, with the set holding only subs, while [inapp, subs] throws. On
     * success the target is replaced, so the router no longer refers to its earlier target.
     */
    public void setProducts(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet hashSet = new HashSet();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            SecurityState product = (SecurityState) it.next();
            if (!"play_pass_subs".equals(product.productType)) {
                hashSet.add(product.productType);
            }
        }
        if (hashSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        this.target = zzbt.zzj(arrayList);
    }

    /**
     * Synchronised on this router, so removals serialise with each other. The target must be the
     * set installed by the kind-27 constructor, or one assigned later.
     */
    public synchronized void removeRoute(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        ((LinkedHashSet) this.target).remove(route);
    }

    // Reloads the TV recordings list that this router serves (SessionReleaseTask mode 14).
    public void refreshViews() {
        ((PlaybackDownloadFragmentTv) this.target).listController.refresh();
    }

    @Override
    public void refreshList() {
        // Only switches the list screen into its loading state; nothing is reloaded here.
        CameraListActivityTv.setLoading((CameraListActivityTv) this.target, true);
    }

    @Override
    public void onTestFailed(int error, String msg, Throwable th) {
        AddCameraRtspTestActivity addCameraRtspTestActivity = (AddCameraRtspTestActivity) this.target;
        // Error 11 (timeout) while the test screen is active shows no report; the check is retried a
        // second later.
        if (error != 11 || !addCameraRtspTestActivity.testing) {
            // Every other failure is reported in a dialog, with an empty camera name when the
            // activity has no camera yet. The camera is then removed by name from the app's
            // components, so a camera that failed its test is not kept.
            int i = AddCameraRtspTestActivity.REQUEST_CODE;
            try {
                Camera camera = addCameraRtspTestActivity.getCamera();
                ErrorReporter.reportWithDialog(addCameraRtspTestActivity, camera != null ? camera.name : "", error, msg, th, new CallbackDispatcher(addCameraRtspTestActivity, 10));
                if (camera != null) {
                    AppComponents.from(addCameraRtspTestActivity).removeCamera(addCameraRtspTestActivity, camera.name);
                    if (error == 5 && camera.info != null) {
                        Analytics analytics = Analytics.getInstance();
                        Object str = camera.info.manufacturer;
                        analytics.getClass();
                    }
                    if (error == 6 && camera.info != null) {
                        Analytics analytics2 = Analytics.getInstance();
                        Object str2 = camera.info.manufacturer;
                        analytics2.getClass();
                    }
                }
                DiagnosticsLog.getLogInstance().logOnce("add gcam vplay " + (String) camera.info.manufacturer + " " + (String) camera.info.model + " " + VersionUtils.describeCode(error) + " " + msg);
                return;
            } catch (Exception e2) {
                ErrorLogger.getInstance().error("addcamrtspconerr", e2, true);
                return;
            }
        }
        // The Handler is bound to the main looper, so the delayed action runs on the UI thread
        // whichever thread called this.
        new Handler(addCameraRtspTestActivity.getMainLooper()).postDelayed(new DelayedAction(this, 1), 1000L);
    }

    @Override
    public void onStreamReady(boolean result) {
        // The boolean result is ignored; every call posts DelayedAction mode 0 to the test
        // screen's UI thread. A posting failure is logged.
        Activity activity = (AddCameraRtspTestActivity) this.target;
        try {
            activity.runOnUiThread(new DelayedAction(this, 0));
        } catch (Exception e) {
            ErrorLogger.getInstance().error("checkgencamtv", e, true);
        }
    }

    @Override
    public void onAlternativeBillingFinished(Object obj) {
        BillingResult result = (BillingResult) obj;
        // The code derived from the result intent is forwarded, along with the intent's extras, to
        // the activity's receiver when one is set. A null intent sends null extras.
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        proxyBillingActivityV2.getClass();
        Intent intent = result.intent;
        int billingResponseCode = zzc.zzh(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.w0;
        if (resultReceiver != null) {
            resultReceiver.send(billingResponseCode, intent == null ? null : intent.getExtras());
        }
        int responseCode = result.responseCode;
        // A log line is written unless the activity result is -1, which is Activity.RESULT_OK, and
        // the billing code is 0. For example, result 0 (RESULT_CANCELED) is always logged. The
        // activity finishes in every case.
        if (responseCode != -1 || billingResponseCode != 0) {
            zzc.zzn("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + responseCode + " and billing's responseCode: " + billingResponseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onLoadCanceled(Loadable loadable, long j, long j2, boolean z) {
        ChunkLoadable chunkLoadable = (ChunkLoadable) loadable;
    }

    @Override
    public void onStart() {
    }

    @Override
    public long getNextSyncUs(long l, long l2) {
        // Always zero, whatever the arguments.
        return 0;
    }

    @Override
    public long getMinTimeUs(long l, long l2) {
        // The value equals Long.MIN_VALUE + 1 and is returned for every input.
        return -9223372036854775807L;
    }

    @Override
    public Chunk getChunkAt(long j3) {
        // The time argument is ignored; the target itself is returned as the only chunk.
        return (Chunk) this.target;
    }

    @Override
    public void n(Object obj, Object obj2) {
        // The clicked item decides the action: a NavigationItem with action 0 or 2 steps the
        // state by -1 or +1, and any other direction is ignored.
        B0_2 row = (B0_2) obj2;
        PlaybackDownloadFragmentTv playbackDownloadFragmentTv = (PlaybackDownloadFragmentTv) this.target;
        try {
            boolean z = obj instanceof NavigationItem;
            if (z) {
                int direction = ((NavigationItem) obj).action;
                if (direction == 0) {
                    PlaybackDownloadFragmentTv.updateState(playbackDownloadFragmentTv, -1);
                    return;
                } else if (direction == 2) {
                    PlaybackDownloadFragmentTv.updateState(playbackDownloadFragmentTv, 1);
                    return;
                } else {
                    return;
                }
            }
            // Recording entries show the progress overlay if the view exists, then run
            // ListenerRunnable mode 8 off the UI thread. Each click creates a new single-thread
            // executor for this. Items that are neither navigation items nor recordings are
            // ignored, and exceptions are logged as "recpldclk".
            if (obj instanceof RecordingEntry) {
                View view = playbackDownloadFragmentTv.progressOverlay;
                if (view != null) {
                    view.setVisibility(0);
                }
                Executors.newSingleThreadExecutor().execute(new ListenerRunnable(8, this, obj));
            }
        } catch (Exception e) {
            ErrorLogger instance = ErrorLogger.getInstance();
            playbackDownloadFragmentTv.getContext();
            instance.exception("recpldclk", e);
        }
    }

    @Override
    public int getImageWidth() {
        // View.getWidth is 0 until the card has been laid out.
        return ((ImageCardView) this.target).getMainImageView().getWidth();
    }

    @Override
    public void onFailure(Throwable th) {
        // Kind 22 delegates to handleSessionFailure. Every other kind tears the handle down in a
        // fixed order: release it, close its tracker, notify the repository, and finally remove it
        // from the repository's session set under that repository's lock.
        switch (this.kind) {
            case 22:
                handleSessionFailure(th);
                return;
            default:
                SessionHandle sessionHandle = (SessionHandle) this.target;
                sessionHandle.release();
                sessionHandle.tracker.close();
                SessionRepository repository = sessionHandle.repository;
                repository.onClosed(sessionHandle);
                synchronized (repository.lock) {
                    ((LinkedHashSet) repository.sessions).remove(sessionHandle);
                    return;
                }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Both branches only cast the result to Void, which null passes, and do nothing else.
        switch (this.kind) {
            case 22:
                Void result = (Void) obj;
                return;
            default:
                Void ignored = (Void) obj;
                return;
        }
    }

    @Override
    public void onProgress(int progress) {
        // Uses the same destroyed/finishing guard as showDownloadMessage before posting
        // ProgressRunnable mode 2.
        Activity activity = (PlaybackDownloadActivity) this.target;
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new ProgressRunnable(activity, progress, 2));
    }

    @Override
    public Date getEndOfDay() {
        // Works on a fresh Calendar seeded from the held one, so the held calendar is never
        // changed. Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Milliseconds are
        // copied unchanged, so 14:05:10.250 becomes 23:59:59.250.
        CalendarHolder calendarHolder = (CalendarHolder) this.target;
        calendarHolder.getClass();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(((Calendar) calendarHolder.calendar).getTime());
        calendar.set(11, 23);
        calendar.set(12, 59);
        calendar.set(13, 59);
        calendar.setTimeZone(TimeZone.getDefault());
        return calendar.getTime();
    }

    @Override
    public void onPlaylistChanged(Playlist playlist) {
        // The cast only checks that the playlist is a TrackRenderer; listeners are told the
        // controller's source changed, not which playlist did.
        TrackRenderer trackRenderer = (TrackRenderer) playlist;
        MediaController mediaController = (MediaController) this.target;
        mediaController.listener.onSourceChanged(mediaController);
    }

    @Override
    public Date getCurrentDate() {
        // Calendar.getTime returns a new Date, so callers cannot change the held calendar through
        // it.
        return ((Calendar) ((CalendarHolder) this.target).calendar).getTime();
    }

    @Override
    public void onLoadCompleted(Loadable loadable, long j, long j2) {
        ChunkLoadable chunkLoadable = (ChunkLoadable) loadable;
    }

    /**
     * Handles a failed camera add in two paths. With a discovered device that is RTSP and not a
     * 401, it hands name, address and credentials to the make/model screen and finishes this one.
     * Other failures update the settings holder with the message followed by the result code.
     * After either path, the progress is dismissed, a described error dialog is shown and the main
     * view is updated through ViewRunnable. For example, a discovered RTSP device failing with 500
     * moves to make/model, while the same device failing with 401 updates settings.
     */
    @Override
    public void onAddFailed(int result, Camera camera, String msg) {
        F_2 action = (F_2) this.target;
        ErrorLogger instance;
        try {
            instance = ErrorLogger.getInstance();
        } catch (Exception e) {
            ErrorLogger.getInstance().error("ononvifadder", e, true);
            return;
        }
        AddCameraActivity target = (AddCameraActivity) action.c;
        try {
            target.getApplicationContext();
            instance.warn("caofailed " + result + " " + msg);
            String stringExtra = target.getIntent().getStringExtra("ADD_DISCOVERED_DEVICE");
            if (stringExtra != null) {
                DeviceKey parse = DeviceKey.parse(stringExtra);
                // A 401 result, or any discovered category other than "RTSP", is reported through
                // the settings holder and stays on this screen.
                if (result == 401 || !"RTSP".equals(parse.category)) {
                    if (camera == null || camera.info == null) {
                        SettingsHolder settingsHolder = target.settings;
                        // The settings holder is created on the first failure and reused
                        // afterwards.
                        if (settingsHolder == null) {
                            target.settings = new SettingsHolder();
                        }
                        settingsHolder = target.settings;
                        settingsHolder.dispatchUpdate(target, msg + " " + result, target.getCameraAddress(), parse, true, null, null, null, null);
                    } else {
                        SettingsHolder settingsHolder = target.settings;
                        if (settingsHolder == null) {
                            target.settings = new SettingsHolder();
                        }
                        settingsHolder = target.settings;
                        String structMsg = msg + " " + result;
                        String address = target.getCameraAddress();
                        DeviceInfo deviceInfo = camera.info;
                        // The model and manufacturer are passed only when the camera and its info
                        // exist; the other branch sends nulls for them.
                        settingsHolder.dispatchUpdate(target, structMsg, address, parse, true, null, null, (String) deviceInfo.model, (String) deviceInfo.manufacturer);
                    }
                } else {
                    String string = target.getString(R.string.msg_adding_camera);
                    int i = AddCameraActivity.REQUEST_CODE;
                    target.runOnUiThread(new MultiTaskRunnable(target, 20, string, false));
                    Intent intent = new Intent(target, AddCameraMakeModelActivity.class);
                    intent.putExtra("cameraName", target.getCameraName());
                    intent.putExtra("cameraAddress", target.getCameraAddress());
                    intent.putExtra("cameraUser", ((EditText) target.findViewById(R.id.edit_user)).getText().toString());
                    intent.putExtra("cameraPassword", ((EditText) target.findViewById(R.id.edit_password)).getText().toString());
                    target.startActivity(intent);
                    target.finish();
                }
            } else {
                int i = AddCameraActivity.REQUEST_CODE;
                // Without a discovered device, an invalid address gets only a toast, and no
                // settings update is made.
                if (!CameraValidator.isValidAddress(target.getCameraAddress())) {
                    MessageUtils.showToast(target, target.getString(R.string.err_valid_address));
                } else {
                    if (target.settings == null) {
                        target.settings = new SettingsHolder();
                    }
                    target.settings.dispatchUpdate(target, msg + " " + result, target.getCameraAddress(), null, false, null, null, null, null);
                }
            }
            try {
                if (!target.isDestroyed()) {
                    // Each UI post is skipped once the activity is destroyed, and its failure is
                    // logged separately, so it cannot stop the error dialog below.
                    target.runOnUiThread(new DismissAction(target, 2));
                }
            } catch (Exception e) {
                ErrorLogger.getInstance().exception("hldnp", e);
            }
            int i = AddCameraActivity.REQUEST_CODE;
            MessageUtils.showDialog(target, CameraDefaults.describe(target, result, msg, target.getCameraAddress()), null);
            View view = target.findViewById(R.id.gpv_main);
            try {
                if (target.isDestroyed()) {
                    return;
                }
                target.runOnUiThread(new ViewRunnable(view, target, 1));
            } catch (Exception e) {
                ErrorLogger.getInstance().exception("sv", e);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().error("ononvifadder", e, true);
        }
    }

    @Override
    public void onPurchasesUpdated(PurchaseResult result, List list) {

    }

    @Override
    public long getSyncUs(long l, long l2) {
        return 0;
    }

    @Override
    public void onRecordingsLoaded(List list) {
        // The list is posted as ActionRunnable mode 16 to the holder's activity UI thread, and
        // posting errors are logged as "presrec".
        ActivityHolder activityHolder = (ActivityHolder) this.target;
        try {
            activityHolder.activity.runOnUiThread(new ActionRunnable(16, this, list));
        } catch (Exception e) {
            ErrorLogger.getInstance().exception("presrec", e);
        }
    }

    /**
     * Fixed at construction. It selects a branch in the first constructor and in onEventsReceived,
     * onStatusMessage, onFailure and onSuccess.
     */
    public final int kind;
    /**
     * Public and mutable, and cast on every use. Its runtime type must match each callback that is
     * called, and setProducts replaces it.
     */
    public Object target;

    @Override
    public void onDestroy() {

    }
}
