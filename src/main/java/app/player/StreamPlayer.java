/*
 * Plays one camera stream through a StreamEngine and keeps a small state machine, an on-screen
 * status line, optional recording and snapshots in step with it. The caller builds the object with
 * create, calls initPlayer to build the engine with its buffer sizes, then playStream to pick a
 * media source from the URL form (RTSP, HLS, DASH, plain HTTP or a local file) and start playing;
 * stopPlayer tears it down. Each checkPlaybackState call either moves the state on through
 * setState or starts a scheduled reconnect, and handlePlaybackError turns failures into callback
 * error codes. For recorded streams, seekForward builds up timeShiftOffset and applyTimeShift
 * spends it, by seeking in a local file or by restarting playStream at a shifted clockTime.
 */
package app.player;

import app.base.ImageConstants;
import app.base.LogSettings;
import app.buffer.BufferAllocator;
import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraConfig2;
import app.camera2.CameraProfile;
import app.camera3.SnapshotListener;
import app.caption.CaptionGroup;
import app.clock.PlaybackClock;
import discovery.AppComponents;
import discovery.CameraDefaults;
import app.common.DelayedAction;
import discovery.ErrorLogger;
import app.drm.SessionManager;
import app.engine.BufferPolicy;
import app.engine.PlayerSetup;
import app.engine.RenderSetup;
import app.engine.StreamEngine;
import app.engine.ValueSupplier;
import app.engine.VersionUtils;
import app.extract.ClipSettingsBuilder;
import app.extract.ExtractorSet;
import app.factory.ComponentFactory;
import app.hls.PlaylistParsing;
import app.internal.PlayerTask;
import app.media.LiveSettings;
import app.media.LiveSettingsBuilder;
import app.media.MediaEntry;
import app.media.MediaInfo;
import app.media.PlaybackLocation;
import app.media.RequestInfo;
import app.media.VideoFormat;
import app.media2.SegmentRecorder;
import app.motion.diff.DiagnosticsLog;
import app.policy.LoadErrorPolicy;
import app.recording.RecordingController;
import app.render.RendererHolder;
import app.source.MediaSourceBase;
import app.source.ProgressiveSource;
import app.source.ProgressiveSourceFactory;
import app.task.QueuedTask;
import app.text.StringJoin;
import app.tracks.TrackParams;
import app.tracks.TrackParamsBuilder;
import app.tracks.TrackPicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.G_2;
import androidx.leanback.widget.U_2;
import androidx.media3.exoplayer.dash.DashMediaSource$Factory;
import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;
import androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory;
import androidx.transition.X_2;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public final class StreamPlayer {
    /**
     * When true, initPlayer may choose the low-latency buffer sizes, and saveProfileDetails writes
     * the measured video size and bitrate back into profile.
     */
    public boolean autoSave;
    /**
     * May be null; hasRecorder, startRecording, stopRecording and updateRecordingIcon all check
     * for that before use.
     */
    public SegmentRecorder recorder;
    /**
     * The five StreamState fields are built with this same player and a different kind constant;
     * currentState points at one of them or at stoppedState.
     */
    public StreamState startState;
    public StreamState playingState;
    public StreamState waitingState;
    public StreamState errorState;
    public StreamState retryState;
    /**
     * While currentState is this object, checkPlaybackState returns at once; the constructor,
     * stopPlayer and the scheduled reconnect all set it.
     */
    public IdleState stoppedState;
    /**
     * Changed by setState, forced to startState by playStream, and set to stoppedState by
     * stopPlayer and by a scheduled reconnect.
     */
    public PlayerState currentState;
    /**
     * Built lazily by getTimestampFormat; reads and writes clockTime as UTC text.
     */
    public SimpleDateFormat timestampFormat;
    /**
     * Built lazily by showShiftedTime in the default locale and time zone, so the status shows
     * local time while clockTime stays in UTC.
     */
    public SimpleDateFormat clockFormat;
    /**
     * Bound to the activity's main looper; startRecording clears every callback pending on it
     * before it posts its own timed task.
     */
    public Handler mainHandler;
    public StreamEngine player;
    /**
     * False until the first playStream of a setup cycle finishes or fails; it guards the one-time
     * surface attach, listener add and onSetupComplete, and stopPlayer clears it.
     */
    public boolean setupDone;
    public PlayerCallback callback;
    public Activity activity;
    public SurfaceView surfaceView;
    public TextView statusView;
    public QueuedTask playIcon;
    /**
     * Filled by updateVideoDetails; getVideoDetails falls back to a default while it is null.
     */
    public CameraSearchResult videoDetails;
    public MatchItem playerListener;
    public CameraConfig2 streamConfig;
    public Camera streamSource;
    /**
     * The URL as the caller gave it, without credentials; playStream leaves it unchanged while
     * reconnecting so that a URL rewritten by fixUrlPort is not stored.
     */
    public String currentUrl;
    /**
     * Start time of recorded playback in the getTimestampFormat form; null means live, and then
     * seekForward does nothing.
     */
    public String clockTime;
    /**
     * Set by playStream and by a scheduled reconnect; checkPlaybackState measures the restart
     * interval from it.
     */
    public long lastQueryTime;
    /**
     * Set by fixUrlPort before it replays on the remote address; while it is set,
     * handlePlaybackError skips its delayed retry and classifies the error instead.
     */
    public boolean reconnecting;
    public int retryCount;
    /**
     * Stretches retry delays: 1000 + n × 300 ms in handlePlaybackError and 1000 + n × 400 ms for a
     * scheduled reconnect, so n = 3 gives 1900 ms and 2200 ms.
     */
    public int retryAttempts;
    public PlaybackClock playbackClock;
    public MediaSourceBase mediaSource;
    /**
     * Milliseconds of time shift chosen by seekForward but not yet applied; applyTimeShift and
     * shiftClockTime put it back to 0.
     */
    public long timeShiftOffset;
    /**
     * Time of the last shift step; applyTimeShift ignores remote shifts within 1500 ms of it.
     */
    public long lastShiftTime;
    /**
     * Target bitmap for copySurfacePixels, sized to the surface by prepareSnapshotBitmap.
     */
    public Bitmap snapshot;
    public CameraProfile profile;
    public String pendingMessage;
    public boolean loadFailed;
    public boolean restarting;

    /**
     * A player for a screen: its states, and the callback that hears errors, reconnects and the
     * end of setup. initPlayer then builds the engine.
     */
    public StreamPlayer(Activity activity, PlayerCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Tasks posted through this handler run on the activity's main thread.
        this.mainHandler = new Handler(activity.getMainLooper());
        this.startState = new StreamState(this, StreamState.START);
        this.playingState = new StreamState(this, StreamState.PLAYING);
        this.waitingState = new StreamState(this, StreamState.WAITING);
        this.errorState = new StreamState(this, StreamState.ERROR);
        this.retryState = new StreamState(this, StreamState.RETRY);
        this.stoppedState = new IdleState();
        // Starting in the stopped state keeps checkPlaybackState idle until playStream forces
        // startState.
        this.currentState = this.stoppedState;
    }

    /** A player that shows its video on surfaceView, its status in statusView and recordIcon while it records. */
    public static StreamPlayer create(PlayerCallback callback, Activity activity, SurfaceView surfaceView, TextView statusView, QueuedTask recordIcon) {
        StreamPlayer streamPlayer = new StreamPlayer(activity, callback);
        streamPlayer.surfaceView = surfaceView;
        streamPlayer.statusView = statusView;
        // updateRecordingIcon shows or hides this icon's ImageView payload to match the recorder.
        streamPlayer.playIcon = recordIcon;
        return streamPlayer;
    }

    /** Hands track options (which track types play) to the engine; playStream may still turn the sound off. */
    public final void applyOption(TrackParams option) {
        player.setTrackParams(option);
    }

    /**
     * A first error on a camera with a remote address and a positive port only schedules
     * PlayerTask kind 2 and returns. Otherwise the error is sorted into a callback code: 9 with no
     * network at all, 1 when neither Wi-Fi nor an active wired link is up or the camera host can't
     * be reached from the local address, and 2 when the host is reachable. The check order
     * matters, because each test assumes the one before it passed.
     */
    public static void handlePlaybackError(final StreamPlayer streamPlayer, final Camera cam, final Throwable e) {
        if (!streamPlayer.reconnecting && streamPlayer.streamSource.remoteIp != null && !streamPlayer.streamSource.remoteIp.isEmpty()) {
            if (streamPlayer.streamSource.remotePort > 0) {
                // The delay grows with retryAttempts: with 2 attempts it is 1000 + 2 × 300 = 1600
                // ms.
                streamPlayer.getSurfaceView().postDelayed(new PlayerTask(streamPlayer, 2), 1000 + streamPlayer.retryAttempts * 300);
                streamPlayer.reconnecting = false;
                return;
            }
        }

        // With no network, code 9 is sent and neither the link type nor the camera is checked.
        if (!CameraDefaults.hasNetwork(streamPlayer.activity.getApplicationContext())) {
            streamPlayer.callback.onError(9, e.getMessage(), e);
        } else {
            boolean conOn = true;
            // Wi-Fi counts as connected at once; when Wi-Fi is down, an active connected network
            // of the ethernet type counts too.
            if (!CameraDefaults.isWifiConnected(streamPlayer.activity.getApplicationContext())) {
                conOn = false;
                Context context = streamPlayer.activity.getApplicationContext();
                try {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    if (netInfo != null && netInfo.isConnected()) {
                        // a wired connection counts as connected too
                        if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                            conOn = true;
                        }
                    }
                } catch (Exception any) {
                    ErrorLogger.getInstance().report("eth?", any, true);
                }
            }
            if (!conOn) {
                streamPlayer.callback.onError(1, e.getMessage(), e);
            } else {
                streamPlayer.activity.getApplicationContext();
                boolean reachable = false;
                try {
                    // Reachability is tested from this device's local address to the camera host,
                    // so a camera on another subnet can still be reported as code 1.
                    String s = CameraDefaults.localAddress();
                    reachable = CameraDefaults.isReachable(cam.getHost(), s);
                } catch (Exception ipa) {
                    ErrorLogger.getInstance().report("isreachable", ipa, true);
                    // a failed check is not taken as unreachable
                    reachable = true;
                }
                if (!reachable) {
                    streamPlayer.callback.onError(1, e.getMessage(), e);
                } else {
                    streamPlayer.callback.onError(2, e.getMessage(), e);
                }
            }
        }
        // Each classifying path ends by clearing the flag, so the next error may take the
        // delayed-retry path again.
        streamPlayer.reconnecting = false;
    }

    /**
     * Copies the engine's current video format into videoDetails: the frame rate is cut to an int
     * and the bitrate is multiplied by 1000, so 2500 becomes 2,500,000. The last argument is true
     * unless the camera config asks for the legacy decoder. Nothing changes while the player or
     * its format is null, and failures are only logged.
     */
    public static void updateVideoDetails(final StreamPlayer streamPlayer) {
        try {
            if (streamPlayer.player != null) {
                streamPlayer.player.verifyThread();
                final VideoFormat format = streamPlayer.player.videoFormat;
                if (format != null) {
                    streamPlayer.videoDetails = new CameraSearchResult(format.width, format.height, (int) format.frameRate, format.bitrate * 1000, format.mimeType, !streamPlayer.streamSource.config.legacyDecoder);
                }
            }
        }
        catch (Exception e) {
            ErrorLogger.getInstance().report("update video details", e, true);
        }
    }

    /**
     * Runs only above API level 28. prepareSnapshotBitmap gets a new empty map on each call, so it
     * finds no cached bitmap and creates one sized to the current surface; the listener then
     * receives the pixel copy result.
     */
    public final void takeSnapshot(final Activity activity, final Handler handler) {
        try {
            if (Build.VERSION.SDK_INT > 28) {
                this.prepareSnapshotBitmap(new HashMap<String, Bitmap>());
                final SnapshotListener listener = new SnapshotListener(1, this, activity);
                this.copySurfacePixels(listener, handler);
            }
        }
        catch (Exception | Error t) {
            ErrorLogger.getInstance().report("plsnap", t, true);
        }
    }

    /**
     * Picks a step from the size of the offset already built up: 10 s up to 120 s, 60 s past 120
     * s, 600 s past 600 s and 1800 s past one hour, then multiplies it by n (negative to go back).
     * With offset -300000 and n = -1 the step is -60000 and the offset becomes -360000. Only the
     * offset and the shown time change here; applyTimeShift makes the jump.
     */
    public final synchronized void seekForward(final int n) {
        if (this.clockTime == null) {
            return;
        }
        try {
            // the larger the offset already is, the larger the step
            long step = 10000L;
            if (Math.abs(timeShiftOffset) > 3600000L) {
                step = 1800000L;
            }
            else if (Math.abs(timeShiftOffset) > 600000L) {
                step = 600000L;
            }
            else if (Math.abs(timeShiftOffset) > 120000L) {
                step = 60000L;
            }
            step *= n;
            // The target is the parsed clock start plus the current playback position plus the
            // offset and the new step; a target later than now clears the status and keeps the
            // offset as it was.
            if (new Date(this.getTimestampFormat().parse(this.clockTime).getTime() + this.player.getPosition() + timeShiftOffset + step).getTime() > new Date().getTime()) {
                this.setStatusText("");
                return;
            }
            lastShiftTime = System.currentTimeMillis();
            timeShiftOffset += step;
            this.showShiftedTime(timeShiftOffset);
        }
        catch (Exception e) {
            ErrorLogger.getInstance().report("ex forward", e, true);
        }
    }

    /**
     * The view is touched only when the recorder's state differs from the icon's active flag, so
     * repeated calls cost nothing; the payload must be an ImageView.
     */
    public final void updateRecordingIcon() {
        final SegmentRecorder recorder = this.recorder;
        if (recorder == null || this.playIcon == null) {
            return;
        }
        final boolean recording = recorder.isRecording();
        try {
            if (playIcon.active != recording) {
                playIcon.active = recording;
                if (recording) {
                    ((ImageView) playIcon.payload).setVisibility(0);
                }
                else {
                    ((ImageView) playIcon.payload).setVisibility(View.GONE);
                }
            }
        }
        catch (Exception ex) {
            synchronized (ErrorLogger.class) {
            }
        }
    }

    /**
     * Synchronized with setState and seekForward, so a state step and a scheduled reconnect can't
     * interleave. While stopped it does nothing; when a restart is due it starts the reconnect and
     * returns; otherwise it sends event 1 to the current state and updates the recording icon.
     */
    public final synchronized void checkPlaybackState() {
        try {
            if (this.stoppedState.equals(this.currentState)) {
                return;
            }
            // A lastQueryTime of 0 means playStream has not run yet, so no reconnect is due. With
            // scheduleRestartMin = 30, the threshold is 1,800,000 ms.
            if (this.streamConfig.scheduleRestart && this.lastQueryTime != 0L && System.currentTimeMillis() - this.lastQueryTime > this.streamConfig.scheduleRestartMin * 60 * 1000) {
                this.lastQueryTime = System.currentTimeMillis();
                // Start, retry and error states are already reconnecting, so no restart is queued
                // for them; lastQueryTime was still reset above, so the next restart is measured
                // from now.
                if (this.currentState != this.startState && this.currentState != this.retryState && this.currentState != this.errorState) {
                    retryCount = 1;
                    // Moving to the stopped state makes later checks return early until the
                    // delayed action runs.
                    this.currentState = this.stoppedState;
                    this.showRetryCount();
                    callback.onReconnect();
                    // With retryAttempts = 2 the delayed action runs after 1000 + 2 × 400 = 1800
                    // ms.
                    this.getSurfaceView().postDelayed(new DelayedAction(4, this, true), 1000 + this.retryAttempts * 400);
                }
                return;
            }
            // Event 1 lets the current state decide on its successor, which setState enters if it
            // differs.
            if (currentState != null) {
                setState(1);
            }
            this.updateRecordingIcon();
        }
        catch (Exception e) {
            ErrorLogger.getInstance().report("queryState", e, true);
        }
    }

    /**
     * Asks the current state for its successor for event n. Only a real change is entered, and
     * enteredAt is stamped after enter returns, so a state whose next returns itself keeps its
     * earlier time. Exceptions are logged, and then currentState may already point at the new
     * state.
     */
    public final synchronized void setState(final int n) {
        try {
            final PlayerState newState = currentState.next(n);
            if (newState != currentState) {
                currentState = newState;
                newState.enter();
                currentState.enteredAt = System.currentTimeMillis();
            }
        }
        catch (Exception e) {
            ErrorLogger.getInstance().report("exupdatestate", e, true);
        }
    }

    /**
     * A local file (URL starting with "/") seeks inside the engine to position + offset. For
     * example, position 50000 and offset -60000 give -10000, which is below 0, so the seek is
     * refused and the offset is kept. A remote stream instead moves clockTime by the offset
     * through shiftClockTime and restarts playStream at the new time.
     */
    public final synchronized void applyTimeShift() {
        try {
            if (this.currentUrl.startsWith("/")) {
                final long n = this.timeShiftOffset + this.player.getPosition();
                if (n < 0L || n > player.getDuration()) {
                    this.setStatusText("");
                    return;
                }
                this.player.seekTo(this.player.getItemIndex(), n);
                this.lastShiftTime = System.currentTimeMillis();
                this.timeShiftOffset = 0L;
                this.setStatusText("");
                return;
            }
            else {
                // A remote restart is refused within 1500 ms of the last shift, so a burst of
                // seekForward steps is not spent on one restart at a time; the caller must call
                // again later.
                if (Math.abs(lastShiftTime - System.currentTimeMillis()) < 1500L) {
                    return;
                }
                this.shiftClockTime(timeShiftOffset);
                lastShiftTime = System.currentTimeMillis();
                timeShiftOffset = 0L;
                // currentUrl may have been rebuilt by shiftClockTime for cloud cameras, so the
                // restart uses the new URL.
                this.playStream(streamSource, this.currentUrl, clockTime);
            }
        }
        catch (Exception e) {
            ErrorLogger.getInstance().report("apply time shift", e, true);
        }
    }

    /**
     * When the recording controller reports a root path, the RTSP factory's e field gets a
     * DiagnosticsLog writing to the file that the storage config picks for this camera's name.
     * Without a root path, or on any failure, the factory is left as it was and only a warning is
     * logged.
     */
    public final void configureFileCache(final RtspMediaSource$Factory mediaSourceFactory) {
        try {
            final RecordingController controller = RecordingController.getInstance(this.activity);
            boolean hasRoot = false;
            try {
                hasRoot = controller.hasRootPath();
            } catch (Exception e) {
                // treated as no storage available
            }
            if (hasRoot) {
                final U_2 storage = RecordingController.getInstance(this.activity).getStorageConfig(this.activity);
                this.activity.getApplicationContext();
                final File file = storage.a(this.streamSource.name);
                mediaSourceFactory.e = new DiagnosticsLog(this, file, storage, 25, false);
            }
        }
        catch (Exception e) {
            ErrorLogger.getInstance().warn("exv conf rec", e);
        }
    }

    /**
     * The 'Z' is a literal, so the text carries no offset of its own and the GMT zone set here is
     * what makes parse and format agree on UTC.
     */
    public final SimpleDateFormat getTimestampFormat() {
        if (this.timestampFormat == null) {
            (this.timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)).setTimeZone(TimeZone.getTimeZone("GMT"));
        }
        return this.timestampFormat;
    }

    /**
     * Without a view given to create, the view is found by resource id in the activity, which must
     * still be set.
     */
    public final SurfaceView getSurfaceView() {
        if (surfaceView == null) {
            return (SurfaceView) activity.findViewById(2131297133);
        }
        return surfaceView;
    }

    /**
     * Callers that read details before any format was seen get 1920×1080 at 10 fps, bitrate -1 and
     * "video/avc".
     */
    public final CameraSearchResult getVideoDetails() {
        if (videoDetails == null) {
            return new CameraSearchResult(1920, 1080, 10, -1, "video/avc", !streamSource.config.legacyDecoder);
        }
        return videoDetails;
    }

    /**
     * Sets up one engine per call: load control, renderer setup, track selector, and the playback
     * clock used by getElapsedMillis. It must run before playStream, which returns "" while player
     * is null. Failures are sent to the callback as code 8, and player keeps its earlier value if
     * the failure comes before the engine is built.
     */
    public final void initPlayer(final CameraConfig2 cfg, int retryAttempts,
                                 boolean autoSave, boolean lowLatency, boolean active, final CameraProfile profile) {
        try {
            this.profile = profile;
            this.retryAttempts = retryAttempts;
            this.streamConfig = cfg;
            this.pendingMessage = null;
            this.loadFailed = false;
            this.autoSave = autoSave;
            // Raises LogSettings.level to its largest value, under that class's lock.
            synchronized (LogSettings.lock) {
                LogSettings.level = Integer.MAX_VALUE;
            }
            final BufferAllocator allocator = new BufferAllocator(2);
            int maxBufferMs;
            int minBufferMs;
            int rebufferMs;
            int playbackBufferMs;
            // Small buffers are used only when autoSave is on, a profile exists, its stream URI
            // starts with "rtsp" and lowLatency is asked for: 500 ms to start and rebuffer, 500 to
            // 1500 ms held. Every other case uses 3000 ms to start and rebuffer and keeps 4000 to
            // 8000 ms.
            if (autoSave && profile != null && profile.streamUri.startsWith("rtsp") && lowLatency) {
                minBufferMs = 500;
                rebufferMs = (playbackBufferMs = minBufferMs);
                maxBufferMs = 1500;
            }
            else {
                playbackBufferMs = 3000;
                rebufferMs = playbackBufferMs;
                minBufferMs = 4000;
                maxBufferMs = 8000;
            }

            final BufferPolicy loadControl = new BufferPolicy(
                allocator, minBufferMs, maxBufferMs,
                playbackBufferMs,
                rebufferMs
            );

            final RenderSetup renderSetup = new RenderSetup(activity);
            renderSetup.fallbackEnabled = true;
            // This QueuedTask carries this player and the active flag to the renderer setup as its
            // listener.
            final QueuedTask listener = new QueuedTask();
            listener.payload = this;
            listener.active = active;
            renderSetup.listener = listener;

            final TrackPicker selector = new TrackPicker(activity.getApplicationContext());
            final TrackParams params = selector.getParams();
            // The selector gets a new params object rebuilt from its own current params, before
            // the engine takes it.
            final TrackParamsBuilder builder = new TrackParamsBuilder(params);
            selector.setParams(new TrackParams(builder));
            final PlayerSetup setup = new PlayerSetup(activity.getApplicationContext(), renderSetup);
            // The engine takes the load control and the selector through suppliers of kinds 0 and
            // 1.
            setup.loadControlSupplier = new ValueSupplier(loadControl, 0);
            setup.trackSelectorSupplier = new ValueSupplier(selector, 1);
            player = new StreamEngine(setup);
            // The clock comes from the renderer setup after the engine was built from it, and
            // getElapsedMillis reads its start time.
            playbackClock = (PlaybackClock) renderSetup.clockSupplier.get();
        }
        catch (Exception e2) {
            callback.onError(8, e2.getMessage(), e2);
            ErrorLogger.getInstance().report("init exo", e2, true);
        }
    }

    /**
     * Reuses a bitmap from the map when one matches the surface size, keyed as width "x" height,
     * so a 1280 by 720 view uses "1280x720"; otherwise it creates and stores a new ARGB_8888 one.
     * A zero width or height makes Bitmap.createBitmap throw, which is logged, and an Error such
     * as running out of memory is logged apart.
     */
    public final void prepareSnapshotBitmap(final Map<String, Bitmap> map) {
        try {
            final SurfaceView view = this.getSurfaceView();
            final String sizeKey = view.getWidth() + "x" + view.getHeight();
            snapshot = map.get(sizeKey);
            if (snapshot == null) {
                snapshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                map.put(sizeKey, snapshot);
            }
        }
        catch (Exception e) {
            ErrorLogger.getInstance().report("initsn", e, true);
        }
        catch (Error error) {
            ErrorLogger.getInstance().report("initsnerr", error, true);
        }
    }

    /**
     * True only when the engine's playback state code is 3, playWhenReady is set and the
     * suppression reason is 0; a null player counts as not playing.
     */
    public final boolean isPlaying() {
        final StreamEngine player = this.player;
        if (player != null) {
            player.verifyThread();
            if (player.playbackInfo.state == 3) {
                player.verifyThread();
                if (player.playbackInfo.playWhenReady) {
                    player.verifyThread();
                    if (player.playbackInfo.suppressionReason == 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final boolean hasRecorder() {
        return recorder != null;
    }

    /**
     * Moves clockTime by n plus the current playback position. A result later than now leaves
     * clockTime as it was and zeroes the pending offset. For cloud cameras currentUrl is rebuilt
     * for a window from the new time to 86399999 ms later, one day less one millisecond. A
     * clockTime not in the getTimestampFormat form throws ParseException to the caller.
     */
    public final void shiftClockTime(final long n) throws ParseException {
        final Date date = new Date(this.getTimestampFormat().parse(clockTime).getTime()
                + this.player.getPosition() + n
        );
        if (date.getTime() > new Date().getTime()) {
            timeShiftOffset = 0L;
            return;
        }
        clockTime = this.getTimestampFormat().format(date);
        if (streamSource.isCloudBrand()) {
            currentUrl = streamSource.buildPlaybackUrl(date, new Date(date.getTime() + 86399999L));
        }
        this.setStatusText(activity.getString(2131886281));
    }

    /**
     * Playback is paused only when isPlaying is true, so a stream still buffering keeps its
     * playWhenReady flag.
     */
    public final void pausePlayback() {
        try {
            if (player != null && isPlaying()) {
                player.verifyThread();
                player.setPlayWhenReady(1, false);
            }
        }
        catch (Exception e) {
            ErrorLogger.getInstance().report("exo pause", e, true);
        }
    }

    /**
     * Shows the count as "(count/max)", for example "(1/5)" with retryCount 1 and a maximum of 5,
     * inside a string resource.
     */
    public final void showRetryCount() {
        if (statusView != null) {
            this.setStatusText(activity.getString(2131886674, "(" + retryCount + "/" + this.streamConfig.scheduleRestartRetriesMax + ")"));
        }
    }

    public final void fixUrlPort() {
        final String currentUrl = this.currentUrl;
        String portUrl = null;
        if (currentUrl.startsWith("rtsp://") || currentUrl.startsWith("http://") || currentUrl.startsWith("https://")) {
            final String scheme = currentUrl.substring(0, currentUrl.indexOf(58));
            final int index = currentUrl.indexOf(47, 8);
            if (index > 0) {
                portUrl = StringJoin.of(scheme, "://").append(this.streamSource.remoteIp).append(":").append(this.streamSource.remotePort).append(currentUrl.substring(index)).toString();
            }
        }
        if (portUrl != null && !portUrl.equals(this.currentUrl)) {
            // Set before the replay so that playStream keeps the old currentUrl and
            // handlePlaybackError classifies the next error instead of scheduling another retry.
            reconnecting = true;
            this.playStream(this.streamSource, portUrl, this.clockTime);
        }
    }

    /**
     * Unlike pausePlayback this doesn't check isPlaying; it sets playWhenReady whenever an engine
     * exists.
     */
    public final void resumePlayback() {
        try {
            if (player != null) {
                player.verifyThread();
                player.setPlayWhenReady(1, true);
            }
        }
        catch (Exception e) {
            ErrorLogger.getInstance().report("exo resume", e, true);
        }
    }

    /**
     * Writes the measured size and bitrate (as a string) into the profile and saves all profiles.
     * This needs a source and measured details, a camera of type 2 or a config without
     * fixedProfile, a profile, and autoSave on.
     */
    public final void saveProfileDetails(final Activity owner) {
        try {
            if (this.streamSource != null && videoDetails != null && (streamSource.cameraType == 2 || !streamSource.config.fixedProfile)) {
                final AppComponents components = AppComponents.getInstance(owner.getApplicationContext());
                if (profile != null && this.autoSave) {
                    profile.width = videoDetails.width;
                    profile.height = videoDetails.height;
                    profile.bitrate = String.valueOf(videoDetails.bitrate);
                    components.saveProfiles(owner.getApplicationContext());
                }
            }
        }
        catch (Exception e) {
            ErrorLogger.getInstance().report("autosave profile details", e, true);
        }
    }

    /**
     * Speed 1.0 clears the status line; 0.5 and 0.2 are shown as "x1/2" and "x1/5", and any other
     * speed as its float text, so 2 shows "x2.0". Nothing happens without an engine.
     */
    public final void setPlaybackSpeed(float speed) {
        try {
            if (player != null) {
                player.setSpeed(speed);
                if (speed == 1.0f) {
                    this.setStatusText("");
                    return;
                }
            } else {
                return;
            }
            String string = speed + "";
            if (speed == 0.5f) {
                string = "1/2";
            }
            else if (speed == 0.2f) {
                string = "1/5";
            }
            this.setStatusText("x" + string);
        }
        catch (Exception ex) {
            ErrorLogger.getInstance().warn("setplspeed", ex);
        }
    }

    public final void setStatusText(final String s) {
        if (statusView != null) {
            try {
                // 8 is View.GONE and 0 is View.VISIBLE, so a hidden status line is shown again
                // before its text is set.
                if (statusView.getVisibility() == 8) {
                    statusView.setVisibility(0);
                }
                statusView.setText(s);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows clockTime + position + n in the local clock format; unlike shiftClockTime it changes
     * no state and accepts future times.
     */
    public final void showShiftedTime(final long n) throws ParseException {
        final Date date = new Date(this.getTimestampFormat().parse(clockTime).getTime()
                + this.player.getPosition() + n
        );
        if (this.clockFormat == null) {
            final Locale locale = Locale.getDefault();
            this.clockFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        }
        this.setStatusText(this.clockFormat.format(date));
    }

    /**
     * Milliseconds since the playback clock's start time; copySurfacePixels copies only within
     * 2000 ms of it.
     */
    public final long getElapsedMillis() {
        return System.currentTimeMillis() - playbackClock.startedAt;
    }

    /**
     * Returns true if already recording or after starting, false without a recorder or when
     * starting fails. A positive n marks the file "rec_e" and posts PlayerTask kind 3 after n ms,
     * for example 60000 for one minute; otherwise the file is marked "rec_s" and no timed task is
     * posted.
     */
    public final boolean startRecording(final long n) {
        try {
            if (this.hasRecorder()) {
                if (recorder.isRecording()) {
                    return true;
                }
                final String name = this.streamSource.name;
                synchronized (ErrorLogger.class) {
                }
                // Clears every pending callback on mainHandler, including a timed task left by an
                // earlier recording, before the new one is posted.
                mainHandler.removeCallbacksAndMessages(null);
                recorder.setFilePrefix((n > 0L) ? "rec_e" : "rec_s");
                recorder.start();
                if (n > 0L) {
                    mainHandler.postDelayed(new PlayerTask(this, 3), n);
                }
                return true;
            }
        }
        catch (Exception e) {
            ErrorLogger.getInstance().warn("exstartrec", e);
        }
        return false;
    }

    /**
     * Builds a media source for the URL, attaches the surface and listener on the first call of a
     * setup cycle, prepares the engine and starts playback. It returns the URL with encoded
     * credentials, or "" when there is no engine or something fails. On failure it sends code 8,
     * still fires onSetupComplete once, and stops the player.
     */
    public final String playStream(final Camera camera, final String currentUrl, final String clockTime) {
        try {
            if (this.player != null) {
                // A running recording is stopped before the source changes.
                this.stopRecording();
                streamSource = camera;
                if (!reconnecting) {
                    this.currentUrl = currentUrl;
                }
                this.clockTime = clockTime;
                this.lastQueryTime = System.currentTimeMillis();
                final PlayerState initial = this.startState;
                // The start state is forced without asking next(), and only on this path is
                // enteredAt stamped before enter runs.
                synchronized (this) {
                    try {
                        currentState = initial;
                        initial.enteredAt = System.currentTimeMillis();
                        currentState.enter();
                    } catch (Exception e) {
                        ErrorLogger.getInstance().report("force state", e, true);
                    }
                }

                // start position for recorded RTSP playback
                String clock = null;
                // Turns a clockTime like yyyy-MM-ddTHH:mm:ssZ into "clock=yyyyMMddTHHmmssZ-", an
                // open-ended start point for the RTSP factory.
                if (clockTime != null) {
                    String cl = clockTime;
                    cl = cl.replaceAll(":", "");
                    cl = cl.replaceAll("-", "");
                    clock = "clock=" + cl + "-";
                }

                String scheme = "rtsp://";
                if (currentUrl.startsWith("https://")) {
                    scheme = "https://";
                } else if (currentUrl.startsWith("http://")) {
                    scheme = "http://";
                } else if (currentUrl.startsWith("/")) {
                    scheme = "file://";
                }
                String resolved = currentUrl;

                // put the credentials into the URL
                if (camera.user != null && !camera.user.isEmpty() && camera.password != null && !camera.password.isEmpty()) {

                    // String.replace puts the encoded user, and the password when there is one,
                    // right after the scheme; a URL without the detected scheme text, such as a
                    // local path, comes out unchanged.
                    resolved = resolved.replace(scheme, scheme + Uri.encode(camera.user) + ":" + Uri.encode(camera.password) + "@");
                }
                else if (camera.user != null && !camera.user.isEmpty()) {

                    resolved = resolved.replace(scheme, scheme + Uri.encode(camera.user) + "@");
                }
                // Local .mp4 files play as a progressive source with the default extractor set.
                if (resolved.startsWith("/") && (resolved.endsWith("mp4"))) {
                    ClipSettingsBuilder clipping = new ClipSettingsBuilder();
                    ImmutableMap.of();
                    ImmutableList.of();
                    List emptyList = Collections.EMPTY_LIST;
                    ImmutableList emptyEntries = ImmutableList.of();
                    LiveSettingsBuilder live = new LiveSettingsBuilder();
                    RequestInfo requestInfo = RequestInfo.EMPTY;
                    Uri uri = Uri.parse(resolved);
                    PlaybackLocation location = uri != null ? new PlaybackLocation(uri, null, null, emptyList, emptyEntries, -9223372036854775807L) : null;
                    MediaEntry item = new MediaEntry("", clipping.build(), location, live.build(), MediaInfo.EMPTY, requestInfo);
                    G_2 dataSourceFactory = new G_2(activity, 7);
                    ExtractorSet extractors = new ExtractorSet();
                    mediaSource = new ProgressiveSourceFactory(dataSourceFactory, extractors).create(item);
                } else if (resolved.startsWith("/") && (resolved.endsWith("h265"))) {
                    ClipSettingsBuilder clipping = new ClipSettingsBuilder();
                    ImmutableMap.of();
                    ImmutableList.of();
                    List emptyList = Collections.EMPTY_LIST;
                    ImmutableList emptyEntries = ImmutableList.of();
                    LiveSettingsBuilder live = new LiveSettingsBuilder();
                    RequestInfo requestInfo = RequestInfo.EMPTY;
                    Uri uri = Uri.parse(resolved);
                    PlaybackLocation location = uri != null ? new PlaybackLocation(uri, null, null, emptyList, emptyEntries, -9223372036854775807L) : null;
                    MediaEntry containerItem = new MediaEntry("", clipping.build(), location, live.build(), MediaInfo.EMPTY, requestInfo);

                    String idx = resolved.replace(".h265", ".idx");

                    File mapFile = new File(idx);

                    G_2 dataSourceFactory = new G_2(activity, 7);
                    ComponentFactory indexReader = new ComponentFactory(mapFile, 4);
                    ComponentFactory extractorFactory = new ComponentFactory(indexReader, 11);
                    G_2 sessionProvider = new G_2(25);
                    LoadErrorPolicy loadErrorHandlingPolicy = new LoadErrorPolicy();
                    SessionManager sessionManager = sessionProvider.z(containerItem);
                    mediaSource = new ProgressiveSource(containerItem, dataSourceFactory, extractorFactory, sessionManager, loadErrorHandlingPolicy, 1048576, null);

                } else if (resolved.startsWith("http") && resolved.endsWith("m3u8")) {
                    X_2 headers = new X_2();
                    headers.i = ImageConstants.userAgent(activity);
                    headers.b = 15000;
                    headers.f = true;
                    headers.c = 8000;
                    headers.d = true;

                    PlaylistParsing parserFactory = new PlaylistParsing(1);
                    LiveSettingsBuilder live = new LiveSettingsBuilder();
                    live.minSpeed = 1.0F;
                    live.maxSpeed = 1.5F;
                    LiveSettings liveSettings = live.build();
                    ClipSettingsBuilder clipping = new ClipSettingsBuilder();
                    ImmutableMap.of();
                    ImmutableList.of();
                    List emptyList = Collections.EMPTY_LIST;
                    ImmutableList emptyEntries = ImmutableList.of();
                    RequestInfo requestInfo = RequestInfo.EMPTY;
                    Uri uri = Uri.parse(resolved);
                    LiveSettingsBuilder liveCopy = liveSettings.buildUpon();
                    PlaybackLocation location = uri != null ? new PlaybackLocation(uri, null, null, emptyList, emptyEntries, -9223372036854775807L) : null;
                    MediaEntry item = new MediaEntry("", clipping.build(), location, liveCopy.build(), MediaInfo.EMPTY, requestInfo);

                    HlsMediaSource$Factory factory = new HlsMediaSource$Factory(headers);
                    factory.j = true;
                    factory.b = parserFactory;
                    (mediaSource = factory.c(item)).addEventListener(new Handler(), new FrameMeta());
                } else if (resolved.startsWith("http") && resolved.endsWith("mpd")) {

                    X_2 df = new X_2();
                    df.i = ImageConstants.userAgent(activity);
                    df.b = 30000;
                    df.c = 8000;
                    df.d = true;

                    if (camera.user != null && !camera.user.isEmpty()) {
                        df.k(VersionUtils.toProperties(okhttp3.Credentials.basic(camera.user, camera.password)));
                    }

                    (mediaSource = new DashMediaSource$Factory(df).c(MediaEntry.fromUri(resolved))).addEventListener(new Handler(), new FrameMeta());
                } else if (resolved.startsWith("http")) {
                    X_2 dtf = new X_2();
                    dtf.i = ImageConstants.userAgent(activity);
                    dtf.b = 30000;
                    dtf.c = 8000;
                    dtf.d = true;
                    if (camera.user != null && !camera.user.isEmpty()) {
                        dtf.k(VersionUtils.toProperties(okhttp3.Credentials.basic(camera.user, camera.password)));
                    }

                    ExtractorSet extractors = new ExtractorSet();
                    ComponentFactory extractorFactory = new ComponentFactory(extractors, 11);
                    G_2 sessionProvider = new G_2(25);
                    LoadErrorPolicy loadErrorHandlingPolicy = new LoadErrorPolicy();
                    MediaEntry containerItem = MediaEntry.fromUri(resolved);
                    SessionManager sessionManager = sessionProvider.z(containerItem);
                    (mediaSource = new ProgressiveSource(containerItem, dtf, extractorFactory, sessionManager, loadErrorHandlingPolicy, 1048576, null)).addEventListener(new Handler(), new FrameMeta());
                } else {
                    RtspMediaSource$Factory mediaSourceFactory = new RtspMediaSource$Factory();
                    CameraConfig config = camera.config;
                    // When the camera config disallows UDP, the factory's c flag is set.
                    if (!config.allowUdp) {
                        mediaSourceFactory.c = true;
                    }
                    // Debug logging flushes ErrorLogger first and then sets the factory's d flag.
                    if (config.debugLogging) {
                        ErrorLogger.flush();
                        mediaSourceFactory.d = true;
                    }
                    this.configureFileCache(mediaSourceFactory);
                    // The clock parameter is passed only for recorded playback; live RTSP gets the
                    // same 30000 value without it.
                    if (clock != null) {
                        mediaSourceFactory.a = 30000L;
                        mediaSourceFactory.f = clock;
                    } else {
                        mediaSourceFactory.a = 30000L;
                    }

                    LiveSettingsBuilder live = new LiveSettingsBuilder();
                    live.minSpeed = 1.0F;
                    live.maxSpeed = 2.0F;
                    LiveSettings liveSettings = live.build();
                    ClipSettingsBuilder clipping = new ClipSettingsBuilder();
                    ImmutableMap.of();
                    ImmutableList.of();
                    List emptyList = Collections.EMPTY_LIST;
                    ImmutableList emptyEntries = ImmutableList.of();
                    RequestInfo requestInfo = RequestInfo.EMPTY;
                    Uri uri = Uri.parse(resolved);
                    LiveSettingsBuilder liveCopy = liveSettings.buildUpon();
                    PlaybackLocation location = uri != null ? new PlaybackLocation(uri, null, null, emptyList, emptyEntries, -9223372036854775807L) : null;

                    (mediaSource = mediaSourceFactory.c(new MediaEntry("", clipping.build(), location, liveCopy.build(), MediaInfo.EMPTY, requestInfo))).addEventListener(new Handler(), new FrameMeta());
                }

                // network streams play without track type 1
                if (camera.config.audioDisabled && !"file://".equals(scheme)) {
                    final StreamEngine engine = this.player;
                    engine.verifyThread();
                    final TrackParams params = ((TrackPicker) engine.trackSelector).getParams();
                    final TrackParamsBuilder builder = new TrackParamsBuilder(params);
                    // The disabled set is replaced by exactly {1}, so types disabled earlier by
                    // applyOption are enabled again; local files keep whatever was set before.
                    final Set<Integer> types = Collections.singleton(1);
                    builder.disabledTypes.clear();
                    builder.disabledTypes.addAll(types);
                    this.player.setTrackParams(new TrackParams(builder));
                }
                this.setStatusText(activity.getString(2131886281));
                // The surface, PreviewSurfaceView link and listener are added once per setup
                // cycle. The MatchItem listener object is kept across engines and added again
                // after stopPlayer clears setupDone.
                if (!setupDone) {
                    this.player.setSurfaceView(this.getSurfaceView());
                    if (surfaceView != null && surfaceView instanceof PreviewSurfaceView) {
                        ((PreviewSurfaceView) surfaceView).setPlayer(this.player);
                    }
                    final StreamEngine engine = this.player;
                    if (playerListener == null) {
                        playerListener = new MatchItem(this);
                    }
                    engine.listeners.add(playerListener);
                }
                // Source, prepare and play must come in this order; the engine plays as soon as it
                // is ready.
                player.setSource(this.mediaSource);
                player.prepare();
                StreamEngine exo = this.player;
                exo.verifyThread();
                exo.setPlayWhenReady(1, true);


                // onSetupComplete fires once per setup cycle, on success here or on failure in the
                // catch below.
                if (!setupDone) {
                    callback.onSetupComplete();
                }
                setupDone = true;
                return resolved;
            }
            // Reached only when initPlayer built no engine or stopPlayer released it.
            ErrorLogger.getInstance().log("videoplay closed", false);
            return "";
        }
        catch (Exception e) {
            callback.onError(8, e.getMessage(), e);
            ErrorLogger.getInstance().report("start stream", e, true);

            try {
                if (!setupDone) {
                    callback.onSetupComplete();
                }
                setupDone = true;
            }
            catch (Exception e2) {
                ErrorLogger.getInstance().note("onsetupcomplete");
            }
            // stopPlayer clears activity, callback and the engine, so a failed start leaves
            // nothing running.
            this.stopPlayer(activity);
            return "";
        }
    }

    /**
     * Puts the state to stopped first so that checkPlaybackState goes idle, drops the activity,
     * callback and snapshot, then stops the recording and the engine and releases it. It saves
     * profile details through owner, because this.activity was already cleared here.
     */
    public final void stopPlayer(final Activity owner) {
        try {
            currentState = stoppedState;
            setupDone = false;
            activity = null;
            callback = null;
            snapshot = null;
            if (player != null) {
                // The recording is stopped before the engine stops feeding it.
                this.stopRecording();
                final StreamEngine engine = this.player;
                engine.seekTo(engine.getItemIndex(), -9223372036854775807L);
                final StreamEngine stopping = this.player;
                stopping.verifyThread();
                stopping.stopWithError(null);
                final Object emptyCaptions = CaptionGroup.EMPTY;
                final ImmutableList list = ImmutableList.of();
                final long position = stopping.playbackInfo.position;
                new CaptionGroup(list);
                this.player.release();
                // When the preview view's surface is still the engine's output, the engine
                // detaches its surface callbacks, clears the output and reports a 0×0 size.
                if (surfaceView != null && surfaceView instanceof PreviewSurfaceView) {
                    final StreamEngine current = this.player;
                    final Surface surface = surfaceView.getHolder().getSurface();
                    current.verifyThread();
                    if (surface != null && surface == current.surface) {
                        current.verifyThread();
                        current.detachSurfaceCallbacks();
                        current.setOutput(null);
                        current.notifySurfaceSize(0, 0);
                    }
                }
                player = null;
                // Runs after player is nulled, but it reads only videoDetails, profile and the
                // source, so the last measured values are saved.
                this.saveProfileDetails(owner);
            }
            final boolean rendererSource = mediaSource instanceof RendererHolder;
        }
        catch (Exception e) {
            ErrorLogger.getInstance().report("exo stop", e, true);
        }
    }

    /**
     * Does nothing without a recorder; failures to stop are logged as warnings.
     */
    public final void stopRecording() {
        try {
            if (this.recorder == null) {
                return;
            }
            this.recorder.stop();
        }
        catch (Exception e) {
            ErrorLogger.getInstance().warn("exostoprec", e);
        }
    }


    /**
     * Copies the surface into snapshot only when the current state is the playing state and
     * getElapsedMillis is at most 2000 ms; otherwise the listener is told the copy was skipped.
     * Any exception or Error is logged and reported to the listener as a failure. snapshot must be
     * prepared first with prepareSnapshotBitmap.
     */
    public final void copySurfacePixels(final PixelCopy.OnPixelCopyFinishedListener copyFinishedListener, final Handler handler) {
        if (snapshot == null) {
            synchronized (ErrorLogger.class) {
            }
        }
        try {
            if (currentState == playingState && getElapsedMillis() <= 2000L) {
                PixelCopy.request(getSurfaceView(), snapshot, copyFinishedListener, handler);
                return;
            }
            DateFormatter.notifySkipped(copyFinishedListener);
        } catch (Exception | Error ex) {
            ErrorLogger.getInstance().report("pixelcpy", ex, true);
            DateFormatter.notifyFailed(copyFinishedListener);
        }
    }

}
