/*
 * Bundles many unrelated callback roles into one class: the int kind picks the role, and target
 * holds the object that role casts and forwards to, so a kind paired with the wrong target fails
 * with a ClassCastException on its first call. Most methods are thin delegates to a frame source,
 * an FTP command factory, menu and panel callbacks or an ONVIF subscription manager. A few carry
 * real logic: settings loaded from and saved to default SharedPreferences with the result cached
 * in target, manifest load results with retry and clock-sync steps, cue parsing from boxed sample
 * bytes, logger-name shortening with a concurrent cache, and camera event and snapshot handling.
 * Besides the first constructor, only onEventReceived, onComplete and showMessage branch on kind;
 * the rest trust the constructor to have set a matching target. Work that touches views is posted
 * to an activity's UI thread, and many failures are caught and sent to ErrorLogger instead of
 * being thrown.
 */
package core;

import analytics.Analytics;

import app.camera.CameraManager;
import app.camera.ConfigManager;
import app.camera.DispatchAdapter;
import base.FrameSource;

import discovery.AppComponents;
import common.DeviceQuirks;
import discovery.ErrorLogger;
import discovery.PanTiltRange;
import common.SnapshotRequester;
import discovery.StorageStats;

import compat.CompatDelegate;
import compat.PanelCallback;
import compat.PanelHost;

import cues.Cue;
import cues.CueBuilder;

import dash.IsoDateParser;
import dash.ManifestException;
import dash.ManifestSource;
import dash.XsDateParser;

import datasource.CleartextException;
import datasource.SourceException;

import decoding.ParserSupport;

import briravia.MessageUtils;

import emoji.InitThreadFactory;
import emoji.RepoLoader;

import dorlador.internal.AddCameraTvFragment;
import dorlador.internal.AiCameraViewFragment;
import dorlador.internal.CameraCallbacks;
import dorlador.internal.EventRouter;
import dorlador.internal.FragmentTaskRunnable;
import fragments.TvActivityHelper;

import frames.Frame;
import frames.SettableFrame;

import helpers.ExecutorProvider;
import helpers.NamedLogger;

import http.HttpResult;
import http.ResponseCallback;
import http.ResponseData;

import app.recording.Consumer;
import app.recording.ExecutorTask;
import imaging.FrameReader;
import imaging.Tags;

import info.FrameInfo;

import inputcontent.ContentInfoApi25;

import loader.LoadCallback;
import loader.LoadErrorAction;
import loader.Loadable;
import loader.LoaderException;
import loader.ParsingLoad;
import loader.UriHelper;

import media.seek.BoxHeader;

import logging.Logger;
import logging.LoggerProvider;

import manifest.Manifest;
import manifest.TimingElement;

import mediacore.BooleanFlags;
import mediacore.ParserException;

import mediaevents.LoadInfo;

import metadata.ImageMetadata;

import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera2.CameraRegistry;

import app.motion.diff.CameraTask;
import app.motion.diff.DiagnosticsLog;
import app.motion.diff.MotionResultHandler;

import onvif.OnvifClient;

import screens.ActivityHelper;
import app.camera3.UiRunnable;
import app.camera3.UiTask;

import services.CameraEventListener;
import services.LoggingCommand;
import services.SnapshotView;
import app.isapi.SubscriptionManager;

import socket.MessageListener;

import subtitles.ObjectSource;
import subtitles.ParseOptions;
import subtitles.TextParser;
import subtitles.TimedCues;

import timeline.TimedEntry;

import ui.UiAction;

import util.Callback;
import util.ImageConstants;
import util.LogUtil;
import util.ParsableByteArray;

import webvtt.CueInfoBuilder;
import webvtt.CueTextParser;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Size;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.Surface;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.m_2;
import androidx.appcompat.view.menu.z_2;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.k_2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.jaldario.ap.dorlador.system.MotionDetectService;
import com.jaldario.ap.dorlador.tv.MainActivityTv;
import com.jaldario.ap.dorlador.ui.CameraListActivity;
import com.jaldario.ap.dorlador.ui.MainActivity;
import com.jaldario.ap.dorlador.ui.PairingClientActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.ftpserver.command.Command;
import org.apache.ftpserver.command.CommandFactory;

