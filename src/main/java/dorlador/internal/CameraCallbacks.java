/*
 * Routes callbacks from camera connection, discovery, download, playback and event-monitor code
 * back to the screen that owns them, and persists a custom flow layout. The int kind chosen at
 * construction decides which branch a shared callback runs, and each method casts host to the type
 * that branch expects. Most callbacks check that the owning activity is still alive and then post
 * work to its UI thread. saveFlowLayout writes the cells as JSON under "flow_layout_custom" in
 * default shared preferences. loadFlowLayoutState reads them back into the static instance,
 * findCachedLayout compares layout keys against that stored state, and clearFlowLayoutPrefs erases
 * it.
 */
package dorlador.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.leanback.widget.B0_2;
import androidx.leanback.widget.G0_2;
import androidx.leanback.widget.r0_2;
import androidx.leanback.widget.s0_2;
import androidx.leanback.widget.w0_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.jaldario.ap.dorlador.tv.AddGenericCameraTestActivityTv;
import com.jaldario.ap.dorlador.tv.CameraListFragment;
import com.jaldario.ap.dorlador.tv.PlaybackDownloadFragmentTv;
import com.jaldario.ap.dorlador.tv.PlaybackFragmentTv;
import com.jaldario.ap.dorlador.tv.PlaybackVideoActivityTv;
import com.jaldario.ap.dorlador.tv.SnapshotsFragmentTv;
import com.jaldario.ap.dorlador.ui.AddCameraDiscoveryActivity;
import com.jaldario.ap.dorlador.ui.AddCameraRtspActivity;
import com.jaldario.ap.dorlador.ui.EventMonitorActivity;
import com.jaldario.ap.dorlador.ui.FlowLayout;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraDetailsActivity;
import com.jaldario.ap.dorlador.ui.PlaybackActivity;
import com.jaldario.ap.dorlador.ui.PlaybackDownloadActivity;
import com.jaldario.ap.dorlador.ui.RenameCameraActivity;
import com.jaldario.ap.dorlador.ui.SnapshotsActivity;

import app.async.ActivityTask;
import app.camera2.Camera;
import app.camera2.CameraRegistry;
import app.camera2.RecordingEntry;
import app.camera3.ConnectionHolder;
import app.camera3.ErrorListener;
import widget.FlowCell;
import app.camera3.PlayerListener;
import app.camera3.PresetTask;
import app.camera3.SettingsProvider;
import app.camera3.StatusListener;
import app.camera3.UiRunnable;
import app.camera3.UiTask;
import app.isapi.SubscriptionManager;
import app.isapi.CameraValidator;
import app.isapi.DataListener;
import app.isapi.DownloadListener;
import app.motion.diff.MonitorEvent;
import app.motion.diff.MonitorListener;
import app.motion.diff.CameraTask;
import app.ptz.TaskCounter;
import app.recordings.RecordingManager;
import app.focus.SettingsHolder;
import app.focus.CallbackRunnable;
import h.HostActivity;
import app.ui.tasks.MultiTaskRunnable;
import app.media2.FrameHolder;
import discovery.AppComponents;
import discovery.CameraController;
import discovery.DeviceListener;
import discovery.ErrorLogger;
import discovery.CameraDefaults;
import discovery.PanTiltRange;
import discovery.ConnectionPoolHolder;
import layout.FlowLayoutState;
import ptz.PresetListener;
import briravia.MessageUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves many unrelated interfaces, and nothing ties a constructor's kind to the
 * interface method later invoked. Pairing a callback with a host of the wrong type fails with
 * ClassCastException only when that callback fires.
 */
