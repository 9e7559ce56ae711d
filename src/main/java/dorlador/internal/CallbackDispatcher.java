/*
 * Routes callbacks from many listener interfaces into one class: `kind` picks the branch each
 * callback takes, and `target` holds the object it acts on, such as a fragment, an activity, a
 * player controller, a connection pool, camera characteristics or a stream configuration map. Most
 * callbacks cast `target` to the type their kind expects. They then either act directly or post a
 * task to the UI thread or the player's handler. The RTSP playback callbacks read and write shared
 * seek and TCP-retry state on the player controller. The billing callbacks chain from
 * onBillingReady through the offer queries into onProductsLoaded. Failures are mostly reported to
 * ErrorLogger under short tags, not rethrown.
 */
package dorlador.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Size;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.F_2;
import androidx.leanback.widget.r0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.ImmutableList;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.AddGenericCameraTestActivityTv;
import com.jaldario.ap.dorlador.tv.CameraDetailsActivityTv;
import com.jaldario.ap.dorlador.tv.CameraListFragment;
import com.jaldario.ap.dorlador.tv.PlaybackFragmentTv;
import com.jaldario.ap.dorlador.tv.PlaybackVideoActivityTv;
import com.jaldario.ap.dorlador.tv.SnapshotActivityTv;
import com.jaldario.ap.dorlador.tv.SnapshotsFragmentTv;
import com.jaldario.ap.dorlador.ui.AddCameraDevActivity;
import com.jaldario.ap.dorlador.ui.AddCameraMakeModelActivity;
import com.jaldario.ap.dorlador.ui.AddCameraRtspTestActivity;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import com.jaldario.ap.dorlador.ui.EventMonitorActivity;
import com.jaldario.ap.dorlador.ui.OfferActivity;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraActivity;
import com.jaldario.ap.dorlador.ui.PaywallActivity;
import com.jaldario.ap.dorlador.ui.PlaybackDownloadActivity;
import com.jaldario.ap.dorlador.ui.SnapshotActivity;

import support.VersionUtils;

import java.io.IOException;
import java.net.BindException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import dorlador.internal.ActivityTaskRunnable;
import analytics.Analytics;
import billing.PurchaseResult;
import app.onvif.BrandCatalog;
import compat.CameraCharacteristicsHolder;
import app.camera.ConfigManager;
import discovery.AppComponents;
import discovery.CameraController;
import discovery.CameraDefaults;
import discovery.ConnectionPoolHolder;
import core.ConnectionTestListener;
import core.DetectionListener;
import discovery.DetectionResult;
import discovery.ErrorLogger;
import download.ItemClickListener;
import reporting.ErrorReporter;
import app.motion.diff.CameraTask;
import app.motion.diff.DiagnosticsLog;
import app.motion.diff.MonitorEvent;
import app.motion.diff.MonitorListener;
import app.motion.diff.MonitorPanel;
import app.motion.diff.SnapshotListener;
import app.media2.FrameHolder;
import h.HostActivity;
import httpconn.RealConnection;
import httputil.Util;
import app.build.AppBuild;
import license.BillingListener;
import loaderror.LoadErrorAction;
import loading.Loadable;
import loading.Loader;
import loading.LoaderCallback;
import catalog.CameraModel;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import briravia.MessageUtils;
import app.camera2.Camera;
import app.camera2.CameraRegistry;
import app.camera2.DeviceKey;
import options.ObjectEvent;
import playback.PlaybackListener;
import androidx.core.content.res.ResourcesCompat;
import rtsp.LoadInfo;
import rtsp.MediaChunk;
import rtsp.PacketReader;
import rtsp.PlaybackException;
import rtsp.PlayerController;
import rtsp.PlayerTask;
import rtsp.RemoteException;
import rtsp.SampleQueue;
import rtsp.StreamSource;
import rtsp.TrackTiming;
import app.task.ListenerRunnable;
import app.camera3.ActionHolder;
import app.camera3.CameraIntentSource;
import app.camera3.ConnectionHolder;
import app.camera3.ErrorListener;
import app.camera3.EventListener;
import app.camera3.OfferListener;
import app.camera3.PlayerListener;
import app.camera3.UiTask;
import session.SessionListener;
import subscription.SubscriptionListener;
import taskrunner.ConnectionCleanupTask;
import taskrunner.TaskQueue;
import taskrunner.TaskRunner;
import app.ui.tasks.MultiTaskRunnable;
import app.async.ActivityTask;
import timing.OpTimer;
import zoom.ZoomImpl;

public class CallbackDispatcher implements SubscriptionListener, PlaybackListener, r0_2, CameraController, DetectionListener, motion.MotionListener, MonitorListener, ConnectionTestListener, ErrorListener, EventListener, SnapshotListener, BillingListener, OfferListener, PlayerListener, ItemClickListener, LoaderCallback, SessionListener, ZoomImpl {