public final class CameraController implements LoggerProvider, FrameReader, RepoLoader, OnCompleteListener, ObjectSource, k_2,
        ResponseCallback, CommandFactory, CameraEventListener, MessageListener, z_2, m_2, TextParser, LoadCallback,
        SnapshotRequester, app.recording.ImageSource, app.camera3.EventListener {

    /**
     * Created lazily by getInstance with kind 8 and no target; loadSettings then fills target with
     * the settings and keeps them there.
     */
    public static CameraController instance;
    /**
     * Chooses the role: the first constructor picks its container type from it, and
     * onEventReceived, onComplete and showMessage branch on it; the other methods never read it.
     */
    public final int kind;
    /**
     * Holds whatever the current role works on and is cast again on every call; loadSettings and
     * saveSettings replace it, so in the settings role it acts as the cache of CameraConfig2.
     */
    public Object target;

    /**
     * Maps kind to an empty container: 2 gives the LinkedHashMap used by cacheEntry, 9 the
     * SparseBooleanArray used by markSeen and getSeenKeys, 26 the ParsableByteArray reused by
     * parseCues, and any other kind the ConcurrentHashMap that getLogger uses as its logger cache.
     */
    public CameraController(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                target = new LinkedHashMap();
                break;
            case 9:
                target = new SparseBooleanArray();
                break;
            case 26:
                target = new ParsableByteArray();
                break;
            default:
                target = new ConcurrentHashMap();
                break;
        }
    }

    /**
     * Leaves target null and never reads the flag; loadSettings treats a null target as settings
     * not loaded yet.
     */
    public CameraController(int kind, boolean marker) {
        this.kind = kind;
    }

    /**
     * Stores the application context rather than the passed one, so an activity handed in here is
     * not the object kept.
     */
    public CameraController(Context context) {
        this.kind = 4;
        this.target = context.getApplicationContext();
    }

    public CameraController(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The context argument is not stored; only obj and the kind are kept.
     */
    public CameraController(Object obj, Context context, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * From API 25 the content info goes into a ContentInfoApi25; older releases get a
     * DiagnosticsLog built from the same three values.
     */
    public CameraController(Uri uri, ClipDescription clipDescription, Uri uri1) {
        this.kind = 3;
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new ContentInfoApi25(uri, clipDescription, uri1);
        } else {
            this.target = new DiagnosticsLog(uri, 1, clipDescription, uri1);
        }
    }

    /**
     * Null passes through as null. Otherwise the frame is wrapped with a Size taken from its own
     * width and height and with new metadata carrying only its timestamp and empty tags; getFrame
     * and getFrameInfo both return through here.
     */
    public static SettableFrame wrapFrame(Frame frame) {
        SettableFrame settableFrame;
        if (frame == null) {
            settableFrame = null;
        } else {
            settableFrame = new SettableFrame(frame, new Size(frame.getWidth(), frame.getHeight()), new FrameInfo(new ImageMetadata(null, Tags.EMPTY, frame.getInfo().getTimestamp())));
        }
        return settableFrame;
    }

    /**
     * Builds the shared instance on the first call and returns that same object afterwards; its
     * target stays null until loadSettings runs.
     */
    public static CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController(8, false);
        }
        return instance;
    }

    /**
     * Returns the part after the last dot (char 46 is '.') when that part is at most 23
     * characters, else '*' plus the last 22 characters, so the result never exceeds 23. Example:
     * 'org.app.Main' gives 'Main'; a 30-character name with no dot gives '*' and its last 22
     * characters. A dot-free string shorter than 22 characters would make substring throw, but
     * getLogger only calls this for names longer than 23.
     */
    public static String shortenTag(String str) {
        int length = str.length();
        int lastIndexOf = str.lastIndexOf(46);
        if (lastIndexOf != -1) {
            lastIndexOf++;
            if (length - lastIndexOf <= 23) {
                return str.substring(lastIndexOf);
            }
        }
        return "*" + str.substring(length - 22);
    }

    /**
     * Kind 5 wraps the text field in a new CameraManager.
     */
    public CameraController(EditText editText) {
        this.kind = 5;
        this.target = new CameraManager(editText);
    }

    /**
     * Reports a load start to the event dispatcher of the manifest source in target. When i is 0
     * the LoadInfo comes from the load's data spec alone; for any other i it uses the response
     * headers and j2. Both time arguments get -9223372036854775807, the same unset marker this
     * class compares against in onLoadError and onManifestLoaded.
     */
    @Override
    public void onChunkLoaded(Loadable loadable, long j, long j2, int i) {
        ParsingLoad load = (ParsingLoad) loadable;
        ManifestSource source = (ManifestSource) this.target;
        LoadInfo loadInfo;
        if (i == 0) {
            loadInfo = new LoadInfo(load.dataSpec);
        } else {
            loadInfo = new LoadInfo(load.source.responseHeaders, j2);
        }
        source.eventDispatcher.loadStarted(loadInfo, load.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, i);
    }

    /**
     * Kind 28 takes its activity from an AiCameraViewFragment, any other kind from an
     * AddCameraTvFragment, and the CameraTask then runs on that activity's UI thread. When the
     * fragment has no activity, the event is dropped without a log.
     */
    @Override
    public void onEventReceived(Camera camera) {
        switch (this.kind) {
            case 28:
                Activity activity = ((AiCameraViewFragment) this.target).getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new CameraTask(this, 4, activity, camera));
                    break;
                }
                break;
            default:
                Activity activity2 = ((AddCameraTvFragment) this.target).getActivity();
                if (activity2 != null) {
                    activity2.runOnUiThread(new CameraTask(this, 9, activity2, camera));
                    break;
                }
                break;
        }
    }

    /**
     * Returns the cached config when target already holds one; otherwise reads every setting from
     * default SharedPreferences with its default, stores the new object in target and returns it.
     * Later calls skip the preferences entirely until saveSettings replaces the cache, so values
     * written to SharedPreferences by other code are not seen.
     */
    public CameraConfig2 loadSettings(Context context) {
        CameraConfig2 config = (CameraConfig2) this.target;
        if (config != null) {
            return config;
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // target is replaced before the fields are filled, so the object filled here is the same
        // one returned at the end.
        this.target = new CameraConfig2();
        ((CameraConfig2) this.target).autostartBoot = defaultSharedPreferences.getBoolean("configuration.autostart.boot", false);
        ((CameraConfig2) this.target).autostartMultiview = defaultSharedPreferences.getBoolean("configuration.autostart.multiview", false);
        ((CameraConfig2) this.target).scrollView = defaultSharedPreferences.getBoolean("configuration.scroll.view", false);
        ((CameraConfig2) this.target).scrollViewPreload = defaultSharedPreferences.getBoolean("configuration.scroll.view.preload.2", false);
        ((CameraConfig2) this.target).scrollSwitchTimeSec = defaultSharedPreferences.getInt("configuration.scroll.view.switch.time.sec", 40);
        ((CameraConfig2) this.target).eventMonitorPanel = defaultSharedPreferences.getBoolean("configuration.view.event.monitor.panel", false);
        ((CameraConfig2) this.target).freezeRestart = defaultSharedPreferences.getBoolean("configuration.stream.freeze.restart", true);
        ((CameraConfig2) this.target).freezeWarn = defaultSharedPreferences.getBoolean("configuration.stream.freeze.warn", false);
        ((CameraConfig2) this.target).scheduleRestart = defaultSharedPreferences.getBoolean("configuration.stream.schedule.restart", true);
        ((CameraConfig2) this.target).lostRestartMin = defaultSharedPreferences.getInt("configuration.stream.lost.restart.min", 1);
        ((CameraConfig2) this.target).scheduleRestartMin = defaultSharedPreferences.getInt("configuration.stream.schedule.restart.min", 30);
        ((CameraConfig2) this.target).freezeRestartSec = defaultSharedPreferences.getInt("configuration.stream.freeze.restart.sec", 20);
        ((CameraConfig2) this.target).scheduleRestartRetriesMax = defaultSharedPreferences.getInt("configuration.stream.schedule.restart.retries.max", 3);
        ((CameraConfig2) this.target).freezeClear = defaultSharedPreferences.getBoolean("configuration.stream.freeze.clear", false);
        ((CameraConfig2) this.target).debugMessages = defaultSharedPreferences.getBoolean("configuration.debug.messages", false);
        ((CameraConfig2) this.target).snapshotsSizeLimit = defaultSharedPreferences.getInt("configuration.snapshots.size.limit", 100);
        ((CameraConfig2) this.target).dropboxAccessToken = defaultSharedPreferences.getString("configuration.dropbox.access.token", "");
        ((CameraConfig2) this.target).dropboxRefreshToken = defaultSharedPreferences.getString("configuration.dropbox.access.refresh.token", "");
        config = (CameraConfig2) this.target;
        long j = defaultSharedPreferences.getLong("configuration.dropbox.access.token.exp", 0);
        config.dropboxTokenExpiry = j;
        ((CameraConfig2) this.target).renderOpenGl = defaultSharedPreferences.getBoolean("configuration.render.opengl", true);
        // devices listed in DeviceQuirks default to XNNPACK off
        boolean z = false;
        // Any exception while reading the build properties leaves the device treated as not
        // listed, so the XNNPACK default stays on.
        try {
            String toLowerCase;
            String toLowerCase2;
            String str = Build.MODEL;
            // A null MODEL, HARDWARE or BOARD becomes an empty string, and all three are
            // lowercased with Locale.ROOT so the match does not depend on the user's locale.
            String toLowerCase3 = str == null ? "" : str.toLowerCase(Locale.ROOT);
            str = Build.HARDWARE;
            if (str == null) {
                toLowerCase = "";
            } else {
                toLowerCase = str.toLowerCase(Locale.ROOT);
            }
            str = Build.BOARD;
            if (str == null) {
                toLowerCase2 = "";
            } else {
                toLowerCase2 = str.toLowerCase(Locale.ROOT);
            }
            // The model is checked against the model list, and both hardware and board against the
            // hardware list; a single hit is enough.
            if (DeviceQuirks.containsAny(toLowerCase3, DeviceQuirks.excludedModels)
                    || DeviceQuirks.containsAny(toLowerCase, DeviceQuirks.excludedHardware)
                    || DeviceQuirks.containsAny(toLowerCase2, DeviceQuirks.excludedHardware)) {
                z = true;
            }
        } catch (Throwable th) {
            z = false;
        }
        ((CameraConfig2) this.target).xnnpack = defaultSharedPreferences.getBoolean("configuration.ai.xnnpack", !z);
        ((CameraConfig2) this.target).silentMode = defaultSharedPreferences.getBoolean("configuration.mode.silent", false);
        // The TV screen options are read last into the same object, before it is returned.
        loadScreenOptions(defaultSharedPreferences, (CameraConfig2) this.target);
        return (CameraConfig2) this.target;
    }

    /**
     * str is the address of the camera that sent the event and str2 the raw event message. The
     * subscription update runs for every message. A snapshot follows only for motion, field,
     * rule-engine, access-control or door topics, and not for cleared states, processor usage,
     * counters or clock-sync notices.
     */
    /** Kind 20: an event of the camera that the TV settings subscribed; the motion service reacts to it, this logs it. */
    @Override
    public void onEventUpdated(String slot, app.motion.diff.MonitorEvent event, timing.OpTimer timer) {
        ErrorLogger.getInstance().logInfo("subscription event " + ((Camera) this.target).name + " " + slot);
    }

    /**
     * The topic test uses a lowercased copy, while the exclusion tests match the raw message text
     * exactly, so their case and quoting must match what the camera sends. Any exception,
     * including one thrown by the subscription update, is logged under 'mdserver rec' and ends the
     * call.
     */
    public void handleMotionEvent(String str, String str2) {
        MotionDetectService motionDetectService = (MotionDetectService) this.target;
        try {
            PanTiltRange.getInstance(motionDetectService).updateSubscriptions(motionDetectService, str, str2);
            String lowerCase = str2.toLowerCase();
            if (lowerCase.contains("motion") || lowerCase.contains("field") || lowerCase.contains("ruleengine") || lowerCase.contains("accesscontrol") || lowerCase.contains("door")) {
                if (str2.contains("VideoSource/MotionAlarm") && str2.contains("SimpleItem Name=\"State\" Value=\"false\"")) {
                    return;
                }
                if (str2.contains("SimpleItem Name=\"IsMotion\" Value=\"false\"")) {
                    return;
                }
                if (str2.contains("Monitoring/ProcessorUsage") || str2.contains("RuleEngine/CountAggregation/Counter")) {
                    return;
                }
                if (str2.contains("LastClockSynchronization")) {
                    return;
                }
                // The camera is found by the sender address; an unknown address or a low-memory
                // state means no snapshot is taken.
                Camera camera = ((CameraRegistry) AppComponents.get(motionDetectService.getApplicationContext()).registry).findByAddress(str);
                if (camera != null && !MotionResultHandler.isLowMemory(motionDetectService)) {
                    motionDetectService.takeSnapshot(camera, 3);
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("mdserver rec", e, true);
        }
    }

    /**
     * Only status codes 200 to 299 show anything; other codes return silently. The EventRouter's
     * own kind picks the screen: 2 shows the message on the TV activity, any other value on the
     * main activity, both with the same string resource.
     */
    public void onResponseSuccess(int i) {
        if (i < 200 || i > 299) {
            return;
        }
        try {
            EventRouter eventRouter = (EventRouter) this.target;
            switch (eventRouter.kind) {
                case 2: {
                    MainActivityTv mainActivityTv = ((TvActivityHelper) eventRouter.target).activity;
                    MessageUtils.showMessage(mainActivityTv, mainActivityTv.getString(2131886584), null);
                    break;
                }
                default: {
                    MainActivity mainActivity = ((ActivityHelper) eventRouter.target).activity;
                    MessageUtils.showMessage(mainActivity, mainActivity.getString(2131886584), null);
                    break;
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logError("ondvtosuc", e);
        }
    }

    /**
     * Writes every field that loadSettings reads, under the same keys, so a key renamed on one
     * side loses its value on the next load. apply writes in the background, but the config
     * becomes the cached target at once, so loadSettings returns it even before the write lands.
     */
    public void saveSettings(Context context, CameraConfig2 config) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putBoolean("configuration.autostart.multiview", config.autostartMultiview);
        edit.putBoolean("configuration.scroll.view", config.scrollView);
        edit.putBoolean("configuration.scroll.view.preload.2", config.scrollViewPreload);
        edit.putInt("configuration.scroll.view.switch.time.sec", config.scrollSwitchTimeSec);
        edit.putBoolean("configuration.autostart.boot", config.autostartBoot);
        edit.putBoolean("configuration.stream.freeze.restart", config.freezeRestart);
        edit.putBoolean("configuration.stream.freeze.warn", config.freezeWarn);
        edit.putBoolean("configuration.stream.schedule.restart", config.scheduleRestart);
        edit.putInt("configuration.stream.schedule.restart.min", config.scheduleRestartMin);
        edit.putInt("configuration.stream.lost.restart.min", config.lostRestartMin);
        edit.putInt("configuration.stream.freeze.restart.sec", config.freezeRestartSec);
        edit.putInt("configuration.stream.schedule.restart.retries.max", config.scheduleRestartRetriesMax);
        edit.putBoolean("configuration.stream.freeze.clear", config.freezeClear);
        edit.putBoolean("configuration.render.opengl", config.renderOpenGl);
        edit.putBoolean("configuration.ai.xnnpack", config.xnnpack);
        edit.putBoolean("configuration.mode.silent", config.silentMode);
        edit.putBoolean("configuration.debug.messages", config.debugMessages);
        edit.putInt("configuration.snapshots.size.limit", config.snapshotsSizeLimit);
        edit.putString("configuration.dropbox.access.token", config.dropboxAccessToken);
        edit.putString("configuration.dropbox.access.refresh.token", config.dropboxRefreshToken);
        edit.putLong("configuration.dropbox.access.token.exp", config.dropboxTokenExpiry);
        edit.putBoolean("configuration.view.event.monitor.panel", config.eventMonitorPanel);
        saveScreenOptions(edit, config);
        edit.apply();
        this.target = config;
    }

    // The options of the TV settings screen, under keys of their own.
    private static void loadScreenOptions(SharedPreferences prefs, CameraConfig2 config) {
        // Field names and keys do not line up one to one (extraFlag is stored under option.d,
        // frameCount under slow.fps, timeoutSeconds under exposure), so saveScreenOptions must use
        // exactly these keys.
        config.optionA = prefs.getBoolean("configuration.option.a", false);
        config.optionB = prefs.getBoolean("configuration.option.b", false);
        config.extraFlag = prefs.getBoolean("configuration.option.d", false);
        config.simpleMode = prefs.getBoolean("configuration.ai.simple.mode", false);
        config.advancedMode = prefs.getBoolean("configuration.ai.advanced.mode", false);
        config.autoFocus = prefs.getBoolean("configuration.ai.auto.focus", false);
        config.stabilize = prefs.getBoolean("configuration.ai.stabilize", false);
        config.useGpu = prefs.getBoolean("configuration.ai.gpu", false);
        config.debugOverlay = prefs.getBoolean("configuration.debug.overlay", false);
        config.bufferSize = prefs.getInt("configuration.ai.buffer.size", 5);
        config.frameCount = prefs.getInt("configuration.ai.slow.fps", 5);
        config.sampleRate = prefs.getInt("configuration.ai.sample.rate", 1);
        config.timeoutSeconds = prefs.getInt("configuration.ai.exposure", 0);
        config.threadCount = prefs.getInt("configuration.ai.threads", 0);
    }

    /**
     * Mirrors loadScreenOptions; the two key lists must stay identical for values to survive a
     * save and reload.
     */
    private static void saveScreenOptions(SharedPreferences.Editor edit, CameraConfig2 config) {
        edit.putBoolean("configuration.option.a", config.optionA);
        edit.putBoolean("configuration.option.b", config.optionB);
        edit.putBoolean("configuration.option.d", config.extraFlag);
        edit.putBoolean("configuration.ai.simple.mode", config.simpleMode);
        edit.putBoolean("configuration.ai.advanced.mode", config.advancedMode);
        edit.putBoolean("configuration.ai.auto.focus", config.autoFocus);
        edit.putBoolean("configuration.ai.stabilize", config.stabilize);
        edit.putBoolean("configuration.ai.gpu", config.useGpu);
        edit.putBoolean("configuration.debug.overlay", config.debugOverlay);
        edit.putInt("configuration.ai.buffer.size", config.bufferSize);
        edit.putInt("configuration.ai.slow.fps", config.frameCount);
        edit.putInt("configuration.ai.sample.rate", config.sampleRate);
        edit.putInt("configuration.ai.exposure", config.timeoutSeconds);
        edit.putInt("configuration.ai.threads", config.threadCount);
    }

    // Other call forms of the settings load and save.
    public CameraConfig2 getConfig(Context context) { return loadSettings(context); }
    public CameraConfig2 getSettings(Context context) { return loadSettings(context); }
    public CameraConfig2 getCurrentConfig(Context context) { return loadSettings(context); }
    public CameraConfig2 loadConfig(Context context) { return loadSettings(context); }
    public void saveConfig(Context context, CameraConfig2 config) { saveSettings(context, config); }

    /**
     * Any state change reported by the ONVIF client renews the subscription held in target;
     * neither argument is read.
     */
    @Override
    public void onStateChanged(OnvifClient onvifClient, CameraManager cameraManager) {
        ((SubscriptionManager) this.target).renew();
    }

    /**
     * Decides whether a failed manifest load is retried, reports the error to the source's
     * dispatcher and returns the chosen action.
     */
    @Override
    public BoxHeader onLoadError(Loadable loadable, long j, long j2, IOException iOException, int i) {
        ParsingLoad load = (ParsingLoad) loadable;
        ManifestSource source = (ManifestSource) this.target;
        LoadInfo loadInfo = new LoadInfo(load.source.responseHeaders, j2);
        long retryDelayMs = -9223372036854775807L;
        // Parser, missing-file, cleartext and loader errors are never retried.
        if (!(iOException instanceof ParserException) && !(iOException instanceof FileNotFoundException)
                && !(iOException instanceof CleartextException) && !(iOException instanceof LoaderException)) {
            boolean outOfRange = false;
            // Walks the whole cause chain; a SourceException with reason 2008 at any depth also
            // means no retry.
            for (Throwable cause = iOException; cause != null; cause = cause.getCause()) {
                if (cause instanceof SourceException && ((SourceException) cause).reason == 2008) {
                    outOfRange = true;
                    break;
                }
            }
            if (!outOfRange) {
                // i counts the errors of this load: i = 1 retries after 0 ms, i = 3 after 2000 ms,
                // and from i = 6 on the delay stays capped at 5000 ms.
                retryDelayMs = Math.min((i - 1) * 1000, 5000);
            }
        }
        // The unset marker maps to the shared NO_RETRY action, and any computed delay, 0 included,
        // becomes a retry; the last flag passed to loadError is true exactly when no retry
        // follows.
        BoxHeader boxHeader = retryDelayMs == -9223372036854775807L ? LoadErrorAction.NO_RETRY : new BoxHeader(0, retryDelayMs);
        source.eventDispatcher.loadError(loadInfo, load.type, iOException, !boxHeader.isRetry());
        return boxHeader;
    }

    /**
     * Any message from the client is handed to the subscription manager as an unsubscribe error;
     * the client and the int are ignored.
     */
    @Override
    public void onMessageReceived(OnvifClient onvifClient, int i, String str) {
        ((SubscriptionManager) this.target).onUnsubscribeError(str);
    }

    /**
     * Runs the ExecutorTask on a one-thread pool whose thread comes from InitThreadFactory. With
     * core size 0 and allowCoreThreadTimeOut, no thread is kept once the pool has been idle for 15
     * seconds. The pool itself is passed into the task together with the provider.
     */
    @Override
    public void initialize(ExecutorProvider executorProvider) {
        InitThreadFactory threadFactory = new InitThreadFactory("EmojiCompatInitializer", 0);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new ExecutorTask(this, 1, executorProvider, threadPoolExecutor));
    }

    /**
     * Returns 0 for a negative time and -1 otherwise. Together with getDurationUs returning 0 and
     * getCuesAt returning the whole target list for any time of 0 or more, the object acts as a
     * single cue list starting at time 0.
     */
    @Override
    public int checkOffset(long j) {
        return j < 0 ? 0 : -1;
    }

    /**
     * Delegates to the frame source and rewraps the result through wrapFrame, null included.
     */
    @Override
    public Frame getFrame() {
        return wrapFrame(((FrameSource) this.target).getFrame());
    }

    @Override
    public void close() {
        ((FrameSource) this.target).close();
    }

    @Override
    public int getBufferCount() {
        return ((FrameSource) this.target).getBufferCount();
    }

    @Override
    public void releaseResources() {
        ((FrameSource) this.target).releaseResources();
    }

    @Override
    public long getDurationUs(int i) {
        return 0L;
    }

    /**
     * The consumer is wrapped in a DispatchAdapter that also holds this object, then registered on
     * the frame source with the caller's executor.
     */
    @Override
    public void registerListener(Consumer consumer, Executor executor) {
        ((FrameSource) this.target).registerListener(new DispatchAdapter(0, this, consumer), executor);
    }

    /**
     * An unknown name stays null, so the caller still sees an unknown command; a found command is
     * wrapped in LoggingCommand together with its name.
     */
    @Override
    public Command getCommand(String str) {
        Command command = ((CommandFactory) this.target).getCommand(str);
        return command == null ? null : new LoggingCommand(this, command, str);
    }

    @Override
    public int getHeight() {
        return ((FrameSource) this.target).getHeight();
    }

    @Override
    public int getWidth() {
        return ((FrameSource) this.target).getWidth();
    }

    /**
     * Reads the byte range from i to i + i2 as a run of size-prefixed boxes, builds one Cue per
     * 'vttc' box and skips every other box by its size. The buffer in target is reused, so calls
     * must not overlap. Example: a 24-byte 'vttc' box holding one 16-byte 'payl' child leaves 16
     * bytes after its header, 8 after the child header, and 0 after the 8-byte text.
     */
    @Override
    public void parseCues(byte[] bArr, int i, int i2, ParseOptions parseOptions, Callback callback) {
        ParsableByteArray parsableByteArray = (ParsableByteArray) this.target;
        // The limit is set to the end of the range before the position moves to i, so bytesLeft
        // counts only the requested bytes.
        parsableByteArray.reset(bArr, i + i2);
        parsableByteArray.setPosition(i);
        List arrayList = new ArrayList();
        while (parsableByteArray.bytesLeft() > 0) {
            parsableByteArray.bytesLeft();
            int boxSize = parsableByteArray.readInt();
            // 'vttc' cue box
            if (parsableByteArray.readInt() == 1987343459) {
                // Each box size includes its own 8-byte header of size and type, so the children
                // fill size - 8 bytes.
                int remaining = boxSize - 8;
                CharSequence charSequence = null;
                CueBuilder cueBuilder = null;
                while (remaining > 0) {
                    int childSize = parsableByteArray.readInt();
                    int childType = parsableByteArray.readInt();
                    remaining -= 8;
                    // Every child's payload is read as UTF-8 text and skipped, whatever its type,
                    // so unknown children are passed over as well.
                    int payloadLength = childSize - 8;
                    String payload = new String(parsableByteArray.data, parsableByteArray.position, payloadLength, StandardCharsets.UTF_8);
                    parsableByteArray.skipBytes(payloadLength);
                    remaining -= payloadLength;
                    // 'sttg' holds the cue settings, 'payl' the cue text
                    if (childType == 1937011815) {
                        CueInfoBuilder cueInfoBuilder = new CueInfoBuilder();
                        CueTextParser.parseSettings(payload, cueInfoBuilder);
                        cueBuilder = cueInfoBuilder.toCueBuilder();
                    } else if (childType == 1885436268) {
                        charSequence = CueTextParser.parseText(null, payload.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A cue without a text child still gets an empty text rather than null.
                if (charSequence == null) {
                    charSequence = "";
                }
                Cue cue;
                // Settings from the settings child supply the builder; without one, a default
                // builder comes from an empty CueInfoBuilder.
                if (cueBuilder != null) {
                    cueBuilder.text = charSequence;
                    cueBuilder.bitmap = null;
                    cue = cueBuilder.build();
                } else {
                    CueInfoBuilder cueInfoBuilder = new CueInfoBuilder();
                    cueInfoBuilder.text = charSequence;
                    cue = cueInfoBuilder.toCueBuilder().build();
                }
                arrayList.add(cue);
            } else {
                // The 8 header bytes were already read, so only the rest of the box is skipped.
                parsableByteArray.skipBytes(boxSize - 8);
            }
        }
        // All cues go to the callback as one TimedCues, with the unset marker for both times.
        callback.accept(new TimedCues(arrayList, -9223372036854775807L, -9223372036854775807L));
    }

    /**
     * The cancellation goes to the manifest source with j2; j and the flag are not used.
     */
    @Override
    public void onLoadCanceled(Loadable loadable, long j, long j2, boolean z) {
        ((ManifestSource) this.target).handleLoadCanceled((ParsingLoad) loadable, j2);
    }

    /**
     * Hands the bytes and i2 to ParserSupport with this object as the text parser; i is not used.
     */
    @Override
    public ObjectSource decodeSample(int i, byte[] bArr, int i2) {
        return ParserSupport.toSubtitle(this, bArr, i2);
    }

    @Override
    public List getCuesAt(long j) {
        return j >= 0 ? (List) this.target : Collections.EMPTY_LIST;
    }

    @Override
    public int getTrackType() {
        return 1;
    }

    @Override
    public Surface getSurface() {
        return ((FrameSource) this.target).getSurface();
    }

    /**
     * Names longer than 23 characters are shortened before lookup: each package segment becomes
     * its first character, then '*' if the segment has more than one character, then '.', and the
     * last segment is kept whole if the total fits in 23. Example: 'com.example.app.MainActivity'
     * (28) becomes 'c*.e*.a*.MainActivity' (21). When the prefix passes 23, the name has no dot,
     * or the tail does not fit, shortenTag is used instead.
     */
    @Override
    public Logger getLogger(String str) {
        shorten:
        {
            if (str == null) {
                str = "null";
            } else {
                int length = str.length();
                if (length > 23) {
                    StringBuilder stringBuilder = new StringBuilder(26);
                    int i = 0;
                    int built = 0;
                    do {
                        int indexOf = str.indexOf(46, i);
                        if (indexOf == -1) {
                            if (built != 0 && built + (length - i) <= 23) {
                                str = stringBuilder.append(str, i, length).toString();
                                break shorten;
                            }
                            str = shortenTag(str);
                            break shorten;
                        }
                        stringBuilder.append(str.charAt(i));
                        if (indexOf - i > 1) {
                            stringBuilder.append('*');
                        }
                        stringBuilder.append('.');
                        i = indexOf + 1;
                        built = stringBuilder.length();
                    } while (built <= 23);
                    str = shortenTag(str);
                }
            }
        }
        // The cache is the ConcurrentHashMap from the first constructor's default case.
        // putIfAbsent settles a race between two callers: the later one's new logger is dropped
        // and both get the one stored first, so each shortened name maps to one logger.
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.target;
        Logger logger = (Logger) concurrentHashMap.get(str);
        if (logger == null) {
            NamedLogger created = new AndroidLogger();
            created.name = str;
            Logger existing = (Logger) concurrentHashMap.putIfAbsent(str, created);
            if (existing == null) {
                return created;
            }
            return existing;
        }
        return logger;
    }

    @Override
    public void onError(IOException iOException) {
    }

    /**
     * Closing the menu is forwarded to the compat delegate; the flag is ignored.
     */
    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean z) {
        ((CompatDelegate) this.target).closeMenu(menuBuilder);
    }

    /**
     * Kind 6 handles a token task: an exception while checking success is logged and ends the
     * call, a failed task posts a UI task to the pairing activity and logs, and a successful
     * result string goes to a new background thread. Any other kind treats completion as a rating
     * event and stamps the current time into StorageStats and the last-rate preference.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 6: {
                boolean successful;
                try {
                    successful = task.isSuccessful();
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("rectok", e, true);
                    return;
                }
                CameraCallbacks cameraCallbacks = (CameraCallbacks) this.target;
                try {
                    if (!successful) {
                        // The activity is reached through the callbacks' host; a cast failure here
                        // lands in the catch below and is only logged.
                        PairingClientActivity pairingClientActivity = (PairingClientActivity) ((androidx.leanback.widget.F_2) cameraCallbacks.host).c;
                        pairingClientActivity.runOnUiThread(new UiTask(cameraCallbacks, 12));
                        ErrorLogger.getInstance().logMessage("error retrieving fcm token", true);
                        return;
                    }
                    String str = (String) task.getResult();
                    // The UiRunnable with the token runs on a new thread, not on the thread that
                    // delivered the completion.
                    new Thread(new UiRunnable(8, cameraCallbacks, str)).start();
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("rectok", e, true);
                }
                return;
            }
            default: {
                CameraListActivity cameraListActivity = (CameraListActivity) ((CameraManager) this.target).secondary;
                try {
                    StorageStats storageStats = StorageStats.getInstance(cameraListActivity);
                    // The same time value is kept in memory and written to preferences, so the
                    // cached stats and the stored value agree.
                    storageStats.lastRateTime = System.currentTimeMillis();
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(cameraListActivity).edit();
                    edit.putLong("dorlador.user.engagement.last.rate.1", storageStats.lastRateTime);
                    edit.apply();
                    Analytics.getInstance();
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("rateinvlog", e, true);
                }
                return;
            }
        }
    }

    /**
     * Returns false, so item selection is left to other handlers.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        return false;
    }

    /**
     * While the toolbar's overflow menu is showing, a mode change closes the panel; otherwise the
     * menu opens only if onPreparePanel accepts it.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        PanelHost panelHost = (PanelHost) this.target;
        boolean isOverflowMenuShowing = panelHost.toolbarDecor.toolbar.isOverflowMenuShowing();
        PanelCallback panelCallback = panelHost.windowCallback;
        if (isOverflowMenuShowing) {
            panelCallback.onPanelClosed(108, menuBuilder);
            return;
        }
        if (panelCallback.onPreparePanel(0, null, menuBuilder)) {
            panelCallback.onMenuOpened(108, menuBuilder);
        }
    }

    @Override
    public int getPosition() {
        return ((FrameSource) this.target).getPosition();
    }

    /**
     * Reports the menu as opened to the window callback when there is one, and returns true either
     * way.
     */
    @Override
    public boolean openOverflowMenu(MenuBuilder menuBuilder) {
        Window.Callback callback = ((CompatDelegate) this.target).window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menuBuilder);
        }
        return true;
    }

    /**
     * Decodes the response body into a bitmap scaled for the display and posts it to the view's
     * activity on the UI thread. Nothing is decoded when the body is null or the view is no longer
     * active, but a non-null body is closed by the finally block in every case. Errors from
     * decoding are caught apart from exceptions, so an Error is logged as a message instead of
     * ending the thread.
     */
    @Override
    public void loadSnapshot(HttpResult result) {
        ResponseData body = null;
        try {
            body = result.body;
            if (body == null) {
                return;
            }
            if (SnapshotView.isActive((SnapshotView) this.target)) {
                try (InputStream stream = body.source().inputStream()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    SnapshotView snapshotView = (SnapshotView) this.target;
                    int sampleSize;
                    try {
                        // sampleSize starts at 1 and grows by one for each halving that still
                        // leaves the width above the display maximum. Example: width 8000 and
                        // maximum 1000 halve to 4000 (size 2) and 2000 (size 3), then 1000 is not
                        // above the maximum, so the result is 3. If reading either size throws, 2
                        // is used.
                        int size = snapshotView.source.getResolution().width;
                        int maxSize = snapshotView.display.getMaxSize();
                        sampleSize = 1;
                        // halve until the image fits the display
                        for (; size / 2 > maxSize; size /= 2) {
                            sampleSize++;
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().logThrowable("snap sample s", e, true);
                        sampleSize = 2;
                    }
                    options.inSampleSize = sampleSize;
                    Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
                    SnapshotView owner = (SnapshotView) this.target;
                    // Whatever decodeStream returned, null included, is passed to a UiAction run
                    // on the view's activity.
                    UiAction action = new UiAction(owner, 8, bitmap, false);
                    owner.activity.runOnUiThread(action);
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("camera snapshot 2", e, true);
                } catch (Error e) {
                    ErrorLogger.getInstance().logMessage("err load snapshot " + e.getLocalizedMessage(), true);
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("snapcl", e, true);
        } finally {
            if (body != null) {
                try {
                    body.close();
                } catch (Exception e) {
                    ErrorLogger.release();
                }
            }
        }
    }

    /**
     * The service is fetched from the ConfigManager singleton on each call rather than held, and
     * the camera in target is handed to it.
     */
    @Override
    public void requestSnapshot() {
        try {
            ConfigManager.getInstance().getService().takeSnapshot((Camera) this.target, 5);
        } catch (Exception e) {
            // the failure is ignored
            synchronized (ErrorLogger.class) {
            }
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public int getType() {
        return 2;
    }

    /**
     * Completes a manifest load: reports it, decides whether a dynamic manifest is accepted,
     * installs it, follows a changed location, then either starts clock synchronisation or
     * processes the manifest directly.
     */
    @Override
    public void onManifestLoaded(Loadable loadable, long j, long j2) {
        ParsingLoad load = (ParsingLoad) loadable;
        ManifestSource source = (ManifestSource) this.target;
        LoadInfo loadInfo = new LoadInfo(load.source.responseHeaders, j2);
        source.eventDispatcher.loadCompleted(loadInfo, load.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
        Manifest newManifest = (Manifest) load.result;
        Manifest oldManifest = source.manifest;
        int oldPeriodCount;
        if (oldManifest == null) {
            oldPeriodCount = 0;
        } else {
            oldPeriodCount = oldManifest.periods.size();
        }
        // The new manifest must have at least one period. Old periods starting before it count as
        // removed; for example old starts 0, 10000 and 20000 against a new first start of 10000
        // remove one, and firstPeriodId is later advanced by that count. source.manifest is still
        // the old manifest at this point.
        long newStartMs = newManifest.getPeriod(0).startMs;
        int removedPeriods;
        for (removedPeriods = 0; removedPeriods < oldPeriodCount && source.manifest.getPeriod(removedPeriods).startMs < newStartMs; removedPeriods++) {
        }
        if (newManifest.dynamic) {
            boolean accepted = false;
            // A dynamic update is refused when it has fewer periods than the old manifest keeps
            // after removal, or when its publish time, converted from ms to µs, is not later than
            // expiredPublishTimeUs; an unset expiry accepts any time.
            if (oldPeriodCount - removedPeriods <= newManifest.periods.size()) {
                long expiredPublishTimeUs = source.expiredPublishTimeUs;
                if (expiredPublishTimeUs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > expiredPublishTimeUs) {
                    source.staleReloadAttempts = 0;
                    accepted = true;
                } else {
                    LogUtil.warn("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + source.expiredPublishTimeUs);
                }
            } else {
                LogUtil.warn("DashMediaSource", "Loaded out of sync manifest");
            }
            if (!accepted) {
                // The counter is compared before it is incremented: with a minimum retry count of
                // 3, the first three refusals schedule a refresh after 0, 1000 and 2000 ms, and
                // the fourth sets fatalError with no retry. An accepted manifest resets the
                // counter to 0.
                if (source.staleReloadAttempts++ < source.errorPolicy.getMinRetryCount(load.type)) {
                    long delayMs = Math.min((source.staleReloadAttempts - 1) * 1000, 5000);
                    source.handler.postDelayed(source.refreshRunnable, delayMs);
                    return;
                }
                source.fatalError = new ManifestException();
                return;
            }
        }
        source.manifest = newManifest;
        // loadPending survives only for a dynamic manifest; a static one clears it.
        source.loadPending = newManifest.dynamic & source.loadPending;
        source.loadStartMs = j - j2;
        source.loadEndMs = j;
        source.firstPeriodId += removedPeriods;
        // The URI is replaced only when this load was for the current manifest URI: by the
        // manifest's own location if it has one, else by the normalized last URI the data source
        // reached. The lock keeps that check and the write together.
        synchronized (source.uriLock) {
            if (load.dataSpec.uri.equals(source.manifestUri)) {
                Uri location = source.manifest.location;
                source.manifestUri = location == null ? UriHelper.normalize(load.source.lastUri) : location;
            }
        }
        Manifest current = source.manifest;
        // Clock sync runs once: only for a dynamic manifest while no clock offset is set. The
        // direct schemes carry the time in the manifest, so the offset is computed here and
        // processing starts at once; the HTTP schemes fetch the time with the matching date
        // parser, NTP schemes and a missing timing element use NTP, and any other scheme is
        // reported as a timing error. These paths return without calling processManifest here.
        if (current.dynamic && source.clockOffsetMs == -9223372036854775807L) {
            TimingElement timing = current.timing;
            if (timing != null) {
                String scheme = timing.scheme;
                if (Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:direct:2012")) {
                    try {
                        // Example: a parsed time of 1,000,500 ms with loadEndMs at 1,000,000 gives
                        // an offset of 500 ms.
                        source.clockOffsetMs = ImageConstants.parseDateTime(timing.value) - source.loadEndMs;
                        source.processManifest(true);
                    } catch (ParserException e) {
                        source.onTimingError(e);
                    }
                    return;
                }
                if (Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:http-iso:2012")) {
                    source.loadHttpTiming(timing, new IsoDateParser());
                    return;
                }
                if (Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                    source.loadHttpTiming(timing, new XsDateParser(0));
                    return;
                }
                if (Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2014") || Objects.equals(scheme, "urn:mpeg:dash:utc:ntp:2012")) {
                    source.loadNtpTiming();
                    return;
                }
                source.onTimingError(new IOException("Unsupported UTC timing scheme"));
                return;
            }
            source.loadNtpTiming();
            return;
        }
        source.processManifest(true);
    }

    /**
     * Same fragment choice as onEventReceived, and nothing is shown when the fragment has no
     * activity; the two branches build FragmentTaskRunnable with different argument lists, so they
     * are not interchangeable.
     */
    @Override
    public void showMessage(int i, Camera camera, String str) {
        switch (this.kind) {
            case 28:
                FragmentActivity activity = ((AiCameraViewFragment) this.target).getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new FragmentTaskRunnable(this, i, str, activity));
                    break;
                }
                break;
            default:
                FragmentActivity activity2 = ((AddCameraTvFragment) this.target).getActivity();
                if (activity2 != null) {
                    activity2.runOnUiThread(new FragmentTaskRunnable(this, activity2, i, str, 2));
                    break;
                }
                break;
        }
    }

    @Override
    public Frame getFrameInfo() {
        return wrapFrame(((FrameSource) this.target).getFrameInfo());
    }

    /**
     * Uses append on the array that getSeenKeys wraps; a repeated key stays true.
     */
    public void markSeen(int i) {
        ((SparseBooleanArray) this.target).append(i, true);
    }

    /**
     * Entries with no times are ignored. The first time is the key and the first entry stored for
     * it wins, later duplicates are dropped, and the LinkedHashMap keeps insertion order.
     */
    public void cacheEntry(TimedEntry entry) {
        long[] times = entry.times;
        if (times.length > 0) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) this.target;
            if (!linkedHashMap.containsKey(times[0])) {
                linkedHashMap.put(Long.valueOf(entry.times[0]), entry);
            }
        }
    }

    /**
     * Builds a new BooleanFlags over the array filled by markSeen on each call.
     */
    public BooleanFlags getSeenKeys() {
        return new BooleanFlags((SparseBooleanArray) this.target);
    }
}
