/*
 * Wraps one object in a single adapter whose final type code, chosen by the constructor used,
 * decides the role it plays, and each interface method casts target to the class that role needs.
 * The roles shown include platform audio attributes built per SDK level, a preview view serving
 * surface requests, local recording storage backed by shared preferences, a hardware decoder
 * capacity check, remote folder listing, purchase updates, FTP snapshot processing and stream info
 * updates for video capture. Calling a method on an instance built for a different role fails with
 * ClassCastException. The config-style methods all go through LogFormat helpers backed by one
 * shared empty configuration.
 */
package app.recording;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.AudioAttributes;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Rational;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.ImageView;

import androidx.appcompat.widget.o1_2;
import androidx.camera.view.PreviewView;
import androidx.leanback.widget.k1_2;

import com.google.common.util.concurrent.ListenableFuture;
import com.jaldario.ap.dorlador.system.MotionDetectService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.ftpserver.ftplet.FileSystemFactory;
import org.apache.ftpserver.ftplet.FileSystemView;
import org.apache.ftpserver.ftplet.User;

import app.api.ApiErrorException;
import app.api.ApiErrors;
import app.audio.AudioApi29;
import app.audio.AudioApi32;
import login.LoginCredentials;
import app.billing.BillingListener;
import app.billing.PurchaseResult;
import app.callbacks.SimpleCallback;
import app.camera.LogFormat;
import app.camera.CameraManager;
import app.camera.OptionMatcher;
import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraRegistry;
import app.camera2.RecordingEntry;
import app.camera2.DateFormats;
import app.capture.CameraFrameEvent;
import app.capture.FrameListener;
import app.capture.UseCaseObserver;
import app.compat.ContextHelper;
import app.connection.HttpCall;
import app.detect.DecoderRequirement;
import app.detect.StreamSource;
import security.CameraAuthenticator;
import app.door.DoorCallback;
import app.dropbox.DropboxClient;
import app.events.RecordingEvents;
import app.files.FolderApiException;
import app.files.FolderContinueError;
import app.files.FolderContinueRequest;
import app.files.FolderListError;
import app.files.FolderListRequest;
import app.files.FolderListing;
import app.files.RequestCodecs;
import app.files.ResponseCodecs;
import app.function.ValueFunction;
import app.futures.FutureUtils;
import app.futures.TaskHandler;
import q4.s_2;
import q4.t_2;
import q4.v_2;
import app.isapi.CodecCapacity;
import app.isapi.IsapiCallback;
import app.isapi.SnapshotCallback;
import app.isapi.SubscriptionManager;
import app.isapi.VirtualFileSystemView;
import app.logging.LogUtil;
import app.media.PlaybackAttributes;
import app.motion.diff.MotionResultHandler;
import app.player.AudioEventDispatcher;
import app.player.AudioEventTask;
import app.player.StreamPlayer;
import app.preview.PreviewImplementation;
import app.preview.PreviewMode;
import app.preview.PreviewStreamObserver;
import app.preview.PreviewTransform;
import app.preview.SurfaceImplementation;
import app.preview.TextureImplementation;
import app.purchase.PurchaseQuery;
import app.build.AppBuild;
import app.onvif.BrandCatalog;
import app.search.RecordingMerger;
import app.async.ActivityTask;
import onvif.OnvifClient;
import app.state.StateContainer;
import timing.OpTimer;
import discovery.AppComponents;
import discovery.BackgroundWorker;
import discovery.ErrorLogger;
import discovery.PanTiltRange;
import app.ui.tasks.RecordingSearch;
import discovery.RequestInterceptor;
import app.ui.tasks.ResultCallback;
import discovery.RecordingComparator;
import app.util.CommonUtils;
import app.video.StreamInfo;
import app.video.VideoRecorderCase;

/**
 * Multi-purpose adapter: {@code type} selects the role and {@code target} holds the wrapped object.
 */