    /**
     * Fixed at construction. It selects the branch inside each callback and the type `target` is
     * cast to. A dispatcher whose kind does not match the callback it receives fails with
     * ClassCastException at that cast.
     */
    public final int kind;
    /**
     * The object every callback acts on. In this class only the constructors assign it; its
     * runtime type must match what the callbacks for this kind cast it to.
     */
    public Object target;


    /**
     * Builds its own target: kind 23 gets a new connection pool, kind 27 leaves target null, and
     * any other kind gets an empty SparseArray.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            case 23:
                // Connection pool that keeps idle connections for five minutes.
                TaskRunner taskRunner = TaskRunner.INSTANCE;
                // The keep-alive is stored in nanoseconds: 5 minutes becomes 300,000,000,000 ns.
                TimeUnit timeUnit = TimeUnit.MINUTES;
                ConnectionPoolHolder connectionPool = new ConnectionPoolHolder();
                connectionPool.keepAliveNanos = timeUnit.toNanos(5L);
                // The pool gets its own task queue from the shared TaskRunner;
                // closeIdleConnections cancels everything on this queue once the pool is empty.
                connectionPool.requestState = taskRunner.newQueue();
                // The cleanup task's name is the library name constant followed by "
                // ConnectionPool".
                String name = VersionUtils.concat(new StringBuilder(), Util.okHttpName, " ConnectionPool");
                connectionPool.cleanupTask = new ConnectionCleanupTask(connectionPool, name);
                // ConcurrentLinkedQueue iterators are weakly consistent and support remove, which
                // closeIdleConnections relies on while it walks the pool.
                connectionPool.connections = new ConcurrentLinkedQueue<>();
                this.target = connectionPool;
                break;
            case 27:
                break;
            default:
                this.target = new SparseArray<>();
        }

    }

    /**
     * Stores the given target unchanged; the caller must pass an object of the type that the
     * chosen kind casts to.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Stores only the target and kind, the same as the two-argument constructor.
     */
    public CallbackDispatcher(Object target, Camera camera, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Image decoding support by MIME type and API level.
    public static int supportsFormat(Format imageFormat) {
        // Returns one of three tiers, told apart by the first capabilities argument. It is 4 for
        // an image type decodable at this API level, 1 for an image type that is not, and 0 for a
        // missing or non-image MIME type. For example, "image/avif" on API 33 breaks out of the
        // switch and gets tier 1, but gets tier 4 on API 34; "video/mp4" gets tier 0.
        String mimeType = imageFormat.sampleMimeType;

        // The null check comes first because a switch on a null String throws
        // NullPointerException.
        if (mimeType != null && MimeTypes.isImage(mimeType)) {
            switch (imageFormat.sampleMimeType) {
                case "image/avif":
                    if (Build.VERSION.SDK_INT >= 34) {
                        return VersionUtils.capabilities(4, 0, 0, 0);
                    }
                    break;
                case "image/heic":
                case "image/heif":
                    if (Build.VERSION.SDK_INT >= 26) {
                        return VersionUtils.capabilities(4, 0, 0, 0);
                    }
                    break;
                case "image/jpeg":
                case "image/webp":
                case "image/bmp":
                case "image/png":
                    return VersionUtils.capabilities(4, 0, 0, 0);
                default:
                    break;
            }
            // Reached for heic/heif below API 26, for avif below API 34, and for any other image
            // subtype such as "image/gif".
            return VersionUtils.capabilities(1, 0, 0, 0);
        }

        return VersionUtils.capabilities(0, 0, 0, 0);
    }

    /**
     * Item clicks. Kind 2 is the TV camera list; any other kind is the snapshots list. Intent
     * sources launch their own intent. A camera opens details or the offer screen depending on its
     * position. A DeviceKey is stored in shared state before the snapshot screen opens. Exceptions
     * are reported, not rethrown.
     */
    @Override
    public void n(Object item, Object view) {
        if (this.kind == 2) {
            CameraListFragment camerasFragment = (CameraListFragment) this.target;
            try {
                if (item instanceof CameraIntentSource) {
                    camerasFragment.startActivity(((CameraIntentSource) item).createIntent());

                } else if (item instanceof Camera) {
                    String selectedCameraName = ((Camera) item).name;
                    AppBuild config = AppBuild.INSTANCE;
                    Context context = camerasFragment.getContext();
                    int maxCameras = config.maxCameras();
                    // Compares the camera's position in the registry with the build's camera
                    // limit. With a limit of 2, the camera at index 1 opens its details, while the
                    // camera at index 2 opens the offer to buy more cameras.
                    boolean existing = ((CameraRegistry) AppComponents.get(context).cameras).indexOf(selectedCameraName) < maxCameras;
                    Intent intent;
                    if (existing) {
                        // Saves the current camera total on the fragment before it leaves for the
                        // details screen.
                        camerasFragment.cameraCount = ((CameraRegistry) AppComponents.get(camerasFragment.getContext()).cameras).cameraList.size();

                        intent = new Intent(camerasFragment.getActivity(), CameraDetailsActivityTv.class);
                        intent.putExtra("SELECTED_CAMERA_NAME", selectedCameraName);
                        camerasFragment.startActivity(intent);

                    } else {
                        intent = new Intent(camerasFragment.getActivity(), OfferActivity.class);
                        intent.putExtra("OFFER_MORE_CAMERAS", true);
                        camerasFragment.startActivity(intent);
                    }

                }
            } catch (Exception e) {
                ErrorLogger.getInstance().reportError("click", e, true);
            }
        } else {

            Fragment snapshotsFragment = (SnapshotsFragmentTv) this.target;
            if (item instanceof DeviceKey) {
                try {
                    DiagnosticsLog events = DiagnosticsLog.getCounterInstance();
                    // The selected key is kept in the shared counter instance's lock field.
                    // onRecordingsLoaded later reads the camera name from this same field, so this
                    // assignment must happen before that callback fires.
                    events.lock = (DeviceKey) item;

                    if (null != events.lock) {
                        Intent intent = new Intent(snapshotsFragment.getActivity(), SnapshotActivityTv.class);
                        snapshotsFragment.startActivity(intent);
                    }

                } catch (Exception e) {
                    ErrorLogger.getInstance().reportError("onrecclk", e, true);
                }
            }

        }

    }

    @Override
    public void addRequestOption(ObjectEvent event) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * Clamps the reported maximum so it never falls below getMinZoom. A missing value gives 1.0,
     * 0.5 gives 1.0, and 8.0 stays 8.0.
     */
    @Override
    public float getMaxZoom() {
        Float max = (Float) ((CameraCharacteristicsHolder) this.target).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (max == null) return 1.0f;
        else if (max < 1.0f) return 1.0f;
        else return max;
    }

    @Override
    public float getMinZoom() {
        return 1.0f;
    }

    @Override
    public void resetZoom() {

    }

    /**
     * Hands the added camera to the UI thread. Kind 8 reaches the developer add activity through
     * the wrapper's c field and uses task 21; other kinds treat target as the make-and-model
     * activity and use task 26.
     */
    @Override
    public void onCameraAdded(Camera camera) {
        if (this.kind == 8) {
            AddCameraDevActivity activity = (AddCameraDevActivity) ((F_2) this.target).c;
            activity.runOnUiThread(new MultiTaskRunnable(this, 21, camera, false));

        } else {
            AddCameraMakeModelActivity activity = (AddCameraMakeModelActivity) this.target;
            final Runnable r = new MultiTaskRunnable(this, 26, camera, false);
            activity.runOnUiThread(r);

        }
    }

    @Override
    public void onDismissed() {
        ((AddCameraRtspTestActivity) this.target).finish();
    }

    /**
     * Kind 1 serves the TV settings fragment; any other kind serves the event settings activity.
     * Both set the subscribe flag, persist through AppComponents.save, and then call
     * Analytics.getInstance(). In the activity branch, the UI refresh is queued only after the
     * save.
     */
    @Override
    public void onSubscribed() {
        if (this.kind == 1) {
            CameraSettingsTvFragment fragment = (CameraSettingsTvFragment) this.target;
            try {
                // Marks the camera as subscribed before saving, so the motion service subscribes it again on start.
                fragment.getSelectedCamera().config.eventsSubscribeOnvif = true;

                Activity activity = fragment.getActivity();
                AppComponents.get(activity).save(fragment.getContext());

                Analytics.getInstance();

            } catch (Exception e) {
                ErrorLogger.getInstance().reportError("startm", e, true);
            }

        } else {
            CameraEventSettingsActivity activity = (CameraEventSettingsActivity) this.target;
            try {
                activity.getCamera().config.eventsSubscribeOnvif = true;

                AppComponents.get(activity).save(activity);
                activity.runOnUiThread(new UiTask(activity, 2));
                try {
                    // A bind failure is logged only as the event "emdsm" and is swallowed here, so
                    // the analytics call after it still runs.
                    ConfigManager.getInstance().bindIfNeeded(activity);

                } catch (Exception e) {
                    ErrorLogger.getInstance().reportEvent("emdsm");
                }

                Analytics.getInstance();

            } catch (Exception e) {
                ErrorLogger.getInstance().reportError("startm", e, true);
            }

        }

    }

    /**
     * The details text is logged and the message text is shown to the user on the paywall.
     */
    @Override
    public void onBillingError(int responseCode, String message, String details) {
        ErrorLogger logger = ErrorLogger.getInstance();
        PaywallActivity activity = (PaywallActivity) this.target;
        logger.reportMessage(details, true);
        PaywallActivity.showError(activity, message);
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onResumed() {

    }

    @Override
    public void onLoadCanceled(Loadable loadable, long positionMs, long payloadSizeBytes, boolean sampleTimeOverlapping) {

    }

    /**
     * Posts to the player's handler instead of running on the caller's thread, so PlayerTask 1
     * changes player state on that handler's looper.
     */
    @Override
    public void onSessionReady() {
        PlayerController player = (PlayerController) this.target;
        player.handler.post(new PlayerTask(player, 1));
    }

    /**
     * A new event appears at position 0, so the adapter is told about one insert at 0 and the list
     * scrolls to the top. A list without an adapter is skipped. Any exception here is swallowed.
     */
    @Override
    public void onEventInserted() {
        try {
            EventMonitorActivity activity = (EventMonitorActivity) this.target;
            RecyclerView recyclerView = activity.eventList;
            if (null != recyclerView.getAdapter()) {
                recyclerView.getAdapter().notifyItemInserted(0);
                recyclerView.smoothScrollToPosition(0);
            }

            View view = activity.focusView;
            if (null != view) {
                view.clearFocus();
            }
        } catch (Exception ignore) {
            synchronized (ErrorLogger.class) {

            }
        }

    }

    /** Kind 3: the pairing hosted by FirebaseSetup failed. */
    @Override
    public void showPairingError() {
        showDetectionInfo();
    }

    /**
     * The alert text is two string resources joined by one space. If the fragment is not attached,
     * the resource lookup throws, and the error is reported under "showdetect".
     */
    @Override
    public void showDetectionInfo() {
        String description;
        Fragment fragment = (FirebaseSetup) this.target;
        try {
            description = fragment.getString(2131886153) + " " + fragment.getString(2131886163);
            Activity act = fragment.getActivity();
            MessageUtils.showAlert(act, description, null);
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("showdetect", e, true);
        }

    }

    /**
     * The result reaches the UI thread only while the fragment has an activity; a detached
     * fragment drops it without a report.
     */
    @Override
    public void onDetection(DetectionResult result) {
        Fragment fragment = (FirebaseSetup) this.target;
        try {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ListenerRunnable(5, this, result));
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("ondetect", e, true);
        }
    }

    /**
     * A RemoteException while not yet on TCP, with TCP retry allowed, switches the player to TCP
     * instead of storing the error. Any other error, or a RemoteException once already on TCP, is
     * stored as playbackError.
     */
    public void setPendingError(PlaybackException error) {
        PlayerController player = (PlayerController) this.target;
        if ((error instanceof RemoteException) && !player.usingTcp && player.tcpRetryAllowed) {
            PlayerController.retryWithTcp(player);
        } else {
            player.playbackError = error;
        }

    }

    /**
     * Works in three passes over the timing list. The first drops seekability when a selected
     * track has no timing. The second seeds each matching track's packet reader with its first RTP
     * timestamp and sequence number. The third resolves pending seek state. The value
     * -9223372036854775807 (Long.MIN_VALUE + 1) is the "unset" marker for every seek position and
     * timestamp here.
     */
    public void onTimelineUpdated(long startTimeUs, ImmutableList trackTimings) {
        // The first pass compares only URI paths, so URIs that differ only in host or query match.
        // The second pass compares whole URIs with equals.
        ArrayList trackPaths = new ArrayList<>(trackTimings.size());
        for (int i = 0; i < trackTimings.size(); i++) {
            trackPaths.add(((TrackTiming) trackTimings.get(i)).uri.getPath());
        }
        for (int i = 0; i < ((PlayerController) this.target).selectedLoadInfos.size(); i++) {
            LoadInfo loadInfo = (LoadInfo) ((PlayerController) this.target).selectedLoadInfos.get(i);
            // A selected load with no timing entry makes the source unseekable and refreshes its
            // info. Any pending seek is abandoned: the discontinuity flag is set and all three
            // seek positions are reset. With several missing tracks this runs once per track, with
            // the same end state.
            if (!trackPaths.contains(loadInfo.loadable.track.uri.getPath())) {
                StreamSource source = (StreamSource) ((PlayerController) this.target).listener.source;
                source.seekable = false;
                source.refreshSourceInfo();
                if (((PlayerController) this.target).isSeekPending()) {
                    PlayerController player = (PlayerController) this.target;
                    player.discontinuityPending = true;
                    player.pendingSeekUs = -9223372036854775807L;
                    player.requestedSeekUs = -9223372036854775807L;
                    player.tcpRetrySeekUs = -9223372036854775807L;
                }
            }
        }
        for (int i = 0; i < trackTimings.size(); i++) {
            TrackTiming timing = (TrackTiming) trackTimings.get(i);
            PlayerController player = (PlayerController) this.target;
            Uri uri = timing.uri;
            MediaChunk chunk = null;
            // The first non-cancelled wrapper whose track URI equals the timing URI wins. If none
            // matches, chunk stays null and this timing entry is ignored.
            for (int j = 0; j < player.loaderWrappers.size(); j++) {
                SampleQueue wrapper = (SampleQueue) player.loaderWrappers.get(j);
                if (!wrapper.cancelled) {
                    LoadInfo loadInfo = wrapper.loadInfo;
                    if (loadInfo.loadable.track.uri.equals(uri)) {
                        chunk = loadInfo.loadable;
                        break;
                    }
                }
            }
            if (chunk != null) {
                long rtpTimestamp = timing.rtpTimestamp;
                // An unset RTP timestamp leaves the reader's first timestamp as it was, but the
                // sequence number below is still seeded.
                if (rtpTimestamp != -9223372036854775807L) {
                    PacketReader reader = chunk.reader;
                    // The reader is seeded only before its first packet is read, so timing updates
                    // that arrive later never move its base.
                    if (!reader.firstPacketRead) {
                        reader.firstTimestamp = rtpTimestamp;
                    }
                }
                int sequenceNumber = timing.sequenceNumber;
                PacketReader reader = chunk.reader;
                if (!reader.firstPacketRead) {
                    reader.firstSequenceNumber = sequenceNumber;
                }
                if (((PlayerController) this.target).isSeekPending()) {
                    PlayerController current = (PlayerController) this.target;
                    // The seek start is recorded only when pending equals requested, meaning no
                    // newer seek arrived in the meantime.
                    if (current.pendingSeekUs == current.requestedSeekUs) {
                        long seekRtpTimestamp = timing.rtpTimestamp;
                        chunk.seekStartUs = startTimeUs;
                        chunk.seekRtpTimestamp = seekRtpTimestamp;
                    }
                }
            }
        }
        PlayerController player = (PlayerController) this.target;
        if (player.isSeekPending()) {
            long pendingSeekUs = player.pendingSeekUs;
            long requestedSeekUs = player.requestedSeekUs;
            // If they are equal, the seek is already satisfied and both are cleared. If they
            // differ, a newer seek came in while this one was in flight, so pending is cleared and
            // seekTo(requested) runs. For example, pending 5,000,000 µs and requested 9,000,000 µs
            // gives seekTo(9,000,000).
            if (pendingSeekUs == requestedSeekUs) {
                player.pendingSeekUs = -9223372036854775807L;
                player.requestedSeekUs = -9223372036854775807L;
                return;
            }
            player.pendingSeekUs = -9223372036854775807L;
            player.seekTo(requestedSeekUs);
            return;
        }
        // With no seek pending, a position saved for the TCP retry is replayed once the player is
        // on TCP. It is then cleared so the next timeline update does not replay it.
        long tcpRetrySeekUs = player.tcpRetrySeekUs;
        if (tcpRetrySeekUs != -9223372036854775807L && player.usingTcp) {
            player.seekTo(tcpRetrySeekUs);
            ((PlayerController) this.target).tcpRetrySeekUs = -9223372036854775807L;
        }
    }

    /**
     * A buffered position of 0 at completion means nothing was buffered. The player then switches
     * to TCP if it is not on TCP yet and retry is allowed. Either way it returns without
     * cancelling wrappers or changing client state.
     */
    @Override
    public void onLoadCompleted(Loadable loadable, long positionUs, long doneElapsedRealtimeMs) {
        PlayerController player = (PlayerController) this.target;
        MediaChunk chunk = (MediaChunk) loadable;

        if (player.getBufferedPositionUs() == 0L) {
            if (!player.usingTcp && player.tcpRetryAllowed) {
                PlayerController.retryWithTcp(player);
            }
            return;
        }
        // Compares by reference, so only the wrapper holding this exact chunk is cancelled, and
        // only the first such wrapper.
        for (int i = 0; i < player.loaderWrappers.size(); i++) {
            SampleQueue wrapper = (SampleQueue) player.loaderWrappers.get(i);
            if (wrapper.loadInfo.loadable == chunk) {
                wrapper.cancelLoad();
                break;
            }
        }
        player.client.state = 1;

    }

    // Port binding failures are retried up to three times.
    @Override
    public LoadErrorAction onLoadError(Loadable loadable, long positionUs, long doneElapsedRealtimeMs, IOException error, int errorCount) {
        MediaChunk chunk = (MediaChunk) loadable;
        PlayerController player = (PlayerController) this.target;
        // Before the player is prepared, any error is stored as loadError and never retried.
        if (!player.prepared) {
            player.loadError = error;
        } else if (error.getCause() instanceof BindException) {
            // The check happens before the increment, so counts 0, 1 and 2 return RETRY, and the
            // fourth bind failure (count 3) falls through to DONT_RETRY. The counter lives on the
            // player and is not reset here, so it counts bind failures across all loadables.
            if (player.bindRetryCount++ < 3) {
                return Loader.RETRY;
            }
        } else {
            // Any other error becomes playbackError, with the track URI string as its message, and
            // is not retried.
            player.playbackError = new PlaybackException(chunk.track.uri.toString(), error);
        }
        return Loader.DONT_RETRY;
    }

    @Override
    public void onLoadStarted(Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, int errorCount) {

    }

    @Override
    public void onCaptureResult(TotalCaptureResult data) {

    }

    /**
     * With a null error, the new exception carries only the message; otherwise the original
     * becomes its cause. Any earlier loadError is overwritten.
     */
    public void setLoadError(IOException error, String message) {
        IOException ioException;
        if (error == null) {
            ioException = new IOException(message);
        } else {
            ioException = new IOException(message, error);
        }
        ((PlayerController) this.target).loadError = ioException;

    }

    /**
     * Branches on kind: 1 is the TV settings fragment, 4 the TV playback fragment, 11 the event
     * settings activity, and any other kind the snapshot activity. Kinds 1 and 11 log the raw
     * description but show a fixed string resource to the user.
     */
    @Override
    public void onError(String description) {
        if (this.kind == 1) {
            CameraSettingsTvFragment fragment = (CameraSettingsTvFragment) this.target;
            try {
                ErrorLogger.getInstance().reportMessage("subscription error " + description, false);
                // Reassigning description means the alert shows the localized text, never the raw
                // error.
                description = fragment.getString(2131886270);
                Activity activity = fragment.getActivity();
                MessageUtils.showAlert(activity, description, null);
                // Unchecks action 8 so its toggle no longer shows as subscribed after the failure.
                fragment.setActionChecked(8L, false);
            } catch (Exception e) {
                ErrorLogger.getInstance().reportError("onsubscrerrort", e, true);
            }

        } else if (this.kind == 4) {
            Fragment fragment = (PlaybackFragmentTv) this.target;
            Activity activity = fragment.getActivity();
            if (null != activity) {
                Runnable showVideo = new ActivityTask(this, 22);
                activity.runOnUiThread(showVideo);
            }

        } else if (this.kind == 11) {
            CameraEventSettingsActivity activity = (CameraEventSettingsActivity) this.target;
            try {
                ErrorLogger.getInstance().reportMessage("subscription error " + description, false);
                String message = activity.getString(2131886270);
                MessageUtils.showAlert(activity, message, null);

                // Both tasks are queued on the UI thread in this order. The first runs against
                // this dispatcher; the second runs against the activity and is the same task 2
                // that onSubscribed queues on success.
                activity.runOnUiThread(new UiTask(this, 3));

                activity.runOnUiThread(new UiTask(activity, 2));

            } catch (Exception e) {
                ErrorLogger.getInstance().reportError("onsubscrerror", e, true);
            }

        } else {
            Activity activity = (SnapshotActivity) this.target;
            MessageUtils.showToast(activity, description);
            UiTask enableAdapterSensitiveUi = new UiTask(this, 18);
            activity.runOnUiThread(enableAdapterSensitiveUi);
        }

    }

    /**
     * Both queries report back to this dispatcher, so each one ends in onProductsLoaded, and
     * showProducts can run once per query. If the first query throws, the second is never issued.
     */
    @Override
    public void onBillingReady() {
        PaywallActivity activity = (PaywallActivity) this.target;
        try {
            activity.billing.queryOneTimeOffers(activity.getApplicationContext(), this);
            activity.billing.querySubscriptionOffers(activity.getApplicationContext(), this);
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("schedule offers", e, true);
        }

    }

    /**
     * Code 11 while the activity is not stopped schedules the test again after 1000 ms on the main
     * looper, with no report or removal. Any other outcome shows a report dialog with the camera
     * name ("" when there is no camera), removes the camera, and writes a one-time diagnostic
     * line.
     */
    @Override
    public void onTestFailed(int networkout, String message, Throwable throwable) {
        AddGenericCameraTestActivityTv activity = (AddGenericCameraTestActivityTv) this.target;
        if (networkout == 11 && !activity.stopped) {
            new Handler(activity.getMainLooper()).postDelayed(new ActivityTaskRunnable(this, 1), 1000L);
            return;
        }
        try {
            Camera row = activity.getCamera();
            String rowName = row != null ? row.name : "";
            ErrorReporter.reportWithDialog(activity, rowName, networkout, message, throwable, new CameraCallbacks(activity, 1));
            if (row != null) {
                // The failed camera is removed from the registry by name, so it is not kept after
                // the test.
                AppComponents.get(activity).removeCamera(activity, row.name);
                if (networkout == 5 && row.info != null) {
                    Analytics.getInstance();
                }
                if (networkout == 6 && row.info != null) {
                    Analytics.getInstance();
                }
            }
            // row and row.info are read here without the null checks used above; a null throws
            // and is then reported by the catch.
            DiagnosticsLog.getLogInstance().logOnce("add gcam vplay " + (String) row.info.manufacturer + " " + (String) row.info.model + " " + VersionUtils.describeCode(networkout) + " " + message);
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("addcamrtspconerr", e, true);
        }

    }

    /**
     * The stream setup task 0 is posted to the UI thread whatever the flag's value.
     */
    @Override
    public void onStreamReady(boolean error) {
        Activity activity = (AddGenericCameraTestActivityTv) this.target;
        try {
            Runnable initStream = new ActivityTaskRunnable(this, 0);
            activity.runOnUiThread(initStream);
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("checkgencamtv", e, true);
        }

    }

    /**
     * Kind 17 shows the toast through ActionHolder's host; any other kind shows it through
     * ConnectionHolder's activity.
     */
    @Override
    public void onMessage(String message) {
        if (this.kind == 17) {
            MessageUtils.showToast((HostActivity) ((ActionHolder) this.target).host, message);
        } else {
            ConnectionHolder activity = (ConnectionHolder) this.target;
            MessageUtils.showToast(activity.activity, message);
        }

    }

    // Offers loaded for the paywall; an empty error text means success (code 0), else code 6.
    @Override
    public void onOneTimeOffers(String error, List offers) {
        // Examples: null or "" gives PurchaseResult(0, ""), while "timeout" gives
        // PurchaseResult(6, "timeout").
        boolean ok = error == null || error.isEmpty();
        onProductsLoaded(new PurchaseResult(ok ? 0 : 6, ok ? "" : error), offers);
    }

    /**
     * Subscription results reuse the one-time path unchanged and get the same PurchaseResult
     * mapping.
     */
    @Override
    public void onSubscriptionOffers(String error, List offers) {
        onOneTimeOffers(error, offers);
    }

    @Override
    public void onProductsLoaded(PurchaseResult purchaseResult, List list) {
        PaywallActivity.showProducts((PaywallActivity) this.target, purchaseResult, list);

    }

    /**
     * Looks up the date view by id on every update. A missing view or a formatting failure is
     * swallowed.
     */
    @Override
    public void onEventUpdated(String slot, MonitorEvent event, OpTimer timer) {
        try {
            EventMonitorActivity activity = (EventMonitorActivity) this.target;

            final TextView tw = (TextView) activity.findViewById(R.id.event_item_date);
            tw.setText(EventMonitorActivity.formatEvent((EventMonitorActivity) this.target, event, slot, timer));
        } catch (Exception ignore) {
            synchronized (ErrorLogger.class) {

            }
        }

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onReset() {

    }

    /**
     * Passes the event value and this dispatcher's paywall-free target straight to the activity's
     * static handler; the clicked view is not used.
     */
    @Override
    public void onItemClick(int event, View item) {
        PlaybackDownloadActivity.onItemSelected((PlaybackDownloadActivity) this.target, event);

    }

    @Override
    public void onRecordingsLoaded(List list) {
        // Kind 4 posts the list to the playback fragment; other kinds open video playback only
        // when recordings exist, and else clear the status.
        if (this.kind == 4) {
            Fragment fragment = (PlaybackFragmentTv) this.target;
            Activity activity = fragment.getActivity();
            if (null != activity) {
                final Runnable updateOverlay = new MultiTaskRunnable(this, 13, list, false);
                activity.runOnUiThread(updateOverlay);
            }

        } else {
            Context activity = (SnapshotActivity) this.target;
            try {
                if (!list.isEmpty()) {
                    Intent intent = new Intent(activity, PlaybackVideoActivityTv.class);
                    // Reads the camera from the key that the click handler stored in the shared
                    // counter instance; that stored key must be a camera DeviceKey here.
                    intent.putExtra("SELECTED_CAMERA_NAME", ((DeviceKey) DiagnosticsLog.getCounterInstance().lock).camera.name);
                    activity.startActivity(intent);
                } else {
                    // No recording that day: the "Connecting…" status is cleared.
                    ((SnapshotActivity) activity).runOnUiThread(new UiTask(this, 18));
                }
            } catch (Exception e) {
                ErrorLogger.getInstance().reportError("aievent2v", e, true);
            }
        }

    }

    /**
     * Kind 8 serves the developer add activity; other kinds serve the make-and-model activity.
     * Both end with an alert from CameraDefaults.describeError. Kind 8 passes the entered camera
     * address, and the other branch passes a built RTSP URL.
     */
    @Override
    public void onAddFailed(int event, Camera camera, String message) {
        if (this.kind == 8) {
            AddCameraDevActivity activity = (AddCameraDevActivity) ((F_2) this.target).c;
            try {
                // Without the discovered-device extra, the method goes straight to the error
                // alert.
                String discoveredSpec = activity.getIntent().getStringExtra("ADD_DISCOVERED_DEVICE");
                if (null != discoveredSpec) {
                    discovery.DeviceKey discoveredDevice = discovery.DeviceKey.parse(discoveredSpec);

                    // RTSP devices continue with the make and model selection.
                    if ((401 != event) && "RTSP".equals(discoveredDevice.category)) {
                        // After finishing this activity and launching make-and-model, the method
                        // continues to the alert below.
                        Runnable r11 = new MultiTaskRunnable(activity, 22, activity.getString(2131886337), false);
                        activity.runOnUiThread(r11);

                        Intent intent = new Intent(activity, AddCameraMakeModelActivity.class);
                        // The entered name, address, user and password go along so the
                        // make-and-model screen starts pre-filled.
                        intent.putExtra("cameraName", activity.getCameraName());
                        intent.putExtra("cameraAddress", activity.getCameraAddress());
                        intent.putExtra("cameraUser", ((EditText) activity.findViewById(R.id.authuser)).getText().toString());
                        intent.putExtra("cameraPassword", ((EditText) activity.findViewById(R.id.authpassword)).getText().toString());
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }

                String errorMessage = CameraDefaults.describeError(activity, event, message, activity.getCameraAddress());
                MessageUtils.showAlert(activity, errorMessage, null);

            } catch (Exception e) {
                ErrorLogger.getInstance().reportError("onaddcamdev", e, true);
            }
        } else {
            AddCameraMakeModelActivity activity = (AddCameraMakeModelActivity) this.target;
            final String brand = activity.getBrand();
            final String address = ((EditText) activity.findViewById(R.id.camera_setting_public_address)).getText().toString();
            CameraModel model = activity.selectedModel;
            BrandCatalog catalog = activity.catalog;
            String user = ((EditText) activity.findViewById(R.id.authuser)).getText().toString();
            String password = ((EditText) activity.findViewById(R.id.authpassword)).getText().toString();
            // Builds the URL from the catalog's primary template for the selected model's stream
            // key, filled with brand, address and credentials. This branch has no try, so an
            // exception here, such as from a null selectedModel, reaches the caller.
            String payload = BrandCatalog.buildRtspUrl((String) ((HashMap) catalog.primary).get(model.streamKey), brand, address, user, password);
            String errorMessage = CameraDefaults.describeError(activity, event, message, payload);
            MessageUtils.showAlert(activity, errorMessage, null);
        }

    }

    /**
     * Only kind 12 acts; every other kind ignores the call.
     */
    @Override
    public void onDone() {
        if (this.kind == 12) {
            try {
                RecyclerView eventList = ((EventMonitorActivity) this.target).eventList;
                if (null != eventList) {
                    // Redraws the whole list rather than a single item.
                    eventList.getAdapter().notifyDataSetChanged();
                }

                EventMonitorActivity activity = (EventMonitorActivity) this.target;
                View monitorView = activity.findViewById(R.id.event_item_camera);
                Resources resources = ((EventMonitorActivity) this.target).getResources();
                Resources.Theme theme = ((EventMonitorActivity) this.target).getTheme();
                // The drawable is loaded on the calling thread with the activity's theme;
                // CameraTask 15 applies it to the camera view on the UI thread.
                Drawable img = ResourcesCompat.getDrawable(resources, 2131165585, theme);
                activity.runOnUiThread(new CameraTask(activity, monitorView, img, 15, false));

            } catch (Exception ignore) {
                synchronized (ErrorLogger.class) {

                }
            }
        }

    }

    @Override
    public void onCleared() {

    }

    /**
     * The panel and bitmap travel together to the UI-thread task; a failure to post is reported.
     */
    @Override
    public void onBitmap(MonitorPanel panel, Bitmap bitmap) {
        Activity activity = (HostActivity) this.target;
        try {
            activity.runOnUiThread(new CameraTask(this, panel, bitmap));
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("setup activity monitor panel", e, true);
        }

    }

    /**
     * Kind 7 resets the FrameHolder's busy flag to false; other kinds pass the event to the
     * on-device camera activity.
     */
    @Override
    public void onEvent(MonitorEvent event) {
        if (this.kind == 7) {
            try {
                ((AtomicBoolean) ((FrameHolder) this.target).busy).set(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Update view on the UI thread.
            final Runnable updateOverlay = new UiTask(this, event, 9);
            ((OnDeviceCameraActivity) this.target).runOnUiThread(updateOverlay);

        }

    }

    /**
     * Target is a StreamConfigurationMap. ImageFormat.PRIVATE goes through the class overload with
     * SurfaceTexture; every other format code goes to the int overload unchanged.
     */
    public Size[] getOutputSizes(int klass) {
        StreamConfigurationMap streamMap = (StreamConfigurationMap) this.target;
        if (ImageFormat.PRIVATE == klass) {
            return streamMap.getOutputSizes(SurfaceTexture.class);
        } else {
            return streamMap.getOutputSizes(klass);
        }
    }


    // Closes every pooled connection that has no active calls.
    public void closeIdleConnections() {
        // Each socket is closed only after its connection's lock is released. An idle connection
        // must have a socket, or requireNonNull throws after it has already been removed from the
        // queue.
        ConnectionPoolHolder connectionPool = (ConnectionPoolHolder) this.target;
        Iterator i = ((ConcurrentLinkedQueue) connectionPool.connections).iterator();
        while (i.hasNext()) {
            RealConnection connection = (RealConnection) i.next();
            Socket socketToClose;
            synchronized (connection) {
                // The calls check, the removal and the noNewExchanges flag run as one step for any
                // other code that synchronizes on the same connection.
                if (connection.calls.isEmpty()) {
                    i.remove();
                    connection.noNewExchanges = true;
                    socketToClose = connection.socket;
                    Objects.requireNonNull(socketToClose);
                } else {
                    socketToClose = null;
                }
            }
            if (socketToClose != null) {
                Util.closeQuietly(socketToClose);
            }
        }

        // Once nothing is pooled, all tasks on the pool's queue, including cleanup, are cancelled.
        if (((ConcurrentLinkedQueue) connectionPool.connections).isEmpty()) {
            ((TaskQueue) connectionPool.requestState).cancelAll();
        }

    }


    private void clearState()
    {

    }

}
