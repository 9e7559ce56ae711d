/*
 * Implements many unrelated roles in one class: an event log kept newest first and saved as
 * pipe-separated lines in aievents_1.db, a capped text log, a queue of up to three converged
 * camera frames, encoder-profile filtering by dynamic range, a subtitle cue index, snapshot
 * browsing and trimming, ONVIF and HTTP callbacks, and layout measuring. A constructor or a static
 * getter picks the role by storing a kind number and filling the untyped fields payload, lock and
 * handler. Every method casts those fields to the types its matching constructor stored. A method
 * called on an instance built for another role therefore fails with a ClassCastException or
 * NullPointerException. The static getters create the shared event, counter and log instances
 * lazily.
 */
package app.motion.diff;

import app.recording.AeState;
import app.recording.AfState;
import app.recording.AwbState;
import app.recording.BillingCodec;
import app.recording.CaptureResult;
import app.recording.EncoderProfiles;
import app.recording.ImmutableProfiles;
import app.recording.ProfilesProvider;
import app.recording.QualityRange;
import app.recording.RecordingController;
import app.recording.SortComparator;
import app.recording.VideoProfile;

import extractor.ExtractorOutput;
import extractor.TrackOutput;

import discovery.AppComponents;
import discovery.BackgroundWorker;
import discovery.CameraController;
import discovery.ConnectionPoolHolder;
import discovery.DeviceListListener;
import discovery.DeviceListener;
import discovery.DiagnosticFileFilter;
import discovery.ErrorLogger;
import discovery.MediaFileNameFilter;
import discovery.PanTiltRange;
import discovery.RecordingComparator;
import discovery.SnapshotsCallback;
import discovery.StorageStats;
import discovery.StorageManager;

import app.camera.CameraManager;
import app.camera.LogFormat;
import app.camera2.Camera;
import app.camera2.CameraRegistry;
import app.camera2.DateFormats;
import app.camera2.DeviceKey;
import app.camera3.EventListener;
import app.camera3.OfferListener;
import app.isapi.DeviceState;
import app.isapi.VirtualFile;
import app.isapi.SubscriptionManager;
import app.isapi.TaskCallback;
import app.media2.H264Recorder;
import app.media2.H265IndexedRecorder;
import app.media2.SegmentRecorder;
import app.player.MonitoredRecorder;
import app.player.StreamPlayer;
import app.onvif.BrandCatalog;
import dorlador.internal.CameraCallbacks;
import dorlador.internal.CameraFragment;
import dorlador.internal.FragmentTaskRunnable;

import analyzer.Measure;
import audio.CapabilitiesListener;
import audio.RoutingListener;
import auth.RequestAuthenticator;
import billing.CacheKeyProvider;
import billing.Offer;
import billing.OffersListener;
import billing.PurchaseResult;
import control.PtzParams;
import cues.Cue;
import executor.DirectExecutor;
import formats.Format;
import formats.FormatBuilder;
import formats.MimeTypes;
import frames.FrameSink;
import futures.FutureCallback;
import futures.Futures;
import app.ui.tasks.MultiTaskRunnable;
import futures.RefreshErrorTask;
import helpers.DeferredTask;
import helpers.ImageConstants;
import http.Authenticator;
import http.Callback;
import http.Headers;
import http.HttpRequest;
import http.Response;
import http.ResponseBody;
import http.Route;
import input.ContentInfo;
import location.LocationState;
import location.Options;
import operations.EventRequest;
import request.RequestData;
import playback.RecorderListener;
import profiles.ProfileMatcher;
import ptz.PtzPreset;
import quality.QualityProvider;
import onvif.OnvifClient;
import results.CaptureInfo;
import scheduler.TaskScheduler;
import scheduler.TimeoutTask;
import app.camera.assist.AddCameraAssist;
import analytics.Analytics;
import streams.StreamCallback;
import subtitles.CueEntry;
import text.ObjectSource;
import threads.CameraExecutors;
import timing.OpTimer;
import ts.FilterConfig;
import util.VersionUtils;
import video.SupportedQualities;
import widgets.Widget;
import widgets.WidgetContainer;

import media.compat.SchedulerHolder;

import capture.DynamicRange;
import capture.Frame;
import capture.FrameInfo;
import messaging.MessageListener;
import capture.OperationException;

import androidx.concurrent.futures.k_2;
import androidx.constraintlayout.widget.f_2;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.G_2;
import androidx.leanback.widget.U_2;
import androidx.leanback.widget.Z_2;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;
import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;
import com.jaldario.ap.dorlador.ui.PaywallActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.ftpserver.usermanager.impl.BaseUser;

/**
 * Many callback interfaces are implemented, but each callback only works on an instance whose
 * fields were filled by the constructor for that callback's role.
 */