public final class CameraCallbacks implements CameraController, ErrorListener, SubscriptionManager, s0_2,
        DownloadListener, r0_2, MonitorListener, DeviceListener, SettingsProvider,
        StatusListener, PlayerListener, DataListener, PresetListener, l2.d_2,
        codec.CodecAdapterFactory {
    // Selects which of the callback behaviours below this instance provides.
    public final int kind;
    /**
     * Untyped owner or payload set by the constructors. For the flow-layout role it is replaced by
     * saveFlowLayout and loadFlowLayoutState with a FlowLayoutState and set back to null by
     * clearFlowLayoutPrefs.
     */
    public Object host;

    /**
     * Only kind 21 builds its own host here. Every other kind leaves host null until something
     * assigns it, as loadFlowLayoutState does for kind 12.
     */
    public CameraCallbacks(int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                host = new l1.d_2(5, 1.0F, false);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 26 wraps a capture session. On API 28 and above no handler is passed along; earlier
     * levels wrap the handler as well.
     */
    public CameraCallbacks(CameraCaptureSession session, Handler handler) {
        this.kind = 26;
        if (Build.VERSION.SDK_INT >= 28) {
            host = new t.g_2(session, null);
        } else {
            host = new o1.c_2(session, new t.h_2(handler));
        }
    }

    /**
     * Kind 27 chooses among four API bands: 28 and up, 24 to 27, exactly 23, and below 23. Only
     * the 28-and-up path calls requireNonNull, so a null device throws NullPointerException
     * immediately there.
     */
    public CameraCallbacks(CameraDevice device, Handler handler) {
        this.kind = 27;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 28) {
            host = new t.n_2(Objects.requireNonNull(device), null);
        } else if (sdkVersion >= 24) {
            host = new t.m_2(device, new t.h_2(handler));
        } else if (sdkVersion >= 23) {
            host = new t.l_2(device, new t.h_2(handler));
        } else {
            host = new o1.c_2(device, new t.h_2(handler));
        }
    }

    /**
     * The caller supplies both the kind and the host, and nothing here checks that they agree.
     */
    public CameraCallbacks(Object target, int kind) {
        this.kind = kind;
        this.host = target;
    }

    // Only the first list is kept.
    public CameraCallbacks(List list, List others) {
        // The list must extend AbstractCollection, as ArrayList does, or the cast on the next line
        // throws.
        this.kind = 29;
        this.host = (AbstractCollection) list;
    }

    /**
     * Kind 28 holds an executor with no core threads, an unbounded maximum and a SynchronousQueue.
     * Each task goes straight to an idle thread or to a new one. Threads idle for 60 seconds exit,
     * so an unused pool holds no threads.
     */
    public CameraCallbacks(r4.a_2 threadFactory) {
        this.kind = 28;
        this.host = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(),
                threadFactory);
    }

    @Override
    public final void onPresetToken(String presetName) {
        // Kind 18 only shows the preset name as a toast. Every other kind treats host as a
        // PresetTask: it asks the connection pool to reload the camera's presets, then shows a
        // confirmation.
        switch (this.kind) {
            case 18:
                ConnectionHolder holder = (ConnectionHolder) this.host;
                MessageUtils.showToast(holder.context, presetName);
                return;
            default:
                PresetTask task = (PresetTask) this.host;
                HostActivity activity = task.activity;
                TaskCounter taskCounter = task.taskCounter;
                // Throws NullPointerException right away when the task has no counter, before any
                // preset request is made.
                taskCounter.getClass();
                ConnectionPoolHolder orchestrator = ConnectionPoolHolder.getInstance();
                Object companion = PanTiltRange.sharedInstance;
                Camera camera = task.camera;
                PanTiltRange onComplete = new PanTiltRange(taskCounter, 22, activity, camera);
                // The reload is requested before the toast. The toast text is a string resource,
                // then a space, then presetName.
                orchestrator.fetchPresets(activity, camera, onComplete);
                String message = activity.getString(2131886447) + " " + presetName;
                MessageUtils.showToast(activity, message);
                return;
        }
    }

    @Override
    public final void onCameraAdded(Camera camera) {
        // Kind 0 drops the event when the fragment is detached, because getActivity is null then.
        // Other kinds assume an RTSP add activity and post unconditionally to its UI thread.
        switch (this.kind) {
            case 0:
                AddCameraFragment fragmentHost = (AddCameraFragment) this.host;
                androidx.fragment.app.FragmentActivity activity = fragmentHost.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new CameraTask(this, 7, activity, camera));
                    return;
                }
                return;
            default:
                MultiTaskRunnable runnable = new MultiTaskRunnable(this, 27, camera, false);
                AddCameraRtspActivity context = (AddCameraRtspActivity) this.host;
                context.runOnUiThread(runnable);
                return;
        }
    }

    @Override
    public final void onDismissed() {
        ((AddGenericCameraTestActivityTv) this.host).finish();
    }

    @Override
    public final void handleNoop() {
    }

    @Override
    public final void showDownloadError(String detail) {
        // The router's target must be the TV download fragment. The error is shown only while its
        // activity exists and is neither finishing nor destroyed.
        EventRouter data = (EventRouter) this.host;
        PlaybackDownloadFragmentTv fragment = (PlaybackDownloadFragmentTv) data.target;

        int i = PlaybackDownloadFragmentTv.REQUEST_CODE;
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
            // The release task is posted before the toast, so it runs even if building the message
            // throws.
            fragment.getActivity().runOnUiThread(new SessionReleaseTask(fragment, 5));
            try {
                String msg = fragment.getString(2131886330);

                // The detail follows two spaces: the resource text plus "  " plus "404" when
                // detail is "404". A null detail leaves only the resource text.
                if (detail != null)
                    msg = msg + "  " + detail;

                MessageUtils.showToast(fragment.getActivity(), msg);
            } catch (Exception ex) {
                ErrorLogger logger = ErrorLogger.getInstance();
                fragment.getContext();
                // A failure while building or showing the toast is logged under "dwnmtv" rather
                // than propagated.
                logger.logError("dwnmtv", ex);
            }
        }
    }

    // The camera refused the unsubscribe request (kind 2): logged like the other messages.
    @Override
    public final void onUnsubscribeError(String message) {
        onMessage(message);
    }

    @Override
    public final void onMessage(String message) {
        // Kind 2 only logs. Kind 4 logs, then shows the message and posts a release task. The
        // default branch, for the download activity, posts a UiTask and also shows the message
        // directly from the calling thread.
        switch (this.kind) {
            case 2:
                CameraSettingsTvFragment fragment = (CameraSettingsTvFragment) this.host;
                try {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    fragment.getContext();
                    // The message is logged with an "unsubscription error " prefix. Failures
                    // inside logging go to logThrowable under "onsubscrerror".
                    logger.logMessage("unsubscription error " + message, false);
                } catch (Exception ex) {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    fragment.getContext();
                    logger.logThrowable("onsubscrerror", ex, true);
                }
                return;
            case 4:
                EventRouter router = (EventRouter) this.host;
                Exception thrown;

                try {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    ((PlaybackDownloadFragmentTv) router.target).getContext();
                    logger.logInfo(message);
                } catch (Exception ex) {
                    thrown = ex;
                    ErrorLogger logger = ErrorLogger.getInstance();
                    ((PlaybackDownloadFragmentTv) router.target).getContext();
                    logger.logError("dwnrte", thrown);
                    // If logging the message throws, the method returns here, so the message is
                    // never shown and no release task is posted.
                    return;
                }

                PlaybackDownloadFragmentTv target = (PlaybackDownloadFragmentTv) router.target;

                try {
                    MessageUtils.showMessage(target.getActivity(), message, null);

                    // The release task is posted only while the fragment's activity exists and is
                    // neither finishing nor destroyed. The message itself is shown before that
                    // check.
                    if (target.getActivity() != null && !target.getActivity().isFinishing()
                            && !target.getActivity().isDestroyed()) {
                        target.getActivity().runOnUiThread(new SessionReleaseTask(this, 6));
                    }
                } catch (Exception ex) {
                    thrown = ex;
                    ErrorLogger logger = ErrorLogger.getInstance();
                    ((PlaybackDownloadFragmentTv) router.target).getContext();
                    logger.logError("dwnrte", thrown);
                }
                return;
            default:
                UiTask toastTask = new UiTask(this, message, 14);
                PlaybackDownloadActivity host = (PlaybackDownloadActivity) this.host;
                host.runOnUiThread(toastTask);
                MessageUtils.showMessage(host, message, null);
                return;
        }
    }

    /**
     * Builds the shared instance once, on the first call. Later calls return it without reading
     * preferences again. A missing or empty preference leaves the instance with a null host, which
     * makes findCachedLayout return null.
     */
    public static CameraCallbacks loadFlowLayoutState(Context ctx) throws JSONException {
        if (CameraCallbacks.instance == null) {
            CameraCallbacks cb = new CameraCallbacks(12);
            CameraCallbacks.instance = cb;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            String raw = prefs.getString("flow_layout_custom", null);
            if (raw != null && !raw.isEmpty()) {
                JSONObject root = new JSONObject(raw);
                // A missing container size reads as 0. A missing "cells" array, or a missing w, h,
                // optimalColumn, optimalRow, marginTop or marginStart in any cell, throws
                // JSONException.
                int containerW = root.optInt("containerWidth", 0);
                int containerH = root.optInt("containerHeight", 0);
                JSONArray arr = root.getJSONArray("cells");
                ArrayList<FlowCell> cells = new ArrayList<>(arr.length());

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    FlowCell p = new FlowCell();
                    // columnAssignments is never written by saveFlowLayout, so every load starts
                    // it as a fresh five-element array.
                    p.columnAssignments = new int[5];
                    p.name = o.optString("cameraName");
                    p.width = o.getInt("w");
                    p.height = o.getInt("h");
                    p.column = o.getInt("optimalColumn");
                    p.row = o.getInt("optimalRow");
                    p.topOffset = o.getInt("marginTop");
                    p.leftOffset = o.getInt("marginStart");
                    // Aspect is recomputed from the stored size rather than stored: w 640 and h
                    // 360 give 1.7777778. An h of 0 yields an infinite or NaN float, not an
                    // exception.
                    p.aspect = (float) p.width / (float) p.height;
                    cells.add(p);
                }

                FlowLayoutState state = new FlowLayoutState(cells, containerW, containerH);
                cb.host = state;
                ((ArrayList) state.cells).size();
                FlowLayoutState s = (FlowLayoutState) cb.host;
                FlowLayout.layoutKey(s.containerWidth, s.containerHeight, (ArrayList) s.cells);

                synchronized (ErrorLogger.class) {
                }
            }
        }
        return CameraCallbacks.instance;
    }

    /**
     * Clears the in-memory state and writes an empty string instead of removing the key.
     * loadFlowLayoutState treats an empty string the same as no stored layout. apply writes
     * asynchronously.
     */
    public final void clearFlowLayoutPrefs(Context ctx) {
        try {
            host = null;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("flow_layout_custom", "");
            editor.apply();
        } catch (Exception ex) {
            // Any failure here is logged under "clearstolay" rather than thrown.
            ErrorLogger.getInstance().logError("clearstolay", ex);
        }
    }

    @Override
    public final void onEvent(MonitorEvent event) {
        try {
            ((AtomicBoolean) ((FrameHolder) this.host).busy).set(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final void d(int resultCode, Serializable extra) {
        String title;
        switch (resultCode) {
            case 1:
                title = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                title = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                title = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                title = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                title = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                title = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                title = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                title = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                title = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                title = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                title = "";
                break;
        }

        // Codes 6, 7 and 8 are logged as errors with extra cast to Throwable, so for those codes
        // extra must be a Throwable or null. For example, d(7, e) logs "RESULT_IO_EXCEPTION" with
        // e's stack trace.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", title, (Throwable) extra);
        } else {
            Log.d("ProfileInstaller", title);
        }

        ProfileInstallReceiver parent = (ProfileInstallReceiver) this.host;
        // The result code is forwarded after logging, whichever branch ran.
        parent.setResultCode(resultCode);
    }

    @Override
    public final void openRenameCamera() {
        int i = OnDeviceCameraDetailsActivity.REQUEST_CODE;
        OnDeviceCameraDetailsActivity activity = (OnDeviceCameraDetailsActivity) this.host;
        activity.getClass();
        try {
            Intent intent = new Intent(activity, RenameCameraActivity.class);
            String cameraName = activity.getCamera().name;
            intent.putExtra("SELECTED_CAMERA_NAME", cameraName);
            activity.startActivity(intent);
        } catch (Exception ex) {
            ErrorLogger logger = ErrorLogger.getInstance();
            activity.getApplicationContext();
            logger.logError("renameondev", ex);
        }
    }

    /**
     * Returns the stored cells only when a stored state exists, more than one camera is given, and
     * the stored key equals the key built from the requested size and cameras. Otherwise, or when
     * anything throws, it returns null.
     */
    public final ArrayList findCachedLayout(int containerWidth, int containerHeight, AbstractList cameras) {
        try {
            // A single camera or an empty list always misses. This matches saveFlowLayout, which
            // never stores fewer than two cells.
            if ((FlowLayoutState) this.host != null && cameras.size() > 1) {
                synchronized (ErrorLogger.class) {
                }
                FlowLayoutState state = (FlowLayoutState) this.host;
                String prefKey = FlowLayout.layoutKey(state.containerWidth, state.containerHeight, (ArrayList) state.cells);
                String key = FlowLayout.layoutKey(containerWidth, containerHeight, cameras);

                if (prefKey.equals(key)) {
                    ErrorLogger.flush();
                    // Returns the stored list object itself, so changes a caller makes to it
                    // change the cached state.
                    return (ArrayList) ((FlowLayoutState) this.host).cells;
                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().logError("getstolay", ex);
        }

        return null;
    }

    @Override
    public final void onDevicesFound(List cameras) {
        MultiTaskRunnable runnable = new MultiTaskRunnable(this, 23, cameras, false);
        AddCameraDiscoveryActivity activity = (AddCameraDiscoveryActivity) this.host;
        activity.runOnUiThread(runnable);
    }

    public final void saveFlowLayout(Context context, int containerWidthPx, int containerHeightPx,
                                     List cells) throws JSONException {
        // Lists of zero or one cell are ignored: nothing is written and host keeps its previous
        // value.
        if (cells.size() > 1) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            FlowLayoutState state = new FlowLayoutState(cells, containerWidthPx, containerHeightPx);
            // Host is replaced before serialization, so later findCachedLayout calls compare
            // against this state even though the write is asynchronous.
            this.host = state;
            JSONObject root = new JSONObject();
            root.put("containerWidth", containerWidthPx);
            root.put("containerHeight", containerHeightPx);
            JSONArray arr = new JSONArray();

            for (FlowCell cell : (ArrayList<FlowCell>) ((FlowLayoutState) this.host).cells) {
                // A null cell throws NullPointerException here, which aborts the save before
                // anything is written.
                cell.getClass();
                JSONObject o = new JSONObject();
                // Keys mirror what loadFlowLayoutState reads. Row and column go under optimalRow
                // and optimalColumn. Aspect and columnAssignments are not written, because the
                // loader rebuilds them.
                o.put("cameraName", cell.name);
                o.put("w", cell.width);
                o.put("h", cell.height);
                o.put("optimalRow", cell.row);
                o.put("optimalColumn", cell.column);
                o.put("marginTop", cell.topOffset);
                o.put("marginStart", cell.leftOffset);
                arr.put(o);
            }

            root.put("cells", arr);
            editor.putString("flow_layout_custom", root.toString());
            editor.apply();
        }
    }

    @Override
    public final void n(Object item, Object holder) {
        B0_2 overlay = (B0_2) holder;
        if (item instanceof RecordingEntry) {
            try {
                RecordingEntry recording = (RecordingEntry) item;

                // When the manager cannot select the recording it returns null, and the click does
                // nothing.
                if (RecordingManager.getInstance().selectRecording(recording) == null) {
                    Objects.toString(item);
                    synchronized (ErrorLogger.class) {
                    }
                    return;
                }
                PlaybackFragmentTv fragment = (PlaybackFragmentTv) this.host;
                Intent playerIntent = new Intent(fragment.getActivity(), PlaybackVideoActivityTv.class);
                Activity host = fragment.getActivity();
                // The camera is looked up through the id the host activity received in its
                // launching intent, and the player gets that camera's name, not the id.
                String key = host.getIntent().getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME");
                CameraRegistry registry = (CameraRegistry) AppComponents.from(fragment.getActivity()).cameraRegistry;
                String cameraName = registry.findCameraById(key).name;
                playerIntent.putExtra("SELECTED_CAMERA_NAME", cameraName);
                ((PlaybackFragmentTv) this.host).startActivity(playerIntent);
            } catch (Exception ex) {
                ErrorLogger logger = ErrorLogger.getInstance();
                ((PlaybackFragmentTv) this.host).getContext();
                // Any failure while opening the player is logged under "onrecclk".
                logger.logThrowable("onrecclk", ex, true);
            }
        } else if (item instanceof NavigationItem) {
            int dir = ((NavigationItem) item).action;

            // Action 0 moves one page back and action 2 one page forward. Other values do nothing.
            if (dir == 0) {
                PlaybackFragmentTv.changePage((PlaybackFragmentTv) this.host, -1);
            } else if (dir == 2) {
                PlaybackFragmentTv.changePage((PlaybackFragmentTv) this.host, 1);
            }
        }
    }

    @Override
    public final void o() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final void onItemsChanged(AbstractList list) {
        int i = PlaybackDownloadActivity.REQUEST_CODE;
        Activity activity = (PlaybackDownloadActivity) this.host;
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            activity.runOnUiThread(new UiRunnable(11, activity, list));
        }
    }

    @Override
    public final void updateDownloadProgress(int progress) {
        EventRouter router = (EventRouter) this.host;
        PlaybackDownloadFragmentTv fragment = (PlaybackDownloadFragmentTv) router.target;

        try {
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.getActivity().isDestroyed()) {
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new CallbackRunnable(fragment, progress, 3));
                }
            }
        } catch (Exception ex) {
            ErrorLogger logger = ErrorLogger.getInstance();
            fragment.getContext();
            logger.logError("dwntvp", ex);
        }
    }

    @Override
    public final Date getToDate() {
        int i = EventMonitorActivity.REQUEST_CODE;
        EventMonitorActivity activity = (EventMonitorActivity) this.host;
        activity.getClass();
        Calendar cal = Calendar.getInstance();
        cal.setTime(activity.selectedDay.getTime());
        cal.set(11, 23);
        cal.set(12, 59);
        cal.set(13, 59);
        cal.setTimeZone(TimeZone.getDefault());
        return cal.getTime();
    }

    @Override
    public final Date getFromDate() {
        return ((EventMonitorActivity) this.host).selectedDay.getTime();
    }

    /**
     * Kind 0 posts the result to the UI and drops it when the fragment is detached. Otherwise a
     * summary is shown first. An unsupported camera then gets only a warning, while a supported
     * one opens the settings holder, created on first use, with a payload of message, space, code,
     * for example "timeout 7".
     */
    @Override
    public final void onAddFailed(int code, Camera camera, String message) {
        switch (this.kind) {
            case 0:
                AddCameraFragment fragment = (AddCameraFragment) this.host;
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new ErrorRunnable(this, activity, code, message, 1));
                }
                return;
            default:
                AddCameraRtspActivity activity2 = (AddCameraRtspActivity) this.host;
                try {
                    int i = AddCameraRtspActivity.REQUEST_CODE;
                    String summary = CameraDefaults.describe(activity2, code, message, activity2.getCamera().getHost());
                    MessageUtils.showMessage(activity2, summary, null);

                    if (!CameraValidator.isSupported(activity2.getCamera())) {
                        String warn = activity2.getString(2131886348);
                        MessageUtils.showToast(activity2, warn);
                    } else {
                        if (activity2.settingsHolder == null) {
                            activity2.settingsHolder = new SettingsHolder();
                        }
                        String settingsPayload = message + " " + code;
                        activity2.settingsHolder.dispatchUpdate(activity2, settingsPayload, activity2.getCamera().getHost(),
                                null, false, null, null, null, null);
                    }
                } catch (Exception ex) {
                    // Any failure while reporting, including a camera without a host, is logged
                    // under "addcronerr" and not rethrown.
                    ErrorLogger.getInstance().logError("addcronerr", ex);
                }
        }
    }

    @Override
    public final codec.CodecAdapter createCodec(app.camera4.CameraTaskHandler configuration) throws IOException {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 23) {
            if (sdkVersion < 31) {
                Context context = (Context) this.host;
                boolean isAmazonTv = context != null && Build.VERSION.SDK_INT >= 28
                        && context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen");

                // Below API 31 the asynchronous adapter is only used on Amazon TV devices.
                if (!isAmazonTv) {
                    return new TaskCounter(21).createCodec(configuration);
                }
            }

            // The configuration's payload must be a media3 Format. Its sample MIME type gives the
            // track type, so "video/avc" is logged as "video".
            int cls = androidx.media3.common.MimeTypes.getTrackType(((androidx.media3.common.Format) configuration.payload).sampleMimeType);
            String tag = "DMCodecAdapterFactory";
            String msg = "Creating an asynchronous MediaCodec adapter for track type " + androidx.media3.common.util.Util.getTrackTypeString(cls);
            androidx.media3.common.util.Log.i(tag, msg);

            return new o1.c_2(
                    new com.google.common.util.concurrent.r_2(cls, 2),
                    new com.google.common.util.concurrent.r_2(cls, 3)).createCodec(configuration);
        }

        return new TaskCounter(21).createCodec(configuration);
    }

    /**
     * Set only by loadFlowLayoutState. Once set, nothing here resets it.
     */
    public static CameraCallbacks instance;

    @Override
    public final void onItemClick(int i, View view) {
        switch (this.kind) {
            case 16:
                PlaybackActivity.openItem((PlaybackActivity) this.host, i);
                return;
            default:
                SnapshotsActivity.openItem((SnapshotsActivity) this.host, i);
        }
    }

    @Override
    public final void z(w0_2 type, Object item, G0_2 holder, Object row) {
        switch (this.kind) {
            case 3:
                B0_2 overlay = (B0_2) row;
                CameraListFragment cameraList = (CameraListFragment) this.host;

                try {
                    // Reset first, so an item absent from the list leaves the index at -1.
                    cameraList.selectedIndex = -1;
                    androidx.leanback.widget.h0_2 adapter =
                            (androidx.leanback.widget.h0_2) cameraList.rowsAdapter.c.get(0);
                    androidx.leanback.widget.a_2 innerTyped = adapter.b;
                    ArrayList list = innerTyped.c;

                    for (int i = 0; i < list.size(); ++i) {
                        // Items are compared by identity, and the loop does not stop at a match,
                        // so an item present twice records its last position.
                        if (list.get(i) == item) {
                            cameraList.selectedIndex = i;
                        }
                    }
                } catch (Exception ex) {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    cameraList.getContext();
                    logger.logThrowable("storesel", ex, true);
                }
                return;
            default:
                B0_2 overlayDynamic = (B0_2) row;
                // Only a selection without an item reaches the paging check. Selecting an actual
                // snapshot does nothing in this branch.
                if (item == null) {
                    androidx.leanback.widget.U_2 source = overlayDynamic.a;
                    // A row without a source gets -1, which never matches the last header id.
                    long sourceId = (source != null) ? source.b : -1L;
                    SnapshotsFragmentTv snapshotsFragment = (SnapshotsFragmentTv) this.host;

                    // Selecting the last row starts loading the next page once.
                    if (sourceId == snapshotsFragment.headerIdCounter && !snapshotsFragment.loading) {
                        snapshotsFragment.loading = true;
                        snapshotsFragment.loadIndicator.show();

                        // A load is queued only while the executor is idle; a running load clears
                        // loading and hides the indicator when its rows are in.
                        if (snapshotsFragment.getExecutor().getActiveCount() == 0) {
                            snapshotsFragment.getExecutor().execute(new ActivityTask(this, 27));
                        }
                    }
                }
        }
    }
}