public final class RecordingController
        implements ConfigHolder, TaskHandler, StateListener, ResultCallback, BillingListener,
        androidx.appcompat.widget.O0_2, androidx.core.view.e_2,
        androidx.leanback.widget.L_2, k1_2, FrameListener, IsapiCallback, FileSystemFactory,
        RecordingEvents, androidx.appcompat.widget.p0_2, o1_2 {

    /**
     * Created on the first getInstance call with type 10; its target then holds the storage
     * settings that loadConfig read.
     */
    public static RecordingController instance;
    /**
     * The wrapped object, whose class depends on type; loadConfig, saveConfig and
     * getDecoderCapabilities replace it after construction.
     */
    public Object target;
    /**
     * Set once by the constructor; toString only treats 15, the content info role, differently.
     */
    public final int type;

    public RecordingController(PlaybackAttributes attributes) {
        this.type = 12;
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        // Throws NullPointerException when attributes is null; none of its values are read.
        attributes.getClass();
        AudioAttributes.Builder configured = builder.setContentType(0).setFlags(0).setUsage(1);
        int sdk = Build.VERSION.SDK_INT;
        // Both checks pass on API 32 and above, so the API 29 helper runs before the two API 32
        // helpers.
        if (sdk >= 29) {
            AudioApi29.applyTo(configured);
        }
        if (sdk >= 32) {
            AudioApi32.applyBehavior(configured);
            AudioApi32.applyContent(configured);
        }
        this.target = configured.build();
    }

    @Override
    public Set collectDeferred(ConfigOption option) {
        // Reads the shared empty configuration, so the result depends only on what that bundle
        // holds for option.
        return getConfig().getOptionSet(option);
    }

    @Override
    public void onSurfaceRequest(CameraFrameEvent event) {
        // When a_2.u() returns false, the same event goes to the view's main executor as a kind-21
        // deferred task and this call returns at once, so the body below runs only once that check
        // passes.
        if (!android.support.v4.media.session.a_2.u()) {
            ContextHelper.getMainExecutor(((PreviewView) this.target).getContext())
                    .execute(new DeferredRunnable(21, this, event));
            return;
        }
        CommonUtils.logDebug("PreviewView", "Surface requested by Preview.");
        CameraHandle camera = event.camera;
        PreviewView previewView = (PreviewView) this.target;
        // The camera info is stored on the view before the transform or any implementation reads
        // it.
        previewView.p = camera.getCameraInfo();
        PreviewTransform transform = previewView.o;
        Rect sensorRect = camera.getCameraControl().getSensorRect();
        transform.getClass();
        Rational rational = new Rational(sensorRect.width(), sensorRect.height());
        // The viewport rect is written while holding the transform's monitor, so code that locks
        // the transform never sees a partial update.
        synchronized (transform) {
            transform.viewportRect = sensorRect;
        }
        // Transform updates arrive on the main executor and go to a kind-5 forwarding callback
        // that holds the camera and the event.
        event.setTransformListener(
                ContextHelper.getMainExecutor(((PreviewView) this.target).getContext()),
                new ForwardingCallback(this, 5, camera, event));
        PreviewView previewView2 = (PreviewView) this.target;
        PreviewImplementation implementation = previewView2.c;
        PreviewMode mode = previewView2.b;
        // The implementation is rebuilt unless it is already a surface implementation and
        // PreviewView.b is false for this event and mode; a surface implementation with b false is
        // kept as it is.
        if (!(implementation instanceof SurfaceImplementation) || PreviewView.b(event, mode)) {
            PreviewView previewView3 = (PreviewView) this.target;
            PreviewImplementation replacement;
            // PreviewView.b true selects a texture implementation and false selects a surface
            // implementation; both are built from the view and its f field.
            if (PreviewView.b(event, previewView3.b)) {
                PreviewView previewView4 = (PreviewView) this.target;
                TextureImplementation texture = new TextureImplementation(previewView4, previewView4.f);
                replacement = texture;
                // The new texture implementation starts marked as not detached, with an empty
                // frame reference.
                texture.surfaceDetached = false;
                texture.nextFrame = new AtomicReference();
            } else {
                PreviewView previewView4 = (PreviewView) this.target;
                replacement = new SurfaceImplementation(previewView4, previewView4.f);
            }
            previewView3.c = replacement;
        }
        PreviewView previewView5 = (PreviewView) this.target;
        // The observer is built after the implementation is chosen, so it captures the current
        // one; it is then kept in the view's j reference and registered for stream-state updates
        // on the main executor.
        PreviewStreamObserver observer = new PreviewStreamObserver(camera.getCameraInfo(), previewView5.i_2, previewView5.c);
        ((PreviewView) this.target).j.set(observer);
        camera.getStreamState().addObserver(
                ContextHelper.getMainExecutor(((PreviewView) this.target).getContext()), observer);
        ((PreviewView) this.target).c.onSurfaceRequested(event, new ForwardingCallback(this, 6, observer, camera));
        PreviewView previewView6 = (PreviewView) this.target;
        // The child d is added only when it is absent, so repeated surface requests never attach
        // it twice.
        if (previewView6.indexOfChild(previewView6.d) == -1) {
            PreviewView previewView7 = (PreviewView) this.target;
            previewView7.addView(previewView7.d);
        }
    }

    /**
     * Events of this kind are ignored in every role.
     */
    @Override
    public void onEvent(OnvifClient session, CameraManager payload) {
    }

    @Override
    public void applyConfig(OptionMatcher matcher) {
        // The removal applies to the shared empty configuration.
        getConfig().removeOption(matcher);
    }

    /**
     * Content info role (type 15): returns the flags of the wrapped ContentInfo.
     */
    @Override
    public int L() {
        return ((ContentInfo) this.target).getFlags();
    }

    /**
     * Popup role: drops pending callbacks posted with menu as their token, which includes the
     * delayed task that e schedules for that menu.
     */
    @Override
    public void M(androidx.appcompat.view.menu.o_2 menu, androidx.appcompat.view.menu.q_2 item) {
        ((androidx.appcompat.view.menu.i) this.target).i.removeCallbacksAndMessages(menu);
    }

    @Override
    public ContentInfo N() {
        return (ContentInfo) this.target;
    }

    @Override
    public Object resolveValue(ConfigOption option) {
        // Lookup goes through LogFormat with this adapter as the configuration.
        return LogFormat.getOptionValue(this, option);
    }

    @Override
    public ImageView getImageView() {
        // Image role (type 20): returns the view passed to the constructor.
        return (ImageView) this.target;
    }

    @Override
    public int Q() {
        // Content info role: returns the source of the wrapped ContentInfo.
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public void onError(Throwable th) {
        // The failure is only logged; no capture state changes.
        CommonUtils.logWarning("VideoCapture", "Receive onError from StreamState observer", th);
    }

    @Override
    public Object putValue(ConfigOption option, Object obj) {
        return LogFormat.setOptionValue(this, option, obj);
    }

    @Override
    public void onRecordingsFound(List list) {
        // Search role: merges the raw list with the search's context, camera and date range,
        // stores the merged list on the merger, then hands that same list to the search's
        // callback.
        RecordingSearch search = (RecordingSearch) this.target;
        RecordingMerger merger = search.searcher;
        try {
            Context context = search.context;
            Camera camera = search.camera;
            Date from = search.from;
            Date to = search.to;
            merger.getClass();
            merger.results = RecordingMerger.merge(context, camera, from, to, list);
            search.callback.onRecordingsFound((List) merger.results);
        } catch (Exception e) {
            // Any failure while merging or in the callback is logged under findrecint, and the
            // exception goes no further.
            ErrorLogger.getInstance().logError("findrecint", e, true);
        }
    }

    @Override
    public Object resolveWith(ConfigOption option, OptionPriority priority) {
        return LogFormat.insertOption(this, option, priority);
    }

    @Override
    public void onMessage(OnvifClient session, int code, String str) {
        // Kind 25: the camera refused a request of the event subscription.
        ((SubscriptionManager) this.target).onError(str + " " + code);
    }

    @Override
    public void Z(androidx.recyclerview.widget.t0_2 holder) {
        // Row presenter role: branches on the holder's b.a(), calling presenter.g with two true
        // flags when it is true and presenter.h with true otherwise.
        androidx.leanback.widget.S_2 viewHolder = (androidx.leanback.widget.S_2) holder;
        boolean selected = viewHolder.b.a();
        androidx.leanback.widget.T_2 presenter = (androidx.leanback.widget.T_2) this.target;
        if (selected) {
            presenter.g(viewHolder, true, true);
        } else {
            presenter.h(viewHolder, true);
        }
    }

    @Override
    public void removeRecording(String str) {
        try {
            synchronized (ErrorLogger.class) {
            }
            ((RecordingSearch) this.target).callback.removeRecording(str);
        } catch (Exception e) {
            ErrorLogger.getInstance().logError("findrecinte", e, true);
        }
    }

    /** Search role: a failed recordings request reaches the search's callback. */
    @Override
    public void onError(String message) {
        ((RecordingSearch) this.target).callback.onError(message);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // The wrapped function runs synchronously and its result goes into an already completed
        // future; an exception from apply propagates to the caller and never reaches the future.
        return FutureUtils.immediateFuture(((ValueFunction) this.target).apply(obj));
    }

    @Override
    public OptionPriority lookup(ConfigOption option) {
        // The result is cast to OptionPriority, so a value of another class fails here.
        return (OptionPriority) LogFormat.getOptionPriority(this, option);
    }

    /** Builds the hardware decoder limits per MIME type once and caches them. */
    public Map getDecoderCapabilities() {
        // A null target starts the scan, so this role needs an instance whose target begins null,
        // as the (int, boolean) constructor leaves it; every later call returns the cached map.
        if (((HashMap) this.target) == null) {
            this.target = new HashMap();
            // Every codec from the list (kind 0) is examined; encoders are skipped and entries are
            // keyed by the lowercased MIME type.
            for (MediaCodecInfo mediaCodecInfo : new MediaCodecList(0).getCodecInfos()) {
                if (!mediaCodecInfo.isEncoder()) {
                    for (String str : mediaCodecInfo.getSupportedTypes()) {
                        String lowerCase = str.toLowerCase();
                        boolean isHardwareAccelerated = false;
                        // From API 29 the platform's hardware flag decides; on older versions a
                        // codec whose name lacks a fixed substring counts as hardware.
                        if (Build.VERSION.SDK_INT >= 29) {
                            isHardwareAccelerated = mediaCodecInfo.isHardwareAccelerated();
                        } else if (!mediaCodecInfo.getName().toLowerCase().contains("google")) {
                            isHardwareAccelerated = true;
                        }
                        if (isHardwareAccelerated) {
                            try {
                                MediaCodecInfo.CodecCapabilities capabilitiesForType = mediaCodecInfo.getCapabilitiesForType(lowerCase);
                                // Only types with video capabilities get an entry, holding the
                                // upper bitrate bound and the instance limit, which is fixed at 1
                                // below API 23.
                                if (capabilitiesForType != null && capabilitiesForType.getVideoCapabilities() != null) {
                                    int intValue = ((Integer) capabilitiesForType.getVideoCapabilities().getBitrateRange().getUpper()).intValue();
                                    int maxSupportedInstances = Build.VERSION.SDK_INT >= 23
                                            ? capabilitiesForType.getMaxSupportedInstances() : 1;
                                    // A later hardware decoder for the same type overwrites the
                                    // earlier entry, so the last one listed wins.
                                    try {
                                        ((HashMap) this.target).put(lowerCase, new CodecCapacity(lowerCase, intValue,
                                                maxSupportedInstances));
                                    } catch (Exception unused) {
                                        synchronized (ErrorLogger.class) {
                                        }
                                    }
                                }
                            } catch (Exception unused2) {
                                // A failure for one type is swallowed and the scan goes on with
                                // the next.
                                synchronized (ErrorLogger.class) {
                                }
                            }
                        }
                    }
                }
            }
        }
        return (HashMap) this.target;
    }

    @Override
    public ClipData c() {
        // Content info role: returns the clip of the wrapped ContentInfo.
        return ((ContentInfo) this.target).getClip();
    }

    public androidx.leanback.widget.U_2 getStorageConfig(Context context) {
        // Settings are loaded from preferences on first use; if loading fails, target stays null
        // and null is returned.
        if (((androidx.leanback.widget.U_2) this.target) == null) {
            loadConfig(context);
        }
        return (androidx.leanback.widget.U_2) this.target;
    }

    @Override
    public FileSystemView createFileSystemView(User user) {
        // The per-user view comes from the wrapped PanTiltRange and starts in the root directory.
        VirtualFileSystemView virtualFileSystemView = PanTiltRange.getUserStats((PanTiltRange) this.target, user);
        try {
            virtualFileSystemView.workingDirectory = "/";
            return virtualFileSystemView;
        } catch (Exception unused) {
            return virtualFileSystemView;
        }
    }

    /**
     * Returns the camera folder's recordings whose file-name timestamp lies strictly between date
     * and date2, sorted with RecordingComparator(0). With no root path or no folder the list is
     * empty; on any failure it holds the unsorted entries gathered so far.
     */
    public LinkedList listRecordings(Camera camera, Date date, Date date2) {
        LinkedList linkedList = new LinkedList();
        try {
            if (hasRootPath()) {
                File[] listFiles = ((androidx.leanback.widget.U_2) this.target).a(camera.name).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        // Only names starting with rec_ and ending in mp4 or h265 count.
                        if (file.getName().startsWith("rec_") && (file.getName().endsWith("mp4") || file.getName().endsWith("h265"))) {
                            if (DateFormats.fileNameFormat == null) {
                                // One parser is shared and created lazily with the default locale.
                                DateFormats.fileNameFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
                            }
                            // With a six-character prefix such as rec_s_, substring(6, 25) takes
                            // exactly the 19 characters of the timestamp pattern. A shorter name
                            // or a bad timestamp throws and ends the whole scan through the catch
                            // below.
                            Date parse = DateFormats.fileNameFormat.parse(file.getName().substring(6, 25));
                            if (parse.after(date) && parse.before(date2)) {
                                RecordingEntry cameraSearchResult = new RecordingEntry(DateFormats.displayFormat().format(parse), "");
                                cameraSearchResult.filePath = file.getAbsolutePath();
                                // The rec_s_ prefix marks the entry as a scheduled recording.
                                cameraSearchResult.scheduledRecording = file.getName().startsWith("rec_s_");
                                linkedList.add(cameraSearchResult);
                            }
                        }
                    }
                    Collections.sort(linkedList, new RecordingComparator(0));
                }
            }
            return linkedList;
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("loadLRec", e);
            return linkedList;
        }
    }

    @Override
    public void e(androidx.appcompat.view.menu.o_2 menu, androidx.appcompat.view.menu.q_2 item) {
        // Popup role: clears all pending callbacks, then looks for the showing entry whose b is
        // menu.
        androidx.appcompat.view.menu.i popup = (androidx.appcompat.view.menu.i) this.target;
        popup.i.removeCallbacksAndMessages(null);
        ArrayList showing = popup.o;
        int size = showing.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                // -1 means menu is not among the showing entries, and nothing is posted.
                index = -1;
                break;
            } else if (menu == ((androidx.appcompat.view.menu.h_2) showing.get(index)).b) {
                break;
            } else {
                index++;
            }
        }
        if (index != -1) {
            int next = index + 1;
            // Posts a g_2 task 200 ms later with the following entry, or null when menu is the
            // last one; menu is the token, so M can cancel it.
            popup.i.postAtTime(new androidx.appcompat.view.menu.g_2(this, next < showing.size() ? (androidx.appcompat.view.menu.h_2) showing.get(next) : null, item, menu, 0), menu, SystemClock.uptimeMillis() + 200);
        }
    }

    public void checkConfig() {
        // Stores null for CHECKED_OPTION in the shared empty configuration and throws
        // ClassCastException when putValue returns anything non-null.
        if (((EmptyConfig) getConfig()).putValue(CHECKED_OPTION, null) != null) {
            throw new ClassCastException();
        }
    }

    public boolean checkCodecSupport(StreamSource[] sources) {
        // Sums the needs per MIME type over sources that require hardware decoding: bitrates add
        // up and each source adds one instance. For example, two 4000000 bps streams of one type
        // need 8000000 bps and 2 instances.
        HashMap required = new HashMap();
        for (StreamSource source : sources) {
            DecoderRequirement requirement = source.getDecoderRequirement();
            if (requirement.hardwareDecoding) {
                CodecCapacity capacity = (CodecCapacity) required.get(requirement.mimeType);
                if (capacity == null) {
                    capacity = new CodecCapacity(requirement.mimeType, requirement.bitrate, 1L);
                } else {
                    capacity = new CodecCapacity(requirement.mimeType, capacity.bitrate + requirement.bitrate, capacity.instances + 1);
                }
                required.put(capacity.mimeType, capacity);
            }
        }
        boolean supported = true;
        // Every required type is checked with no early exit, so each missing type gets its own log
        // line. A type with no cached capability, or one whose bitrate or instance count exceeds
        // the cached limit, makes the result false.
        for (CodecCapacity needed : (Collection<CodecCapacity>) required.values()) {
            CodecCapacity available = (CodecCapacity) getDecoderCapabilities().get(needed.mimeType);
            if (available == null) {
                ErrorLogger.getInstance().logWarning("dcp miss " + needed);
            } else if (needed.bitrate <= available.bitrate && needed.instances <= available.instances) {
                continue;
            }
            supported = false;
        }
        // With no hardware-decoded sources the map is empty and the result is true.
        if (!supported) {
            ErrorLogger.getInstance().logWarning("dcp not met " + required + " : " + getDecoderCapabilities());
        }
        return supported;
    }

    public FolderListing listFolder(String path) {
        try {
            // Sends a list_folder RPC for path with fixed option flags and returns the parsed
            // listing.
            FolderListRequest request = new FolderListRequest(path, false, false, false, false, true, null, null, null, true);
            try {
                DropboxClient client = (DropboxClient) this.target;
                return (FolderListing) client.rpcRequest("api.dropboxapi.com", "2/files/list_folder", request, RequestCodecs.LIST_REQUEST, ResponseCodecs.LIST_RESPONSE);
            } catch (ApiErrorException e) {
                // An API error that carries a value becomes FolderApiException; one without a
                // value becomes NullPointerException.
                FolderListError errorValue = (FolderListError) e.errorValue;
                FolderApiException exception = new FolderApiException(ApiErrors.buildMessage(errorValue, "2/files/list_folder", e.userMessage));
                if (errorValue != null) {
                    throw exception;
                }
                throw new NullPointerException("errorValue");
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ConfigBundle getConfig() {
        // Every role shares this one empty configuration instance.
        return EmptyConfig.INSTANCE;
    }

    @Override
    public void onPurchasesUpdated(PurchaseResult purchaseResult, List list) {
        // Purchase role: a non-zero response code is only logged. The purchases are still handled,
        // the current build applies them, and the listeners are told they loaded.
        PurchaseQuery query = (PurchaseQuery) this.target;
        try {
            if (purchaseResult != null && purchaseResult.responseCode != 0) {
                String str = purchaseResult.debugMessage + " : " + purchaseResult.responseCode;
                ErrorLogger.getInstance().logWarning("query purchases " + str);
            }
            BillingCodec manager = query.manager;
            BillingCodec.handlePurchases(manager, query.context, list, (AppBuild) manager.callback);
            AppBuild.current.applyPurchases();
            ((Y2.BillingListener) query.manager.listeners).onPurchasesLoaded();
        } catch (Exception e) {
            try {
                // On failure the listeners get the error with the response code; a null
                // purchaseResult makes this throw again, and that is swallowed.
                Y2.BillingListener listener = (Y2.BillingListener) query.manager.listeners;
                if (listener != null) {
                    listener.onError(purchaseResult.responseCode, "", e.getMessage());
                }
            } catch (Exception unused) {
            }
        }
    }

    public FolderListing listFolderContinue(String cursor) {
        try {
            // Works like listFolder, but the request carries only the cursor that resumes the
            // listing.
            FolderContinueRequest request = new FolderContinueRequest(cursor);
            try {
                DropboxClient client = (DropboxClient) this.target;
                return (FolderListing) client.rpcRequest("api.dropboxapi.com", "2/files/list_folder/continue", request, RequestCodecs.CONTINUE_REQUEST, ResponseCodecs.CONTINUE_RESPONSE);
            } catch (ApiErrorException e) {
                FolderContinueError errorValue = (FolderContinueError) e.errorValue;
                FolderApiException exception = new FolderApiException(ApiErrors.buildMessage(errorValue, "2/files/list_folder/continue", e.userMessage));
                if (errorValue != null) {
                    throw exception;
                }
                throw new NullPointerException("errorValue");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static RecordingController getInstance(Context context) {
        // The first call creates a type-10 instance and loads its storage settings from context;
        // later calls return it and ignore context.
        if (instance == null) {
            (instance = new RecordingController(10, false)).loadConfig(context);
        }
        return instance;
    }

    public void loadConfig(Context context) {
        try {
            // Reads the root path, null when unset, and the quota, which defaults to 1048576000
            // (1000 × 1048576), from private preferences into a new settings object kept as
            // target.
            SharedPreferences sharedPreferences = context.getSharedPreferences("local_recordings_prefs", 0);
            String rootPath = sharedPreferences.getString("recordings_root_path", null);
            long quota = sharedPreferences.getLong("recordings_quota", 1048576000L);
            androidx.leanback.widget.U_2 storage = new androidx.leanback.widget.U_2();
            this.target = storage;
            storage.a = rootPath;
            storage.b = quota;
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("locreccfg load", e);
        }
    }

    public void openDoor(Context context, Camera camera, DoorCallback callback) {
        try {
            // Builds a client that authenticates with the camera's credentials and adds one
            // interceptor, then enqueues the request to the camera host with a ready-made
            // Authorization header.
            CameraAuthenticator authenticator = new CameraAuthenticator(new LoginCredentials(camera.user, camera.password));
            // The client is built per call: the shared instance's target holds the storage settings.
            s_2 builder = new s_2();
            builder.g = authenticator;
            builder.c.add(new RequestInterceptor(5));
            t_2 client = new t_2(builder);
            String authorization = CommonUtils.authorizationHeader(camera.user, camera.password);
            // The channel, user id and type are fixed in the query string.
            String url = "http://" + camera.getHost()
                    + "/cgi-bin/accessControl.cgi?action=openDoor&channel=1&UserID=101&Type=Remote";
            BrandCatalog requestBuilder = new BrandCatalog(8);
            requestBuilder.url(url);
            requestBuilder.header("Authorization", authorization);
            v_2 request = requestBuilder.buildRequest();
            // The response goes to callback through AppComponents; a failure during setup is
            // logged under httpapic and callback is never called.
            new HttpCall(client, request).enqueue(new AppComponents(callback, context));
        } catch (Exception e) {
            ErrorLogger.getInstance().logError("httpapic", e, true);
            e.getMessage();
        }
    }

    public void onAudioSinkError(Exception exc) {
        LogUtil.error("MediaCodecAudioRenderer", "Audio sink error", exc);
        // Posts a kind-1 task carrying the exception only when the renderer's dispatcher has a
        // handler; without one the error is only logged.
        AudioEventDispatcher dispatcher = ((app.player.AudioRenderer) this.target).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, exc, 1));
        }
    }

    public void prepareStorage(Context context) {
        try {
            // Ensures a recordings folder exists under the root path, then starts a background
            // worker with the settings.
            androidx.leanback.widget.U_2 storage = getStorageConfig(context);
            storage.getClass();
            // With a null root path, File resolves recordings as a relative path.
            File file = new File(storage.a, "recordings");
            // If the folder can't be created, a warning is logged and no worker starts.
            if (!file.exists() && !file.mkdirs()) {
                ErrorLogger.getInstance().logWarning("prepare recording storage error " + storage.a);
                return;
            }
            new BackgroundWorker(storage, new SimpleCallback(6)).start();
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("recprest", e);
        }
    }

    @Override
    public Set getPendingKeys() {
        // Key listing goes through LogFormat with this adapter as the configuration.
        return LogFormat.getOptionKeys(this);
    }

    public void processSnapshot(String cameraId, byte[] data, int length) {
        try {
            // FTP snapshot role: the camera is found by the uploader's address, so snapshots from
            // unknown addresses are dropped.
            Camera camera = ((CameraRegistry) AppComponents.getInstance(((MotionDetectService) ((ActivityTask) this.target).target).getApplicationContext()).cameraRegistry).findByAddress(cameraId);
            if (camera == null) {
                synchronized (ErrorLogger.class) {
                }
            } else {
                // Nothing more happens while the service reports itself suspended.
                if (MotionResultHandler.isSuspended((MotionDetectService) ((ActivityTask) this.target).target)) {
                    return;
                }
                CameraConfig cameraConfig = camera.config;
                // Only cameras subscribed to FTP events are handled; with neither AI recognition
                // nor snapshot storage, motion is reported without an image.
                if (cameraConfig.eventsSubscribeFtp) {
                    if (!cameraConfig.aiObjectRecognition && !cameraConfig.eventActionStoreSnapshot) {
                        ((MotionDetectService) ((ActivityTask) this.target).target).onMotionDetected(camera, null);
                        return;
                    }
                    OpTimer opTimer = new OpTimer("AIOP " + camera.name + " ftp " + cameraId);
                    opTimer.begin("op_ftp_img");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at full size (sample size 1) and times the decode.
                    options.inSampleSize = 1;
                    // decodeByteArray returns null for undecodable data, and that null is passed
                    // on as it is.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
                    opTimer.end("op_ftp_img");
                    // When both options are set, AI recognition wins and the snapshot is not
                    // stored here.
                    if (camera.config.aiObjectRecognition) {
                        MotionDetectService.aiVisionService.schedule((MotionDetectService) ((ActivityTask) this.target).target, bitmap, camera, 1, false, false, new SnapshotCallback(this, bitmap), opTimer);
                    } else if (camera.config.eventActionStoreSnapshot) {
                        ((MotionDetectService) ((ActivityTask) this.target).target).onMotionDetected(camera, bitmap);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged under ftpsnappproc and not rethrown.
            ErrorLogger.getInstance().logError("ftpsnappproc", e, true);
        }
    }

    public boolean hasRootPath() {
        // False for a null or empty path; throws NullPointerException when no settings object is
        // loaded.
        return !TextUtils.isEmpty(((androidx.leanback.widget.U_2) this.target).a);
    }

    @Override
    public int getWidth2() {
        return ((ImageView) this.target).getWidth();
    }

    public void saveConfig(Context context, androidx.leanback.widget.U_2 storage) {
        try {
            // The in-memory settings are replaced first, so a failed write leaves them in use but
            // not persisted.
            this.target = storage;
            SharedPreferences.Editor edit = context.getSharedPreferences("local_recordings_prefs", 0).edit();
            edit.putString("recordings_root_path", ((androidx.leanback.widget.U_2) this.target).a);
            // apply writes asynchronously, so the call returns before the preferences reach
            // storage.
            edit.putLong("recordings_quota", ((androidx.leanback.widget.U_2) this.target).b).apply();
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("locreccfg store", e);
        }
    }

    @Override
    public String toString() {
        // Only the content info role describes its wrapped object; every other type uses the
        // default text.
        switch (this.type) {
            case 15:
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public boolean hasFeature(ConfigOption option) {
        return LogFormat.containsOption(this, option);
    }

    @Override
    public void onStreamInfoUpdated(Object obj) {
        StreamInfo streamInfo = (StreamInfo) obj;
        // Video capture role: a null update throws at once, before anything changes.
        if (streamInfo == null) {
            throw new IllegalArgumentException("StreamInfo can't be null");
        }
        VideoRecorderCase recorder = (VideoRecorderCase) this.target;
        // Updates are ignored while the recorder state is 3.
        if (recorder.state == 3) {
            return;
        }
        CommonUtils.logDebug("VideoCapture", "Stream info update: old: " + recorder.streamInfo + " new: " + streamInfo);
        StreamInfo previous = recorder.streamInfo;
        recorder.streamInfo = streamInfo;
        StreamSpec spec = recorder.streamSpec;
        // These checks throw NullPointerException when the spec or the previous info is null,
        // after the new info is already stored.
        spec.getClass();
        previous.getClass();
        Set ids = StreamInfo.SPECIAL_IDS;
        if (!ids.contains(0)) {
            ids.contains(0);
        }
        // With the same stream id only the stored info changes; a new id rebuilds the pipeline,
        // installs the single rebuilt session config and notifies every state observer.
        if (previous.streamId != streamInfo.streamId) {
            recorder.resetPipeline(recorder.sessionBuilder, streamInfo, spec);
            Object[] configs = {recorder.sessionBuilder.build()};
            ArrayList list = new ArrayList(1);
            Object config = configs[0];
            // A null session config from build throws here, before the configs are updated.
            Objects.requireNonNull(config);
            list.add(config);
            recorder.updateSessionConfigs(Collections.unmodifiableList(list));
            for (UseCaseObserver observer : (HashSet<UseCaseObserver>) recorder.stateObservers) {
                observer.onStateChanged(recorder);
            }
        }
    }

    public RecordingController(int type, boolean unused) {
        // Leaves target null, which getDecoderCapabilities needs to start its scan and
        // getStorageConfig needs to load settings.
        this.type = type;
    }

    public RecordingController(WindowInsetsController windowInsetsController) {
        // Type 16: wraps the given insets controller in a D_2 built with kind 17.
        this.type = 16;
        androidx.core.view.D_2 controller = new androidx.core.view.D_2(null, 17);
        controller.i = windowInsetsController;
        this.target = controller;
    }

    public RecordingController(ArrayList arrayList) {
        this.type = 7;
        // The list is read-only through this wrapper, but later changes to arrayList still show
        // through it.
        this.target = Collections.unmodifiableList(arrayList);
    }

    public RecordingController(ImageView imageView, String str) {
        // Image role (type 20): tags the view with str, replacing any tag it had.
        this.type = 20;
        this.target = imageView;
        imageView.setTag(str);
    }

    public RecordingController(ContentInfo contentInfo) {
        this.type = 15;
        // A null contentInfo throws NullPointerException here.
        contentInfo.getClass();
        this.target = (ContentInfo) contentInfo;
    }

    public RecordingController(View view) {
        this.type = 16;
        // Type 16 as well: from API 30 the view goes into a D_2; below that it goes into
        // AppComponents with kind 17.
        if (Build.VERSION.SDK_INT >= 30) {
            androidx.core.view.D_2 controller = new androidx.core.view.D_2(view, 17);
            controller.g = view;
            this.target = controller;
        } else {
            this.target = new AppComponents(view, 17);
        }
    }

    public RecordingController(Object obj, int type) {
        this.type = type;
        // Any role: stores obj as given under the given type code.
        this.target = obj;
    }

    public RecordingController(int type) {
        this.type = type;
        // Type 5 starts with a StateContainer; every other type starts with an ObjectHolder around
        // a fresh object.
        if (type != 5) {
            this.target = new ObjectHolder(new Object());
        } else {
            this.target = new StateContainer();
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable escapes unchanged; callers write throw
        // sneakyThrow(...) so the compiler treats the call as never returning.
        throw (T) thrown;
    }
}