public final class DiagnosticsLog
        implements
        ContentInfo,
        ProfilesProvider,
        DeviceListListener,
        OffersListener,
        SubscriptionManager,
        ObjectSource,
        CameraController,
        DeviceListener,
        StreamCallback,
        Authenticator,
        FutureCallback,
        Callback {

    /**
     * Created by getEventsInstance with kind 0; its payload is a LinkedList of events ordered
     * newest first, filled from disk on creation.
     */
    public static DiagnosticsLog eventsInstance;
    /**
     * Created by getCounterInstance with kind 10; its handler holds an AtomicInteger that starts
     * at 0.
     */
    public static DiagnosticsLog counterInstance;
    /**
     * Created by getLogInstance with kind 13; payload is the text buffer and lock is the set of
     * messages already logged by logOnce.
     */
    public static DiagnosticsLog logInstance;
    public static DiagnosticsLog sharedInstance;
    // Selects which of the roles below this instance plays
    public final int kind;
    /**
     * Main state of the current role, for example the event list, the log buffer, the frame deque,
     * the cue list, a provider or a content Uri.
     */
    public Object payload;
    /**
     * Despite its name, this is a monitor only in the frame-queue role; in other roles it holds a
     * listener, a map, a dynamic range, a cue boundary array or the current snapshot key.
     */
    public Object lock;
    /**
     * Third role-dependent slot, for example a lazily built time format, an owning activity or
     * fragment, a sink, or the sorted cue boundaries.
     */
    public Object handler;

    /**
     * Leaves all three role fields null; the static getters call this and then fill the fields
     * their role needs.
     */
    public DiagnosticsLog(int kind) {
        this.kind = kind;
    }

    /**
     * General form for roles whose callers supply all three fields directly.
     */
    public DiagnosticsLog(Object payload, int kind, Object lock, Object handler) {
        this.payload = payload;
        this.kind = kind;
        this.lock = lock;
        this.handler = handler;
    }

    /**
     * Same fields as the four-argument constructor, taken in a different order.
     */
    public DiagnosticsLog(Object handler, Object payload, Object lock, int kind, boolean flag) {
        this.kind = kind;
        this.handler = handler;
        this.payload = payload;
        this.lock = lock;
    }

    /**
     * lock and handler refer to one shared object, so state changed through either field is seen
     * by the other.
     */
    public DiagnosticsLog() {
        this.kind = 12;
        this.payload = new Z_2(1);
        Object lockCache = new Z_2(0);
        this.lock = lockCache;
        this.handler = lockCache;
    }

    /**
     * Builds the kind-5 capability table: a chain of profile providers, then, in lock, one
     * SupportedQualities per dynamic range that yields at least one quality.
     */
    public DiagnosticsLog(QualityRange qualityRange) {
        this.kind = 5;
        this.lock = new HashMap();
        this.handler = new HashMap();
        ProfilesProvider profilesProvider = qualityRange.getProfilesProvider();
        StorageManager executor = SchedulerHolder.scheduler;
        G_2 baseProvider = new G_2(qualityRange, profilesProvider, executor);
        PanTiltRange rangeProvider = new PanTiltRange(baseProvider, executor);
        for (DynamicRange range : (Set<DynamicRange>) qualityRange.getDynamicRanges()) {
            // Only a range with encoding 3 and bit depth 10 triggers the extra wrapping, and the
            // break makes sure the provider is wrapped at most once however many ranges match.
            if (Integer.valueOf(range.encoding).equals(3) && range.bitDepth == 10) {
                rangeProvider = new PanTiltRange(rangeProvider);
                break;
            }
        }
        this.payload = new QualityProvider(qualityRange, rangeProvider, executor);
        // Each range gets its own kind-6 filter over the shared QualityProvider, so the profiles
        // cached for one range never leak into another range.
        for (DynamicRange range : (Set<DynamicRange>) qualityRange.getDynamicRanges()) {
            SupportedQualities qualities = new SupportedQualities(new DiagnosticsLog((QualityProvider) this.payload, range));
            // A range whose filter yields no quality is left out of the map, so later lookups by
            // that range return null.
            if (!new ArrayList(qualities.qualityProfiles.keySet()).isEmpty()) {
                ((HashMap) this.lock).put(range, qualities);
            }
        }
        // refresh is called only after the whole per-range map is built.
        qualityRange.refresh();
    }

    /**
     * Kind 6 filters the provider's encoder profiles down to those that match one dynamic range;
     * handler caches the results by quality in getCachedConfig.
     */
    public DiagnosticsLog(ProfilesProvider profilesProvider, DynamicRange dynamicRange) {
        this.kind = 6;
        this.handler = new HashMap();
        this.payload = profilesProvider;
        this.lock = dynamicRange;
    }

    /**
     * Kind 9 is the preset-cycling callback used by onDevicesLoaded: handler holds the saved
     * presets, payload the camera and lock the callbacks passed on to setPreset.
     */
    public DiagnosticsLog(ConnectionPoolHolder connectionPoolHolder, Options options, Camera camera, CameraCallbacks callbacks) {
        this.kind = 9;
        this.handler = connectionPoolHolder;
        this.payload = camera;
        this.lock = callbacks;
    }

    public DiagnosticsLog(Context context, LocationManager locationManager) {
        this.kind = 16;
        this.handler = new LocationState();
        this.payload = context;
        this.lock = locationManager;
    }

    /**
     * The routing listener is registered with a Handler on Looper.myLooper(), so this must be
     * constructed on a thread that has a Looper; routing callbacks then arrive on that thread.
     */
    public DiagnosticsLog(AudioTrack audioTrack, CapabilitiesListener capabilitiesListener) {
        this.kind = 17;
        this.payload = audioTrack;
        this.lock = capabilitiesListener;
        this.handler = new RoutingListener(this);
        Handler handler = new Handler(Looper.myLooper());
        audioTrack.addOnRoutingChangedListener((RoutingListener) this.handler, handler);
    }

    /**
     * Kind 3 is the frame queue used by queueFrame: a deque of at most three frames guarded by the
     * private lock object, with the sink in handler.
     */
    public DiagnosticsLog(final FrameSink frameSink) {
        this.kind = 3;
        this.lock = new Object();
        this.payload = new ArrayDeque(3);
        this.handler = frameSink;
    }

    public DiagnosticsLog(String message, Throwable throwable, final Object[] args) {
        this.kind = 2;
        this.payload = message;
        this.lock = throwable;
        this.handler = args;
    }

    /**
     * Kind 18 indexes subtitle cues: lock stores start and end times in pairs, as
     * start0,end0,start1,end1, and handler stores a sorted copy of every boundary. For entries
     * (0,5) and (2,4), lock is [0,5,2,4] and handler is [0,2,4,5].
     */
    public DiagnosticsLog(ArrayList entries) {
        this.kind = 18;
        this.payload = Collections.unmodifiableList(new ArrayList(entries));
        this.lock = new long[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            CueEntry entry = (CueEntry) entries.get(i);
            int i2 = i * 2;
            ((long[]) this.lock)[i2] = entry.startTimeUs;
            ((long[]) this.lock)[i2 + 1] = entry.endTimeUs;
        }
        // The array is copied before sorting, so lock keeps each start next to its end for
        // captionsAt while handler gets the ordered boundaries for the time-index queries.
        Object copyOf = Arrays.copyOf((long[]) this.lock, ((long[]) this.lock).length);
        this.handler = copyOf;
        Arrays.sort((long[]) copyOf);
    }

    /**
     * Kind 19 has one TrackOutput slot per format; the slots stay null until configureTracks fills
     * them in list order.
     */
    public DiagnosticsLog(final List formats) {
        this.kind = 19;
        this.payload = formats;
        this.lock = new TrackOutput[formats.size()];
        this.handler = new DeferredTask(new TaskCallback(this, 2));
    }

    /**
     * Kind 24 reuses a single Measure object for every widget measured by applyLayoutMeasure, so
     * that method cannot run for two widgets at once.
     */
    public DiagnosticsLog(WidgetContainer container) {
        this.kind = 24;
        this.payload = new ArrayList();
        this.lock = new Measure();
        this.handler = container;
    }

    /**
     * Kind 26 schedules a TimeoutTask 2000 ms ahead on the params' scheduler and keeps the
     * scheduled handle in payload; the AtomicBoolean starts false.
     */
    public DiagnosticsLog(final PtzParams ptzParams) {
        this.kind = 26;
        this.handler = ptzParams;
        this.lock = new AtomicBoolean(false);
        this.payload = ((TaskScheduler) ptzParams.scheduler).executor.schedule(new TimeoutTask(this, 0), 2000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Kind 27 wraps an authenticator; authenticate records in the shared map which authenticator
     * produced credentials for each cache key.
     */
    public DiagnosticsLog(RequestAuthenticator authenticator, ConcurrentHashMap authenticators) {
        this.kind = 27;
        this.payload = authenticator;
        this.lock = authenticators;
        this.handler = new CacheKeyProvider(0);
    }

    /**
     * Writes one event as a single line of pipe-separated fields: time in ms, message, details,
     * label, extra and source. Newlines in the message become spaces so the event stays on one
     * line in the file, and null fields are written as the text null, which parseEvent turns back
     * into null for details, label and extra. For example time 1000 with message "a\nb" starts
     * "1000|a b|".
     */
    public static String formatEvent(MonitorPanel event) {
        return event.time.getTime() + "|" + (event.message != null ? event.message.replace('\n', ' ').trim() : null) + "|" + event.details + "|" + event.label + "|" + event.extra + "|" + event.source;
    }

    /**
     * Same layout as formatEvent except that details is always written as null, which keeps report
     * lines short.
     */
    public static String formatEventShort(MonitorPanel event) {
        return event.time.getTime() + "|" + (event.message != null ? event.message.replace('\n', ' ').trim() : null) + "|null|" + event.label + "|" + event.extra + "|" + event.source;
    }

    /**
     * Creates the counter singleton on first use with its AtomicInteger at 0; later calls return
     * the same instance.
     */
    public static DiagnosticsLog getCounterInstance() {
        if (counterInstance == null) {
            DiagnosticsLog instance = new DiagnosticsLog(10);
            instance.handler = new AtomicInteger(0);
            counterInstance = instance;
        }
        return counterInstance;
    }

    /**
     * Synchronized on the class, so only one events instance is created and loaded; the context is
     * used only by the first call, which reads the saved events from disk.
     */
    public static synchronized DiagnosticsLog getEventsInstance(Context context) {
        if (eventsInstance == null) {
            DiagnosticsLog instance = new DiagnosticsLog(0);
            instance.payload = new LinkedList();
            eventsInstance = instance;
            instance.loadEvents(context);
        }
        return eventsInstance;
    }

    /**
     * Creates the shared text log on first use, with an empty buffer and an empty set of messages
     * already logged.
     */
    public static DiagnosticsLog getLogInstance() {
        if (logInstance == null) {
            DiagnosticsLog instance = new DiagnosticsLog(13);
            instance.payload = new StringBuilder();
            instance.lock = new HashSet();
            logInstance = instance;
        }
        return logInstance;
    }

    /**
     * Builds a name of the form aic_metadata_ followed by the day as yyyy-MM-dd. The shared
     * SimpleDateFormat is not thread-safe, so creating and using it both happen inside the
     * DateFormats.class lock.
     */
    public static String formatDay(Date date) {
        StringBuilder sb = new StringBuilder();
        sb.append("aic_metadata_");
        String format;
        synchronized (DateFormats.class) {
            if (DateFormats.dayFormat == null) {
                DateFormats.dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            }
            format = DateFormats.dayFormat.format(date);
        }
        sb.append(format);
        return sb.toString();
    }

    /**
     * Returns the full printed stack trace as text, or "?" plus the message of any exception
     * thrown while printing it.
     */
    public static String stackTraceOf(Throwable throwable) {
        try {
            StringWriter stringBuffer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringBuffer));
            return stringBuffer.toString();
        } catch (Exception e) {
            return "?" + e.getMessage();
        }
    }

    /**
     * Caps the total size of stored snapshots. The setting is in megabytes and is multiplied by
     * 1048576 to get bytes. After sorting, files are kept while their running total stays within
     * the limit. Each file's size is added before the check, so once the total passes the limit
     * every later file is deleted. With a 1 MB limit and three 600 KB files, the first is kept and
     * the second and third are deleted.
     */
    public static void trimSnapshotFiles(Context context) {
        long limit = core.CameraController.getInstance().loadSettings(context).snapshotsSizeLimit * 1048576L;
        File file = new File(context.getFilesDir(), "archsnap");
        if (file.exists()) {
            ArrayList files = new ArrayList();
            // Only subfolders of archsnap are scanned, one per camera, and snapshot files are
            // gathered from all of them into one list before sorting.
            File[] directories = file.listFiles(new DiagnosticFileFilter(0));
            if (directories != null) {
                for (File directory : directories) {
                    if (directory.isDirectory()) {
                        File[] snapshots = directory.listFiles(new MediaFileNameFilter(1));
                        if (snapshots != null) {
                            files.addAll(Arrays.asList(snapshots));
                        }
                    }
                }
                // The comparator decides which files are kept: those that come first survive, and
                // the tail of the order is deleted.
                Collections.sort(files, new SortComparator(1));
                ListIterator listIterator = files.listIterator();
                long total = 0;
                while (listIterator.hasNext()) {
                    File snapshot = (File) listIterator.next();
                    total += snapshot.length();
                    if (total > limit) {
                        snapshot.delete();
                    }
                }
            }
        }
    }

    /**
     * Reverses formatEvent. A line needs at least five fields, and a line with exactly five gets a
     * null source. String.split drops trailing empty fields, so an empty source also comes back as
     * null. A bad time field throws NumberFormatException, which loadEvents and mergeEvents catch
     * for each line.
     */
    public static MonitorPanel parseEvent(String line) {
        String[] parts = line.split("\\|");
        Date date = new Date(Long.parseLong(parts[0]));
        String message = parts[1].trim();
        String details = "null".equals(parts[2]) ? null : parts[2];
        String label = "null".equals(parts[3]) ? null : parts[3];
        String extra = "null".equals(parts[4]) ? null : parts[4];
        String source = parts.length > 5 ? parts[5] : null;
        return new MonitorPanel(source, message, details, date, label, extra);
    }

    /**
     * Frames are added at the front, so the last element is the oldest frame.
     * ArrayDeque.removeLast throws on an empty deque, so queueFrame calls this only when three
     * frames are queued. The lock is re-entrant, so the call works from inside queueFrame's
     * synchronized block.
     */
    public Object removeLastFrame() {
        Object removeLast;
        synchronized (this.lock) {
            removeLast = ((ArrayDeque) this.payload).removeLast();
        }
        return removeLast;
    }

    @Override
    public void onCameraAdded(Camera camera) {
        // Kind 20 is the fragment-hosted refresh; every other kind is treated as the
        // details-activity refresh. Both copy the refreshed settings into the existing camera and
        // save it under that camera's name.
        switch (this.kind) {
            case 20:
                final Camera authViewCamera = (Camera) this.lock;
                AppComponents repository = (AppComponents) this.payload;
                CameraFragment auth = (CameraFragment) this.handler;
                try {
                    auth.getContext();
                    // The probe stored its camera as a new one; only the refreshed camera stays.
                    if (camera != authViewCamera) {
                        repository.getCameraStore().cameras.remove(camera);
                    }
                    // Settings flow from the freshly probed camera into the existing
                    // authViewCamera, so objects already holding that camera see the update before
                    // it is saved.
                    AppComponents.copySettings(camera, authViewCamera);
                    repository.save(auth.getContext(), authViewCamera.name);
                    // A null activity means the fragment is no longer attached: the save still
                    // happens, but no UI update is posted.
                    Activity activity = auth.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new MultiTaskRunnable(this, 11, camera, false));
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    auth.getContext();
                    errorLogger.logThrowable("crefrok", e, true);
                    return;
                }
            default:
                // Same refresh flow as case 20, but the host is a CameraDetailsActivity, which is
                // always present, so the UI task is posted without a null check.
                final Camera authViewCamera2 = (Camera) this.lock;
                AppComponents repository2 = (AppComponents) this.payload;
                Activity auth2 = (CameraDetailsActivity) this.handler;
                try {
                    int openCount = CameraDetailsActivity.openCount;
                    AppComponents.copySettings(camera, authViewCamera2);
                    repository2.save(auth2, authViewCamera2.name);
                    auth2.runOnUiThread(new MultiTaskRunnable(this, 29, camera, false));
                    return;
                } catch (Exception e2) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    int openCount = CameraDetailsActivity.openCount;
                    errorLogger.logThrowable("crefrok", e2, true);
                    return;
                }
        }
    }

    @Override
    public void renew() {
        try {
            ((PanTiltRange) this.handler).sendSubscribe((Context) this.payload, (Camera) this.lock, new Date(System.currentTimeMillis() + 86400000), new Analytics(29, (byte) 0));
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("renew", e, true);
        }
    }

    @Override
    public void onBillingError(int code, String message, String details) {
        PaywallActivity paywall = (PaywallActivity) this.handler;
        try {
            PaywallActivity.showError(paywall, message);
            Analytics.getInstance();
        } catch (Exception e) {
            ErrorLogger errorLogger = ErrorLogger.getInstance();
            paywall.getApplicationContext();
            errorLogger.logThrowable("billErr", e, true);
        }
    }

    /**
     * Keeps only frames whose autofocus is locked or passively focused and whose exposure and
     * white balance have both converged; any other frame is closed at once. Accepted frames go to
     * the front of a deque of at most three. With A, B and C queued and C newest, adding D removes
     * A, leaves D, C, B, and A is then closed.
     */
    public void queueFrame(Frame frame) {
        Frame dropped;
        FrameInfo info = frame.getInfo();
        CaptureResult result;
        if (info instanceof CaptureInfo) {
            result = ((CaptureInfo) info).result;
        } else {
            result = null;
        }
        if (result.getAfState() != AfState.LOCKED_FOCUSED && result.getAfState() != AfState.PASSIVE_FOCUSED || (result.getAeState() != AeState.CONVERGED || result.getAwbState() != AwbState.CONVERGED)) {
            frame.close();
            return;
        }
        // The size check and the add happen under one lock, so two threads cannot both see room
        // and push the queue past three frames.
        synchronized (this.lock) {
            if (((ArrayDeque) this.payload).size() >= 3) {
                dropped = (Frame) removeLastFrame();
            } else {
                dropped = null;
            }
            ((ArrayDeque) this.payload).addFirst(frame);
        }
        // The evicted frame is closed after the lock is released, so closing it does not hold up
        // other producers.
        if (((FrameSink) this.handler) != null && dropped != null) {
            dropped.close();
        }
    }

    /**
     * Finds where an event belongs in the newest-first list. It returns the index of the first
     * entry older than the event, or -1 if an entry with the same time equals it. With times
     * [30,20,10], time 25 gives 1, time 5 gives 3 (append at the end), and an equal event at 20
     * gives -1. Only the first entry with the same time is compared.
     */
    public int indexForEvent(MonitorPanel event) {
        Iterator it = ((LinkedList) this.payload).iterator();
        int i = 0;
        while (it.hasNext()) {
            MonitorPanel other = (MonitorPanel) it.next();
            if (other.time.getTime() != event.time.getTime()) {
                if (other.time.getTime() < event.time.getTime()) {
                    return i;
                }
                i++;
            } else {
                return other.equals(event) ? -1 : i;
            }
        }
        return i;
    }

    /**
     * Picks the recorder by MIME type. video/avc gets an H264Recorder and video/hevc an
     * H265IndexedRecorder, each with a background listener, and then wraps it in a
     * MonitoredRecorder. Every step is stored in player.recorder, so the player ends up holding
     * the wrapper that is returned. Any other type, or any exception, gives null.
     */
    public SegmentRecorder createRecorder(String mimeType) {
        StreamPlayer player = (StreamPlayer) this.handler;
        try {
            U_2 host = (U_2) this.lock;
            File file = (File) this.payload;
            if ("video/avc".equals(mimeType)) {
                SegmentRecorder h264Recorder = player.recorder = new H264Recorder(file);
                Object shared = BackgroundWorker.shared;
                player.activity.getApplicationContext();
                TaskCallback callback = new TaskCallback(player, 5);
                h264Recorder.setListener(new BackgroundWorker(host, callback));
                SegmentRecorder recorder = player.recorder;
                RecorderListener recorderListener = new RecorderListener(player);
                return player.recorder = new MonitoredRecorder(recorder, recorderListener);
            }
            if ("video/hevc".equals(mimeType)) {
                SegmentRecorder h265IndexedRecorder = player.recorder = new H265IndexedRecorder(file);
                Object shared = BackgroundWorker.shared;
                player.activity.getApplicationContext();
                TaskCallback callback = new TaskCallback(player, 5);
                h265IndexedRecorder.setListener(new BackgroundWorker(host, callback));
                SegmentRecorder recorder = player.recorder;
                RecorderListener recorderListener = new RecorderListener(player);
                return player.recorder = new MonitoredRecorder(recorder, recorderListener);
            }
            return null;
        } catch (Exception e) {
            ErrorLogger errorLogger = ErrorLogger.getInstance();
            Activity activity = player.activity;
            errorLogger.logError("excrecsink", e);
            return null;
        }
    }

    /**
     * Creates the month-day time format on first use and reuses it; appendLog is its only caller
     * here, and that call is made inside the log's lock.
     */
    public SimpleDateFormat getTimeFormat() {
        if (((SimpleDateFormat) this.handler) == null) {
            this.handler = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        }
        return (SimpleDateFormat) this.handler;
    }

    /**
     * Returns the list object itself, not a copy, so the caller sees later changes made by
     * recordEvent and mergeEvents.
     */
    public synchronized LinkedList getEvents() {
        return (LinkedList) this.payload;
    }

    /**
     * Selects events from one source whose time is after date and at or before date2, keeping the
     * list's newest-first order; source must not be null because equals is called on it.
     */
    public synchronized LinkedList eventsInRangeForType(String source, Date date, Date date2) {
        LinkedList linkedList;
        linkedList = new LinkedList();
        Iterator it = ((LinkedList) this.payload).iterator();
        while (it.hasNext()) {
            MonitorPanel event = (MonitorPanel) it.next();
            if (source.equals(event.source) && event.time.getTime() <= date2.getTime() && event.time.getTime() > date.getTime()) {
                linkedList.add(event);
            }
        }
        return linkedList;
    }

    /**
     * Same window rule as eventsInRangeForType: the start is exclusive and the end inclusive, with
     * no filter on source.
     */
    public synchronized LinkedList eventsInRange(Date date, Date date2) {
        LinkedList linkedList;
        linkedList = new LinkedList();
        Iterator it = ((LinkedList) this.payload).iterator();
        while (it.hasNext()) {
            MonitorPanel next = (MonitorPanel) it.next();
            if (next.time.getTime() <= date2.getTime() && next.time.getTime() > date.getTime()) {
                linkedList.add(next);
            }
        }
        return linkedList;
    }

    /**
     * Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. The window runs
     * from that start of day for 86400000 ms, which is 24 hours. The start is exclusive.
     */
    public synchronized LinkedList eventsToday() {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        instance.setTimeZone(TimeZone.getDefault());
        Date time = instance.getTime();
        return eventsInRange(time, new Date(time.getTime() + 86400000));
    }

    @Override
    public EncoderProfiles getProfile(int quality) {
        return getCachedConfig(quality);
    }

    /**
     * Looks up the profiles for a quality, keeping only video profiles that match the stored
     * dynamic range. The result is cached even when it is null (no match or no profiles), so a
     * miss is worked out only once. A quality the provider does not have is not cached and returns
     * null each time.
     */
    public EncoderProfiles getCachedConfig(int quality) {
        HashMap hashMap = (HashMap) this.handler;
        if (hashMap.containsKey(quality)) {
            return (EncoderProfiles) hashMap.get(quality);
        }
        ProfilesProvider provider = (ProfilesProvider) this.payload;
        ImmutableProfiles filtered = null;
        if (provider.hasProfile(quality)) {
            EncoderProfiles configForId = provider.getProfile(quality);
            if (configForId != null) {
                ArrayList arrayList = new ArrayList();
                for (VideoProfile videoProfile : (List<VideoProfile>) configForId.getVideoProfiles()) {
                    if (ProfileMatcher.matches(videoProfile, (DynamicRange) this.lock)) {
                        arrayList.add(videoProfile);
                    }
                }
                // If no video profile matches the range, filtered stays null, so the quality
                // counts as unsupported for this range instead of giving profiles with no video.
                if (!arrayList.isEmpty()) {
                    filtered = ImmutableProfiles.create(configForId.getDuration(), configForId.getFileFormat(), configForId.getAudioProfiles(), arrayList);
                }
            }
            hashMap.put(quality, filtered);
        }
        return filtered;
    }

    /**
     * Lists snapshots for one camera from archsnap/<camera name>. Every file becomes a DeviceKey
     * in payload, which is the list used by next and previous navigation. Only files whose name
     * parses to a time strictly between date and date2 are passed to the callback. A missing
     * folder gives an empty list to the callback and leaves payload unchanged.
     */
    public void listSnapshots(Context context, Camera zmCamera, Date date, Date date2, SnapshotsCallback snapshotListener) {
        File filesDir = context.getFilesDir();
        String str = "archsnap/" + zmCamera.name;
        File file = new File(filesDir, str);
        if (!file.exists()) {
            snapshotListener.onSnapshots(Collections.EMPTY_LIST);
            return;
        }
        File[] listFiles = file.listFiles(new MediaFileNameFilter(1));
        Arrays.sort(listFiles, new RecordingComparator(4));
        this.payload = new ArrayList(listFiles.length);
        ArrayList arrayList = new ArrayList(listFiles.length);
        // Walks the sorted array from the end, so payload and the callback list are in the reverse
        // of the comparator's order.
        for (int length = listFiles.length - 1; length >= 0; length--) {
            String name = listFiles[length].getName();
            String absolutePath = listFiles[length].getAbsolutePath();
            // The name without its last four characters is both the key's ip field and the
            // timestamp text that is parsed below.
            String substring = name.substring(0, name.length() - 4);
            DeviceKey key = new DeviceKey();
            key.camera = zmCamera;
            key.ip = substring;
            key.name = absolutePath;
            ((ArrayList) this.payload).add(key);
            try {
                // Files whose name starts with fail stay navigable through payload but are never
                // in the list passed to the callback.
                if (!name.startsWith("fail")) {
                    Date taken = DateFormats.parseTimestamp(name.substring(0, name.length() - 4));
                    if (taken.after(date) && taken.before(date2)) {
                        arrayList.add(key);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.getInstance().logThrowable("getSnapshots", e, true);
            }
        }
        snapshotListener.onSnapshots(arrayList);
        if (!arrayList.isEmpty()) {
            Analytics.getInstance();
        }
    }

    /**
     * Passes an event update to the sink in handler, if one is set; exceptions from the sink do
     * not reach the caller.
     */
    public synchronized void forwardToSink(String str, MonitorEvent filterConfig, OpTimer timer) {
        try {
            EventListener sink = (EventListener) this.handler;
            if (sink != null) {
                sink.onEventUpdated(str, filterConfig, timer);
            }
        } catch (Exception e) {
            ErrorLogger.release();
        }
    }

    /**
     * Rebuilds the event list from aievents_1.db. The file is appended oldest first and each line
     * is inserted at index 0, so the list ends up newest first. A line that fails to parse is
     * skipped without stopping the load. A missing file leaves an empty list, and the reader is
     * closed in the finally block.
     */
    public synchronized void loadEvents(Context context) {
        BufferedReader bufferedReader = null;
        try {
            this.payload = new LinkedList();
            File filesDir = context.getFilesDir();
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            File file = new File(filesDir + "/aievents_1.db");
            if (!file.exists()) {
                return;
            }
            bufferedReader = new BufferedReader(new FileReader(file));
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                try {
                    ((LinkedList) this.payload).add(0, parseEvent(readLine));
                } catch (Exception e) {
                    e.getMessage();
                    ErrorLogger.flush();
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("loadevents", e, true);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Appends one line of the form time;+ or -;message;stack trace, where + marks an important
     * message. When the buffer passes 48000 characters it is replaced with an empty one, so the
     * older text is discarded, not trimmed. Exceptions and Errors are caught, so logging cannot
     * crash the caller.
     */
    public synchronized void appendLog(String message, Throwable throwable, boolean important) {
        try {
            if (((StringBuilder) this.payload).length() > 48000) {
                this.payload = new StringBuilder();
            }
            String stackTraceOf = throwable != null ? stackTraceOf(throwable) : "";
            StringBuilder sb = (StringBuilder) this.payload;
            sb.append(getTimeFormat().format(new Date()));
            sb.append(";");
            sb.append(important ? "+" : "-");
            sb.append(";");
            sb.append(message);
            sb.append(";");
            sb.append(stackTraceOf);
            sb.append("\n");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
    }

    public synchronized void logMessage(String message, boolean important) {
        appendLog(message, null, important);
    }

    /**
     * Logs a message only the first time it is seen. The set keeps accepting messages while its
     * size is at most 1000, so it stops at 1001 entries; after that, new messages are dropped and
     * not logged.
     */
    public synchronized void logOnce(String message) {
        try {
            if (!((HashSet) this.lock).contains(message) && ((HashSet) this.lock).size() <= 1000) {
                ((HashSet) this.lock).add(message);
                logMessage(message, false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The stack trace is part of the deduplication key, so the same message thrown from different
     * places is logged once for each distinct trace.
     */
    public synchronized void logException(String message, Exception exc) {
        try {
            logOnce(message + ";" + stackTraceOf(exc) + "\n");
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void onMessage(String message) {
    }

    /**
     * Copies the widget's dimension behaviors and size into the shared Measure and runs the
     * measurer, then writes the measured size and baseline back to the widget. A dimension with
     * behavior 3, a positive ratio and match-constraint default 4 is switched to behavior 1 before
     * measuring. The return value is the measure's needsSolverPass flag.
     */
    public boolean applyLayoutMeasure(f_2 measurer, Widget widget, boolean useCurrent) {
        boolean horizontalRatio;
        boolean verticalRatio;
        ((Measure) this.lock).horizontalBehavior = widget.dimensionBehaviors[0];
        ((Measure) this.lock).verticalBehavior = widget.dimensionBehaviors[1];
        ((Measure) this.lock).horizontalDimension = widget.getWidth();
        ((Measure) this.lock).verticalDimension = widget.getHeight();
        ((Measure) this.lock).needsSolverPass = false;
        ((Measure) this.lock).useCurrentDimensions = useCurrent;
        boolean hasBaseline = true;
        if (((Measure) this.lock).horizontalBehavior != 3 || widget.dimensionRatio <= 0.0f) {
            horizontalRatio = false;
        } else {
            horizontalRatio = true;
        }
        if (((Measure) this.lock).verticalBehavior != 3 || widget.dimensionRatio <= 0.0f) {
            verticalRatio = false;
        } else {
            verticalRatio = true;
        }
        if (horizontalRatio && widget.matchConstraintDefaults[0] == 4) {
            ((Measure) this.lock).horizontalBehavior = 1;
        }
        if (verticalRatio && widget.matchConstraintDefaults[1] == 4) {
            ((Measure) this.lock).verticalBehavior = 1;
        }
        measurer.a(widget, (Measure) this.lock);
        widget.setWidth(((Measure) this.lock).measuredWidth);
        widget.setHeight(((Measure) this.lock).measuredHeight);
        widget.hasBaseline = ((Measure) this.lock).measuredHasBaseline;
        int baseline = ((Measure) this.lock).measuredBaseline;
        widget.baselineDistance = baseline;
        // A measured baseline of zero or less clears hasBaseline, overriding the flag copied from
        // the measurer two lines earlier.
        if (baseline <= 0) {
            hasBaseline = false;
        }
        widget.hasBaseline = hasBaseline;
        ((Measure) this.lock).useCurrentDimensions = false;
        return ((Measure) this.lock).needsSolverPass;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int index = ImageConstants.binarySearchCeil((long[]) this.handler, timeUs, false);
        if (index < ((long[]) this.handler).length) {
            return index;
        }
        return -1;
    }

    /**
     * Merges event lines from elsewhere into the newest-first list, placing each at the index from
     * indexForEvent and skipping exact duplicates. A line that fails to parse is skipped. The
     * listener in lock is told once, and only when at least one event was added.
     */
    public synchronized void mergeEvents(LinkedList lines) {
        try {
            int size = ((LinkedList) this.payload).size();
            Iterator it = lines.iterator();
            while (it.hasNext()) {
                try {
                    MonitorPanel parsed = parseEvent((String) it.next());
                    int index = indexForEvent(parsed);
                    if (index > -1) {
                        ((LinkedList) this.payload).add(index, parsed);
                    }
                } catch (Exception e) {
                    ErrorLogger.release();
                }
            }
            if (((LinkedList) this.payload).size() > size) {
                ((SnapshotListener) this.lock).onDone();
            }
        } catch (Exception e2) {
            ErrorLogger.getInstance().logThrowable("mergeevf", e2, true);
        }
    }

    @Override
    public Uri getContentUri() {
        return (Uri) this.payload;
    }

    /**
     * Moves the current key in lock to the one after it in payload. It returns false, leaving lock
     * unchanged, when either field is null, when the current key is not in the list, or when it is
     * the last one.
     */
    public boolean moveToNextSnapshot() {
        boolean found;
        if (this.payload == null || this.lock == null) {
            return false;
        }
        Iterator iterator = ((ArrayList) this.payload).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                found = false;
                break;
            } else if (((DeviceKey) iterator.next()).equals((DeviceKey) this.lock)) {
                found = true;
                break;
            }
        }
        if (!found || !iterator.hasNext()) {
            return false;
        }
        this.lock = (DeviceKey) iterator.next();
        return true;
    }

    @Override
    public void requestPermission() {

    }

    /**
     * Handles a finished FTP upload. If the server holder is missing, or the file is not in the
     * user's entries, it returns at once. Otherwise the entry is marked received, and only names
     * ending in jpg or DVRWorkDirectory are passed to snapshot processing, unless the device is
     * restricted. In every case where the upload was found, it is finished before the method
     * returns.
     */
    public void recoverSnapshotFile(String username, String fileName) {
        PanTiltRange ftpServer = (PanTiltRange) this.handler;
        try {
            if (ftpServer.holder == null) {
                return;
            }
            // Every FTP client logs in as the one anonymous user, so its view holds the upload.
            BaseUser user = (BaseUser) ftpServer.extra;
            VirtualFile upload = PanTiltRange.getUserStats(ftpServer, user).entries.get(fileName);
            if (upload == null) {
                return;
            }
            upload.received = true;
            if (!fileName.endsWith("jpg") && !fileName.endsWith("DVRWorkDirectory")) {
                upload.finish();
                return;
            }
            if (DeviceState.isRestricted((Context) this.payload)) {
                upload.finish();
                return;
            }
            // The buffer is closed by try-with-resources, and the finally block finishes the
            // upload even if processing throws.
            try (ByteArrayOutputStream byteArrayOutputStream = upload.buffer) {
                ((RecordingController) this.lock).processSnapshot(username, byteArrayOutputStream.toByteArray(), byteArrayOutputStream.size());
                upload.size = byteArrayOutputStream.size();
                upload.finish();
            } catch (Exception e) {
                // a snapshot that cannot be processed is dropped
            } finally {
                upload.finish();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("ftpsnaprec", e, true);
        } catch (Error e) {
            ErrorLogger.getInstance().logThrowable("ftpsnaprecerr", e, true);
        }
    }

    @Override
    public void onConfirmed() {
        int openCount = PaywallActivity.openCount;
        Offer offer = (Offer) this.payload;
        String offerToken = (String) this.lock;
        ((PaywallActivity) this.handler).startPurchase(offer, offerToken);
    }

    @Override
    public long getEventTime(int index) {
        long[] times = (long[]) this.handler;
        int length = times.length;
        return times[index];
    }

    /**
     * Moves lock to the key before the current one. After next() returns the match, the iterator
     * sits after it, so the first previous() returns the current key again and the second returns
     * the one before it. With [A,B,C] and current B, lock becomes A. If B is first, lock is left
     * pointing at B and false is returned.
     */
    public boolean moveToPreviousSnapshot() {
        boolean found;
        if (this.payload == null || this.lock == null) {
            return false;
        }
        ListIterator listIterator = ((ArrayList) this.payload).listIterator();
        while (true) {
            if (!listIterator.hasNext()) {
                found = false;
                break;
            } else if (((DeviceKey) listIterator.next()).equals((DeviceKey) this.lock)) {
                found = true;
                break;
            }
        }
        if (!found || !listIterator.hasPrevious()) {
            return false;
        }
        this.lock = (DeviceKey) listIterator.previous();
        if (!listIterator.hasPrevious()) {
            return false;
        }
        this.lock = (DeviceKey) listIterator.previous();
        return true;
    }

    @Override
    public Uri getLinkUri() {
        return (Uri) this.handler;
    }

    /**
     * trimToSize only frees unused capacity before the buffer is copied to a string; the log text
     * is kept.
     */
    public synchronized String getLogText() {
        ((StringBuilder) this.payload).trimToSize();
        return ((StringBuilder) this.payload).toString();
    }

    @Override
    public void onDevicesFound(List list) {
        HashSet hashSet = new HashSet(list);
        AddCameraAssist assist = (AddCameraAssist) this.handler;
        assist.discoveredCameras.clear();
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            discovery.DeviceKey device = (discovery.DeviceKey) it.next();
            boolean isNew = ((CameraRegistry) this.payload).findByAddress(device.name) == null;
            device.selected = isNew;
            if (isNew) {
                assist.discoveredCameras.add(0, device);
            } else {
                assist.discoveredCameras.add(device);
            }
        }
        assist.completedOperations.add((String) this.lock);
    }

    /**
     * Appends the current log text to acv-diagnostics.log in the cache directory; the buffer is
     * not cleared, and I/O failures are ignored.
     */
    public void writeDiagnostics(Context context) {
        try {
            File cacheDir = context.getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            String str = cacheDir + "/acv-diagnostics.log";
            File file = new File(str);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(file, true);
            fileWriter.write(getLogText());
            fileWriter.close();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean hasProfile(int quality) {
        if (!((ProfilesProvider) this.payload).hasProfile(quality)) {
            return false;
        }
        return getCachedConfig(quality) != null;
    }

    /**
     * Sets the container's size with its minimum width and height zeroed, then puts the old
     * minimums back, storing a negative minimum as 0, and finally invalidates the measures of the
     * container in handler.
     */
    public void applyMeasuredSize(WidgetContainer container, int width, int height) {
        int minHeight;
        int oldMinWidth = container.minWidth;
        int oldMinHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (oldMinWidth < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = oldMinWidth;
        }
        if (oldMinHeight < 0) {
            minHeight = 0;
        } else {
            minHeight = oldMinHeight;
        }
        container.minHeight = minHeight;
        ((WidgetContainer) this.handler).invalidateMeasures();
    }

    @Override
    public ClipDescription getDescription() {
        return (ClipDescription) this.lock;
    }

    /**
     * Writes the event as one formatEvent line to the same file that loadEvents reads, so events
     * survive a restart; failures are ignored.
     */
    public synchronized void appendEventToFile(Context context, MonitorPanel event) {
        try {
            File filesDir = context.getFilesDir();
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            File file = new File(filesDir + "/aievents_1.db");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(file, true);
            fileWriter.append(formatEvent(event) + "\n");
            fileWriter.close();
        } catch (Exception e) {
        }
    }

    @Override
    public List captionsAt(long timeUs) {
        int i = 0;
        ArrayList cues = new ArrayList();
        ArrayList unsetLine = new ArrayList();
        while (true) {
            if (i < ((List) this.payload).size()) {
                int i2 = i * 2;
                if (((long[]) this.lock)[i2] <= timeUs && timeUs < ((long[]) this.lock)[i2 + 1]) {
                    CueEntry entry = (CueEntry) ((List) this.payload).get(i);
                    Cue cue = entry.cue;
                    if (cue.line == -3.4028235E38f) {
                        unsetLine.add(entry);
                    } else {
                        cues.add(cue);
                    }
                }
                i++;
            } else {
                Collections.sort(unsetLine, new SortComparator(5));
                for (int i3 = 0; i3 < unsetLine.size(); i3++) {
                    Cue cue = ((CueEntry) unsetLine.get(i3)).cue;
                    cues.add(new Cue(cue.text, cue.textAlignment, cue.multiRowAlignment, cue.bitmap, (-1) - i3, 1, cue.lineAnchor, cue.position, cue.positionAnchor, cue.textSizeType, cue.textSize, cue.size, cue.bitmapHeight, cue.windowColorSet, cue.windowColor, cue.verticalType, cue.shearDegrees, cue.zIndex));
                }
                return cues;
            }
        }
    }

    /**
     * Reports today's events that have an extra field, one short-format line each, newest first.
     */
    public synchronized String buildTodayReport() {
        StringBuilder sb;
        sb = new StringBuilder();
        Iterator it = eventsToday().iterator();
        while (it.hasNext()) {
            MonitorPanel event = (MonitorPanel) it.next();
            if (event.extra != null) {
                sb.append(formatEventShort(event));
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    @Override
    public int getEventTimeCount() {
        int length = ((long[]) this.handler).length;
        return length;
    }

    @Override
    public void onOffersReceived(PurchaseResult result, CameraCallbacks callbacks) {
        OfferListener offerListener = (OfferListener) this.lock;
        Context context = (Context) this.payload;
        try {
            if (result.responseCode != 0) {
                ErrorLogger.getInstance().logMessage("offersrecsub " + result.debugMessage, false);
                List list = Collections.EMPTY_LIST;
                int code = result.responseCode;
                offerListener.onSubscriptionOffers(BillingCodec.getErrorMessage(context, code), list);
                return;
            }
            offerListener.onSubscriptionOffers("", (List) (AbstractCollection) callbacks.host);
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("offersrecv", e, true);
            try {
                List list2 = Collections.EMPTY_LIST;
                offerListener.onSubscriptionOffers(context.getString(2131886208), list2);
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public void onRequestFailed(IOException iOException) {
        MessageListener listener = (MessageListener) ((BrandCatalog) this.handler).cache;
        if (listener != null) {
            String message = iOException.getMessage();
            listener.onOnvifError((OnvifClient) this.lock, -1, message);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        k_2 completer = (k_2) this.lock;
        if (throwable instanceof CancellationException) {
            android.support.v4.media.session.a_2.k(completer.b(new OperationException(VersionUtils.concat(new StringBuilder(), (String) this.handler, " cancelled."), throwable)), null);
            return;
        }
        completer.a(null);
    }

    @Override
    public void onSuccess(Object obj) {
        Surface surface = (Surface) obj;
        k_2 completer = (k_2) this.lock;
        DirectExecutor executor = CameraExecutors.directExecutor();
        Futures.propagate(true, (ListenableFuture) this.payload, completer, executor);
    }

    @Override
    public Object getInputContentInfo() {
        return null;
    }

    @Override
    public HttpRequest authenticate(Route route, Response response) throws IOException {
        RequestAuthenticator authenticator = (RequestAuthenticator) this.payload;
        HttpRequest request = authenticator.authenticate(route, response);
        if (request != null) {
            CacheKeyProvider keyProvider = (CacheKeyProvider) this.handler;
            boolean proxy = keyProvider.isProxy();
            Headers headers = request.headers;
            if ((proxy ? headers.get("Proxy-Authorization") : headers.get("Authorization")) != null) {
                String key = keyProvider.isProxy() ? keyProvider.keyForProxy(route.proxy) : keyProvider.keyForRequest(request);
                ((ConcurrentHashMap) this.lock).put(key, authenticator);
            }
        }
        return request;
    }

    @Override
    public void onResponse(Response response) throws IOException {
        ResponseBody body = null;
        try {
            try {
                RequestData requestData = (RequestData) this.payload;
                CameraManager result = new CameraManager(8, false);
                result.secondary = requestData;
                body = response.body;
                if (response.code != 200 || body == null) {
                    String message = "";
                    try {
                        message = LogFormat.getOnvifNamespace(requestData.getType()).concat("->");
                    } catch (Exception e) {
                    }
                    if (body != null) {
                        message = message + body.string();
                    }
                    if (((RequestData) result.secondary).getType() == 6 && result.secondary instanceof EventRequest) {
                        ((EventRequest) result.secondary).session.reset();
                        return;
                    }
                    // Type 0 has no namespace name, so it is logged as "?".
                    String typeName = ((RequestData) result.secondary).getType() != 0 ? LogFormat.getOnvifNamespace(((RequestData) result.secondary).getType()) : "?";
                    getLogInstance().logOnce("onv response " + typeName + " " + message);
                    MessageListener listener = (MessageListener) ((BrandCatalog) this.handler).cache;
                    if (listener != null) {
                        listener.onOnvifError((OnvifClient) this.lock, response.code, message);
                    }
                    return;
                }
                result.primary = body.string();
                BrandCatalog.handleResponse((BrandCatalog) this.handler, (OnvifClient) this.lock, result);
            } catch (Exception e) {
                throw new IOException(e);
            }
        } finally {
            if (body != null) {
                try {
                    body.close();
                } catch (Exception e5) {
                    ErrorLogger.release();
                }
            }
        }
    }

    /**
     * Puts the event at the front of the newest-first list and passes it with its bitmap to the
     * listener. The rest of the work runs in a CameraTask on a new thread, so this synchronized
     * method returns without waiting for it.
     */
    public synchronized void recordEvent(Context context, MonitorPanel event, Bitmap bitmap) {
        try {
            ((LinkedList) this.payload).add(0, event);
            SnapshotListener listener = (SnapshotListener) this.lock;
            if (listener != null) {
                listener.onBitmap(event, bitmap);
            }
            new Thread(new CameraTask(this, 0, context, event)).start();
        } catch (Exception e) {
            ErrorLogger.release();
        }
    }

    /**
     * Returns aic_metadata/ followed by the formatDay name, an underscore, the install id and
     * .dat, so each day and install gets its own file.
     */
    public synchronized String buildMetadataPath(Context context, Date date) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.setTimeZone(TimeZone.getDefault());
        String format = formatDay(date);
        String installId = "" + StorageStats.get(context).installId;
        return "aic_metadata/" + format + "_" + installId + ".dat";
    }

    @Override
    public void onAddFailed(int code, Camera zmCamera, String note) {
        switch (this.kind) {
            case 20:
                CameraFragment auth = (CameraFragment) this.handler;
                try {
                    FragmentActivity activity = auth.getActivity();
                    AppComponents.getInstance(activity).invalidate((Camera) this.lock);
                    if (activity != null) {
                        activity.runOnUiThread(new FragmentTaskRunnable(this, activity, code, note, 3));
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    auth.getContext();
                    errorLogger.logThrowable("crefrerr", e, true);
                    return;
                }
            default:
                Activity auth2 = (CameraDetailsActivity) this.handler;
                try {
                    int openCount = CameraDetailsActivity.openCount;
                    AppComponents.getInstance(auth2).invalidate((Camera) this.lock);
                    auth2.runOnUiThread(new RefreshErrorTask(this, code, note, 2));
                    return;
                } catch (Exception e2) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    int openCount = CameraDetailsActivity.openCount;
                    errorLogger.logThrowable("crefrerr", e2, true);
                    return;
                }
        }
    }

    @Override
    public void onPurchasesUpdated(PurchaseResult purchaseResult, List list) {
        PaywallActivity.handlePurchases((PaywallActivity) this.handler, purchaseResult, list);
    }

    /**
     * Creates one track per format, each with a new id and track type 3, and declares it inside an
     * MPEG-TS container with the format's sample type, flags and initialization data. A format
     * without an id takes the generator's current format id. Tracks are stored in lock in the same
     * order as the formats.
     */
    public void configureTracks(ExtractorOutput extractorOutput, FilterConfig idGenerator) {
        for (int i = 0; i < ((TrackOutput[]) this.lock).length; i++) {
            idGenerator.generateNewId();
            idGenerator.checkInitialized();
            TrackOutput track = extractorOutput.track(idGenerator.trackId, 3);
            Format format = (Format) ((List) this.payload).get(i);
            String mimeType = format.sampleMimeType;
            if (!"application/cea-608".equals(mimeType)) {
                "application/cea-708".equals(mimeType);
            }
            String id = format.id;
            if (id == null) {
                idGenerator.checkInitialized();
                id = idGenerator.formatId;
            }
            FormatBuilder builder = new FormatBuilder();
            builder.id = id;
            builder.containerMimeType = MimeTypes.normalize("video/mp2t");
            builder.sampleMimeType = MimeTypes.normalize(mimeType);
            builder.selectionFlags = format.selectionFlags;
            builder.roleFlags = format.roleFlags;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            VersionUtils.applyFormat(builder, track);
            ((TrackOutput[]) this.lock)[i] = track;
        }
    }

    @Override
    public void onDevicesLoaded(List presets) {
        try {
            if (!presets.isEmpty()) {
                int i = 0;
                ConnectionPoolHolder connectionPoolHolder = (ConnectionPoolHolder) this.handler;
                Camera camera = (Camera) this.payload;
                PtzPreset ptzPreset = (PtzPreset) ((HashMap) connectionPoolHolder.presets).get(camera.name);
                PtzPreset ptzPreset2 = null;
                if (ptzPreset != null) {
                    while (true) {
                        if (i >= presets.size()) {
                            i = -1;
                            break;
                        } else if (((PtzPreset) presets.get(i)).token.equals(ptzPreset.token)) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    int i2 = i + 1;
                    if (i2 < presets.size()) {
                        ptzPreset2 = (PtzPreset) presets.get(i2);
                    } else {
                        ptzPreset2 = (PtzPreset) presets.get(0);
                    }
                } else {
                    ptzPreset2 = (PtzPreset) presets.get(0);
                }
                connectionPoolHolder.setPreset(camera, ptzPreset2, (CameraCallbacks) this.lock);
                return;
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("gonp2", e, true);
        }
    }
}
