/*
 * Coordinates camera motion events inside an Android service. Intents passed to handleCommand
 * start ONVIF subscriptions, the notification server and the FTP server once, flip the dashboard
 * flag, or load the AI module. Each accepted event goes through onMotionDetected: a per-camera
 * 3-second throttle, then a beep, speech through the TTS holder built in onCreate, an in-app
 * broadcast while the dashboard is active, and snapshot archiving. Static helpers decide cloud
 * uploads, pick the top detection results and send notifications from per-camera config flags. The
 * static aiVisionService is set by loadAiModule and cleared by stopMotionService, which also stops
 * the servers and is called from onDestroy.
 */
package com.jaldario.ap.dorlador.system;

import app.build.AppBuild;

import callbacks.EventCallback;

import app.camera2.Camera;
import app.camera2.CameraRegistry;

import app.camera.CameraManager;

import discovery.AppComponents;
import discovery.ConnectionPoolHolder;
import discovery.ErrorLogger;
import discovery.PanTiltRange;
import core.TtsInitListener;
import core.TtsProgressListener;

import app.motion.diff.ResultCallback;
import detection.DetectionResult;
import app.motion.diff.DiagnosticsLog;
import detection.MatchItem;
import app.motion.diff.MotionResultHandler;
import detection.VisionInitTask;

import app.recording.RecordingController;

import app.media.MediaUtilsKt;

import notification.NotificationServer;

import app.player.StreamPlayer;

import service.MotionDetectBinder;
import service.MotionDetectedCallback;
import service.MultiViewCaptureCallback;
import app.isapi.VirtualFileSystemView;

import core.CameraController;

import app.async.ActivityTask;

import text.StringUtils;

import timing.OpTimer;

import app.storage.DropboxPathRoot;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.jaldario.ap.dorlador.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLongArray;

import org.apache.ftpserver.FtpServer;

public class MotionDetectService extends Service {

    /**
     * Static, so it outlives a single service instance and can be read by the static detectWithAi.
     * Null means the AI module is not loaded; takeSnapshot then does nothing and detectWithAi
     * answers its callback with null.
     */
    public static MotionResultHandler aiVisionService = null;

    private static final Integer ai_mode1 = 1;
    /**
     * Stays null until startNotificationServer finds at least one configured camera, and is set
     * back to null by stopServers.
     */
    public NotificationServer notificationServer = null;
    /**
     * Its target is cast to the running FtpServer and is null while the server is still starting;
     * its holder map of VirtualFileSystemView values is cleared in stopServers.
     */
    public PanTiltRange ftpService = null;
    /**
     * Built in onCreate with a TextToSpeech engine in presets. stopMotionService shuts it down and
     * nulls it, so a later speak2 call in onMotionDetected throws and is reported by that method's
     * catch.
     */
    public ConnectionPoolHolder ttsService = null;

    /**
     * Only while this is true does onMotionDetected broadcast events to the app's own receivers.
     */
    public boolean dashboardActive = false;

    /**
     * Last accepted event time in milliseconds per camera, indexed by the camera's position in
     * CameraRegistry, created lazily with 50 slots. A fresh array holds zeros, so the first event
     * of each camera always passes the throttle.
     */
    public AtomicLongArray lastTriggerTimes;

    /**
     * Makes START_MOTION_DETECTION take effect only once, until stopMotionService resets it.
     */
    public boolean motionStarted = false;

    /**
     * Static so it can be called without a service instance; any failure to create or play the
     * tone is reported, not thrown.
     */
    public static void playBeep() {
        try {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 100); // 100 is volume
            tone.startTone(11, 500);
            // Released once the tone is over, so that repeated beeps do not use up audio tracks.
            new Handler(android.os.Looper.getMainLooper()).postDelayed(tone::release, 600);
        } catch (Exception e) {
            ErrorLogger.getInstance().report("beep", e, true);
        }
    }

    /**
     * Dispatches on the intent action string; a null intent, a null action or an unknown action is
     * ignored. Each branch has its own catch so failures are reported under their own tag, and the
     * outer catch covers anything else.
     */
    public final void handleCommand(final Intent intent) {
        try {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals("START_MOTION_DETECTION")) {
                    try {
                        // The flag is set before the start steps. If startNotificationServer
                        // throws, startFtpServer is skipped and a repeated START_MOTION_DETECTION
                        // will not retry; START_FTP_SERVICE can still start FTP later.
                        if (!motionStarted) {
                            motionStarted = true;
                            subscribeMotionEvents();
                            startNotificationServer();
                            startFtpServer();
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().report("start motion service", e, true);
                    }
                } else if (intent.getAction().equals("START_FTP_SERVICE")) {
                    try {
                        // FTP is started again only while motion detection runs; startFtpServer
                        // itself returns early if a server is already up or starting.
                        if (motionStarted) {
                            startFtpServer();
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().report("ensurestartftp", e, true);
                    }
                } else if (intent.getAction().equals("CAMERA_VIEW_DASHBOARD_ACTIVE")) {
                    dashboardActive = true;
                } else if (intent.getAction().equals("CAMERA_VIEW_DASHBOARD_OFF")) {
                    dashboardActive = false;
                } else if (intent.getAction().equals("INIT_AIVISION_DETECTION")) {
                    // Loads the AI module only while the static handler is still null, so repeated
                    // intents do not build a second handler.
                    if (aiVisionService == null) {
                        initAiVision();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().report("aiservice cmd", e, true);
        }
    }

    /**
     * A rejected event returns from inside the try and so skips everything below, including
     * speech, broadcast and snapshot. Each later step has its own try, so a failing beep does not
     * stop speech, and a failing speech does not stop the broadcast or the snapshot.
     */
    public final void onMotionDetected(final Camera camera, final Bitmap bitmap) {
        try {
            int idx = ((CameraRegistry) AppComponents.get(this).cameraRegistry).indexOf(camera.name);
            long now = System.currentTimeMillis();
            if (lastTriggerTimes == null) {
                lastTriggerTimes = new AtomicLongArray(50);
            }
            // Example: an event accepted at 10000 ms stores 10000; one at 12500 gives 2500 < 3000
            // and is dropped, while one at 13100 gives 3100 and is accepted.
            if (now - lastTriggerTimes.get(idx) < 3000) {
                return; //only one detection per 3 seconds
            }
            if (lastTriggerTimes == null) {
                lastTriggerTimes = new AtomicLongArray(50);
            }
            // The slot is updated before the beep, so a beep failure still counts as an accepted
            // event for the throttle.
            lastTriggerTimes.set(idx, System.currentTimeMillis());
            if (camera.config.eventsActionSound) {
                playBeep();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().report("beep", e, true);
        }

        // The configured speak phrase when it is non-empty, otherwise the default title string
        // plus the camera name.
        String eventTitle = MotionDetectService.getEventTitle(this, camera);
        try {
            if (camera.config.eventsActionSpeak) {
                ttsService.speak2(eventTitle);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().report("beep", e, true);
        }
        if (dashboardActive) {
            try {
                broadcastMotionEvent(camera.name, eventTitle, camera.config.eventsActionShowLive, camera.config.eventActionLocalRecording);
            } catch (Exception e) {
                ErrorLogger.getInstance().report("publ motion detect", e, true);
            }
        }
        // Bitmap is null when takeSnapshot reports motion without an image. saveSnapshot checks
        // eventActionStoreSnapshot first, so here it always goes on to save, using a file name
        // built from the current date.
        if (bitmap != null) { // store image
            if (camera.config.eventActionStoreSnapshot) {
                saveSnapshot(camera, bitmap, MediaUtilsKt.createPhotoFileName(new Date()), false, false, false, true);
            }
        }
    }

    /**
     * Checks Play feature delivery for the installed "aivison" module. If it is present, builds a
     * handler with an empty workers map, submits a VisionInitTask to the handler's executor while
     * holding the handler's monitor, and attaches an AppComponents before publishing it
     * statically. If the module is absent, the error logger is flushed and aiVisionService stays
     * null.
     */
    public final void loadAiModule() {
        SplitInstallManager splitInstallManager = SplitInstallManagerFactory.create(this);
        Set<String> installedModules = splitInstallManager.getInstalledModules();
        if (installedModules.contains("aivison")) {
            MotionResultHandler t = new MotionResultHandler();
            t.workers = new HashMap<>();
            new HashMap<>();
            final AppComponents sh = new AppComponents(this, 25);
            synchronized (t) {
                try {
                    t.getExecutor().execute(new VisionInitTask(t, System.currentTimeMillis(), this, 0));
                    t.serviceHolder = sh;
                } catch (Error error) {
                    ErrorLogger.getInstance().reportError("aininterr", error);
                    throw new RuntimeException("AI init error");
                }
            }
            // Assigned only after the init task is submitted and serviceHolder is set, so other
            // code never sees a handler without them.
            aiVisionService = t;
        } else {
            ErrorLogger.flush();
        }
    }

    /**
     * Wraps loadAiModule so that any failure, including the RuntimeException made from an Error,
     * is only reported and does not break onCreate or handleCommand.
     */
    public final void initAiVision() {
        try {
            synchronized (ErrorLogger.class) {

            }
            loadAiModule();
        } catch (Exception e) {
            ErrorLogger.getInstance().report("aivisionin", e, true);
        }
    }

    /**
     * Passes this service to a new binder on each bind, so bound clients can reach this service's
     * methods.
     */
    @Override
    public final IBinder onBind(final Intent intent) {
        return new MotionDetectBinder(this); // Return the binder instance
    }

    /**
     * Creates the TTS holder first and loads AI second; a failure in either is reported and leaves
     * the service running.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            Context applicationContext = getApplicationContext();
            EventCallback listener = new EventCallback(this, 26);
            ConnectionPoolHolder holder = new ConnectionPoolHolder();
            holder.lastMoveTime = 0L;
            holder.client = applicationContext;
            holder.connections = listener;
            ttsService = holder;
            if (holder.presets == null) {
                // lastMoveTime records when the TextToSpeech engine was created.
                holder.lastMoveTime = System.currentTimeMillis();
                TtsInitListener initListener = new TtsInitListener(holder);
                // TextToSpeech initializes asynchronously and reports back through
                // TtsInitListener; progress of each utterance goes to TtsProgressListener.
                TextToSpeech speech = new TextToSpeech((Context) holder.client, initListener);
                holder.presets = speech;
                speech.setOnUtteranceProgressListener(new TtsProgressListener(holder));
            }

            // Loading at creation makes the AI handler available before detection starts;
            // INIT_AIVISION_DETECTION loads it again if it is still null.
            initAiVision();
        } catch (Exception e) {
            ErrorLogger.getInstance().report("mdcreate", e, true);
        }
    }

    @Override
    public final void onDestroy() {
        // stopMotionService releases subscriptions, TTS, AI and servers only when motion detection
        // was started.
        stopMotionService();
        super.onDestroy();
    }

    /**
     * Sends the camera name, event text and the show-live and start-recording flags as extras of a
     * MOTION_DETECTION_EVENT broadcast.
     */
    public final void broadcastMotionEvent(String cameraName, String s, boolean showLive, boolean startRecording) {
        try {
            Intent intent = new Intent("MOTION_DETECTION_EVENT");
            intent.setPackage(getPackageName()); //only for app components intended
            intent.putExtra("MOTION_DETECTION_CAMERA_NAME", cameraName);
            intent.putExtra("MOTION_DETECTION_EVENT_DETAILS_1", s);
            intent.putExtra("MOTION_DETECTION_EVENT_SHOW_LIVE", showLive);
            intent.putExtra("MOTION_DETECTION_EVENT_START_RECORDING", startRecording);
            getApplicationContext().sendBroadcast(intent);
        } catch (Exception e) {
            ErrorLogger.getInstance().report("publish motion", e, true);
        }
    }

    public final void startFtpServer() {
        // Returns early while an FTP server is running or still starting on its thread (no server
        // yet), so repeated calls do not start a second one on the same port.
        if (ftpService != null && (ftpService.target == null || !((FtpServer) ftpService.target).isStopped())) {
            return;
        }
        try {
            // A server is created only if at least one camera has eventsSubscribeFtp; with none,
            // or an empty camera list, the method returns and ftpService is left as it was.
            boolean serverNeeded = false;
            CameraRegistry mainServiceHolder = (CameraRegistry) AppComponents.get(this).cameraRegistry;
            ArrayList<Camera> categories = mainServiceHolder.cameras;
            for (Camera camera : categories) {
                if (camera.config.eventsSubscribeFtp) {
                    serverNeeded = true;
                    break;
                }
            }
            if (!serverNeeded) {
                return;
            }
        } catch (Exception e) {
            // If reading the camera registry throws, only a warning is logged and the server is
            // still created below.
            ErrorLogger.getInstance().reportWarning("ftpreq?", e);
        }
        // ftpService is assigned before the thread starts, so a quick second call sees it with a
        // null target and returns early instead of starting another server.
        ftpService = new PanTiltRange(14, false);
        ftpService.holder = new HashMap<>();
        new Thread(new ActivityTask(this, 13)).start();
    }


    /**
     * Starts a new server when there is none, when its socket or thread is missing, when the
     * socket is closed or when the thread has died; otherwise the running server is kept.
     */
    public final void startNotificationServer() {
        if (notificationServer == null || notificationServer.serverSocket == null
                || notificationServer.serverThread == null || notificationServer.serverSocket.isClosed()
                || !notificationServer.serverThread.isAlive()) {
            CameraRegistry mainServiceHolder = (CameraRegistry) AppComponents.get(this).cameraRegistry;
            ArrayList<Camera> categories = mainServiceHolder.cameras;
            // Nothing is started when the registry has no cameras; a later call starts it once
            // cameras exist.
            if (categories.size() == 0) { //no configured cameras
                return;
            }
            CameraController handler = new CameraController(this, 21);
            NotificationServer server = new NotificationServer(8061);
            server.requestHandler = handler;
            // Assigned before start, so the field holds the server even if start throws an
            // IOException.
            notificationServer = server;
            try {
                server.start();
            } catch (IOException e) {
                ErrorLogger.getInstance().report("start notserv", e, true);
            }
        }
    }

    /**
     * Each server is stopped in its own try, so a failure stopping the notification server still
     * lets FTP stop. Both fields are nulled, so the start methods create fresh servers afterwards.
     */
    public final void stopServers() {
        try {
            if (notificationServer != null) {
                notificationServer.stop();
                notificationServer = null;
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().report("stopnserv", e, true);
        }
        try {
            if (ftpService != null) {
                FtpServer server = (FtpServer) ftpService.target;
                if (server != null) {
                    server.stop();
                }
                // Clears the entries of every VirtualFileSystemView kept in the holder map, once
                // the FtpServer has been asked to stop.
                for (VirtualFileSystemView v : (Collection<VirtualFileSystemView>) ((HashMap) ftpService.holder).values()) {
                    if (v.entries != null) {
                        v.entries.clear();
                    }
                }
                ftpService = null;
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().report("stop ftp", e, true);
        }
    }

    /**
     * Resets motionStarted first so a later START_MOTION_DETECTION runs the full start again.
     * Order is: unsubscribe all cameras, shut down TTS, close the static AI handler, then stop
     * servers. Because aiVisionService is static and nulled here, AI must be loaded again through
     * initAiVision before takeSnapshot or detectWithAi use it.
     */
    public final void stopMotionService() {
        try {
            if (motionStarted) {
                motionStarted = false;
                PanTiltRange.getInstance(this).unsubscribeAll(this, (CameraRegistry) AppComponents.get(this).cameraRegistry);
                if (ttsService != null) {
                    ttsService.shutdownTts();
                    ttsService = null;
                }
                if (aiVisionService != null) {
                    aiVisionService.close(this);

                    aiVisionService = null;
                }
                stopServers();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().report("stopps", e, true);
        }
    }

    /**
     * Subscribes only cameras with eventsSubscribeOnvif, each with its own MotionDetectedCallback.
     * The try wraps the whole loop, so an exception for one camera skips the cameras after it.
     */
    public final void subscribeMotionEvents() {
        try {
            ArrayList<Camera> cameras = ((CameraRegistry) AppComponents.get(this).cameraRegistry).cameras;
            for (Camera camera : cameras) {
                if (camera.config.eventsSubscribeOnvif) {
                    PanTiltRange.getInstance(this).subscribe(this, camera,
                            new EventCallback(27, (byte) 0), new MotionDetectedCallback(this, camera));
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().report("subscribemd", e, true);
        }
    }

    /**
     * Returns the remote path camera.name + "/" + fileName after a successful upload, or null when
     * the app is paused, no flag selects the upload, the access token is empty or the upload
     * throws.
     */
    public static String storeToCloud(MotionDetectService s, Camera camera, Bitmap bitmap, String fileName,
                                      boolean storeToCloudAll, boolean storeToCloudMotionTriggered,
                                      boolean storeToCloptUserTriggered) {
        if (CameraController.getInstance().getSettings(s.getApplicationContext()).paused) return null;
        // cloudStoreAlways uploads every call; otherwise the first matching pair of call flag and
        // camera setting decides. Example: storeToCloudAll false, storeToCloptUserTriggered true
        // and cloudStoreUserRequest true upload fileName "a.jpg" for camera "Gate" to
        // "Gate/a.jpg".
        boolean stc = camera.config.cloudStoreAlways;
        if (!stc) {
            if (storeToCloudAll && camera.config.cloudStoreAll) {
                stc = true;
            } else if (storeToCloptUserTriggered && camera.config.cloudStoreUserRequest) {
                stc = true;
            } else if (storeToCloudMotionTriggered && camera.config.eventActionStoreCloud) {
                stc = true;
            }
        }
        if (stc) {
            try {
                if (StringUtils.hasText(CameraController.getInstance().getSettings(s).dropboxAccessToken)) {
                    String filePathRemote = camera.name + "/" + fileName;
                    AppComponents.uploadBitmap(AppComponents.getCloudClient(s.getApplicationContext()), filePathRemote, bitmap);
                    return filePathRemote;
                } else {
                    ErrorLogger.getInstance().reportMessage("dropboxtokennull", true);
                }
            } catch (Exception e) {
                ErrorLogger.getInstance().report("store cloud phto", e, true);
            }
        }
        return null;
    }

    /**
     * Uploads today's event report as UTF-8 bytes to "/" plus the metadata path for the current
     * date. Nothing is uploaded, and only a message is logged, when the access token is empty.
     */
    public static void uploadToDropbox(MotionDetectService s) {
        try {
            if (StringUtils.hasText(CameraController.getInstance().getSettings(s).dropboxAccessToken)) {
                DiagnosticsLog l = DiagnosticsLog.getEventsInstance(s.getApplicationContext());
                String datalogs = l.buildTodayReport();
                CameraManager yt = AppComponents.getCloudClient(s.getApplicationContext());

                ByteArrayInputStream inputStream = new ByteArrayInputStream(datalogs.getBytes(StandardCharsets.UTF_8));

                String filePathRemote = l.buildMetadataPath(s.getApplicationContext(), new Date());
                try {
                    RecordingController files = (RecordingController) yt.secondary;
                    CameraManager upload = new CameraManager("/" + filePathRemote, 11);
                    CameraManager u = new CameraManager(files, upload);
                    // Uses the preferred path root when one is set, otherwise the fallback root.
                    if (DropboxPathRoot.preferred != null) {
                        upload.secondary = DropboxPathRoot.preferred;
                    } else {
                        upload.secondary = DropboxPathRoot.fallback;
                    }
                    u.uploadFile(inputStream);
                } catch (Exception e) {
                    ErrorLogger.getInstance().report("dropboxuploadf", e, true);
                }
            } else {
                ErrorLogger.getInstance().reportMessage("dropboxtokennull", true);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().report("store cloud phto", e, true);
        }
    }

    /**
     * Returns the saved file name, or null when the bitmap is null, no condition selects storing,
     * or saving throws. archiveMotion applies only when both storeMotionDetect and storeLastFrame
     * are true.
     */
    public final String saveSnapshot(Camera camera, Bitmap bitmap, String imageFileName,
                                     boolean storeAll, boolean storeLastFrame, boolean storeUserReq,
                                     boolean storeMotionDetect) {
        if (bitmap == null) {
            return null;
        }
        String snapFileName = null;
        if (camera.config.eventActionStoreSnapshot
                || (storeAll && camera.config.archiveAll)
                || (storeUserReq && camera.config.archiveUserRequest)
                || (storeMotionDetect && camera.config.archiveMotion && storeLastFrame)) {
            try {
                DiagnosticsLog l = DiagnosticsLog.getCounterInstance();
                Context c = getApplicationContext();
                AtomicInteger counter = (AtomicInteger) l.handler;
                // getAndIncrement returns the value before the increment. Example: after a reset
                // to 0, calls read 0 through 101, and the call that reads 101, the 102nd, trims
                // old snapshot files and sets the counter back to 0.
                int requests = counter.getAndIncrement();
                if (requests > 100) { //periodic cleanup every 100 requests
                    DiagnosticsLog.trimSnapshotFiles(c);
                    counter.set(0); //reset request count
                }

                // The file is saved under "archsnap/" followed by the camera name, so each
                // camera's snapshots stay in their own folder.
                snapFileName = MediaUtilsKt.saveBitmapAsJpeg(this, bitmap, imageFileName, "archsnap/" + camera.name);
            } catch (Exception e) {
                ErrorLogger.getInstance().report("store phto", e, true);
            }
        }
        return snapFileName;
    }


    /*
        Picks the best label, the longest text and the best vector candidate.
        When none of them is present, the candidates are returned unchanged.
         */
    public static List<DetectionResult> selectTopCandidates(MotionDetectService s,
                                                            ArrayList<DetectionResult> candidates) {
        // The comparisons are strict, so on a tie the earlier candidate is kept. One result can
        // win more than one category and then appears more than once in the returned list.
        DetectionResult maxLabel = null, maxOcr = null, maxVector = null;
        for (DetectionResult detectionResult : candidates) {
            if (detectionResult.hasLabel()) {
                if (maxLabel == null || maxLabel.confidence < detectionResult.confidence) {
                    maxLabel = detectionResult;
                }
            }
            if (detectionResult.hasText()) {
                if (maxOcr == null || maxOcr.getText().length() < detectionResult.getText().length()) {
                    maxOcr = detectionResult;
                }
            }
            if (detectionResult.hasVector()) {
                if (maxVector == null || maxVector.confidence < detectionResult.confidence) {
                    maxVector = detectionResult;
                }
            }
        }
        // An empty list, or one with no label, text or vector result, is returned as the same list
        // object.
        if (maxLabel == null && maxOcr == null && maxVector == null) {
            return candidates;
        }
        List<DetectionResult> top = new ArrayList<>(3);
        if (maxLabel != null) {
            top.add(maxLabel); //label first
        }
        if (maxOcr != null) {
            top.add(maxOcr);
        }
        if (maxVector != null) {
            top.add(maxVector);
        }
        return top;
    }

    /**
     * Does nothing while the app is paused. Each result triggers at most one notification: text
     * match first, then label match, then detection match, each gated by its camera flag. The
     * shared notifier is created lazily on first use.
     */
    public static void sendNotifications(final MotionDetectService s,
                                         final Camera camera,
                                         final Date date,
                                         final List<DetectionResult> detectionResults,
                                         final String filePathRemote,
                                         final String filePathLocal) {
        try {
            if (CameraController.getInstance().getSettings(s.getApplicationContext()).paused) return;
            for (DetectionResult result : detectionResults) {
                if (camera.config.notifyOnText && result.matchesText(camera.config.getTextFilter())) { // compare configured detection
                    if (PanTiltRange.sharedInstance == null) {
                        PanTiltRange.sharedInstance = new PanTiltRange(0);
                    }
                    PanTiltRange.sharedInstance.notifyDetection(s, camera,
                            date, getEventDescription(s, camera), result,
                            filePathRemote, filePathLocal);
                } else if (camera.config.eventsActionNotification && result.matchesLabels(camera.config.getLabelFilter())) {
                    // The message is the event label, a space, then each matched item label passed
                    // through breakLettersForDisplay and followed by a space.
                    StringBuilder g = new StringBuilder(getEventLabel(s, camera));
                    g.append(" ");
                    for (MatchItem item : result.items) {
                        g.append(ConnectionPoolHolder.breakLettersForDisplay(item.label)).append(" ");
                    }
                    if (PanTiltRange.sharedInstance == null) {
                        PanTiltRange.sharedInstance = new PanTiltRange(0);
                    }
                    PanTiltRange.sharedInstance.notifyPerson(s, camera,
                            date, g.toString(), result,
                            filePathRemote, filePathLocal);
                } else if (camera.config.eventsActionPersonNotification && result.matchesDetection(camera.config.getDetectionFilter())) {
                    if (PanTiltRange.sharedInstance == null) {
                        PanTiltRange.sharedInstance = new PanTiltRange(0);
                    }
                    PanTiltRange.sharedInstance.notifyVehicle(s, camera,
                            date, getEventSubtitle(s, camera), result,
                            filePathRemote, filePathLocal);
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().report("sendnotifma", e, true);
        }
    }

    /**
     * Returns the configured phrase when it is non-empty; otherwise the default resource string, a
     * space and the camera name, e.g. the default title followed by " Gate" for camera "Gate". The
     * three getters below follow the same pattern with their own config field and default string.
     */
    public static String getEventTitle(Context c, Camera camera) {
        if (camera.config.eventsActionSpeakPhrase != null && !camera.config.eventsActionSpeakPhrase.isEmpty()) {
            return camera.config.eventsActionSpeakPhrase;
        }
        return c.getString(R.string.event_publish_title_default) + " " + camera.name;
    }

    /**
     * Used for detection-filter notifications in sendNotifications.
     */
    public static String getEventSubtitle(Context c, Camera camera) {
        if (camera.config.eventSubtitle != null && !camera.config.eventSubtitle.isEmpty()) {
            return camera.config.eventSubtitle;
        }
        return c.getString(R.string.event_text_subtitle_default) + " " + camera.name;
    }

    /**
     * Used for text-match notifications in sendNotifications.
     */
    public static String getEventDescription(Context c, Camera camera) {
        if (camera.config.eventDescription != null && !camera.config.eventDescription.isEmpty()) {
            return camera.config.eventDescription;
        }
        return c.getString(R.string.event_desc_subtitle_default) + " " + camera.name;
    }

    /**
     * Used as the prefix of label-match notifications in sendNotifications.
     */
    public static String getEventLabel(Context c, Camera camera) {
        if (camera.config.eventLabel != null && !camera.config.eventLabel.isEmpty()) {
            return camera.config.eventLabel;
        }
        return c.getString(R.string.event_label_subtitle_default) + " " + camera.name;
    }

    /**
     * When AI is disabled in the build config or the handler is not loaded, the callback receives
     * null at once, so the caller still gets an answer. Otherwise the frame is handed to the
     * handler's schedule along with the timer.
     */
    public static void detectWithAi(final Context context, final Camera camera, final Bitmap bitmap, boolean firstFrame, ResultCallback m, OpTimer osd) {
        if (!AppBuild.config.aiEnabled) {
            m.onResult(null);
            return;
        }
        //open AI detection
        if (aiVisionService != null) {
            aiVisionService.schedule(context, bitmap, camera, 2, true, firstFrame, m, osd);
        } else {
            ErrorLogger.getInstance().reportMessage("aivisionservnull", true);
            m.onResult(null);
        }
    }

    /**
     * With no AI handler loaded, the method returns and no motion event is raised. Cameras with
     * aiSmartEnabled and an AI stream go to the AI snapshot path. Other cameras either schedule a
     * detection from the snapshot URL when storing snapshots, or raise an image-less event through
     * onMotionDetected.
     */
    public final void takeSnapshot(final Camera camera, int cameraIndex) {
        try {
            if (aiVisionService == null) {
                synchronized (ErrorLogger.class) {

                }
                return;
            }
            if (camera.config.aiSmartEnabled) {
                if (camera.config.usesAiStream()) {
                    String snapshotUrl = camera.getSelectedProfile().snapshotUri;
                    if (camera.config.aiSmartEnabled && snapshotUrl != null) { //open AI detection
                        aiVisionService.takeSnapshot(this, camera, snapshotUrl, cameraIndex);
                    }
                    // AI stream cameras return here even without a snapshot URL, so they never fall
                    // through to archiving.
                    return;
                }
            }
            if (camera.config.eventActionStoreSnapshot) {
                String snapshotUrl = camera.getSelectedProfile().snapshotUri;

                //open AI detection
                aiVisionService.scheduleDetect(this, camera, snapshotUrl, cameraIndex, new MotionDetectedCallback(this, camera));
            } else {
                // Without snapshot storing, sound, speech and broadcast still happen, while the
                // null bitmap skips archiving.
                onMotionDetected(camera, null);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().reportError("tsnap", e);
        }
    }

    /**
     * Does nothing, and never calls the callback, when there is no player or snapshot, or when the
     * Android version is below N.
     */
    public static void startMultiViewCapture(final Activity a, StreamPlayer streamPlayer, Camera camera, Handler h, boolean multiView, ResultCallback m) {
        if (streamPlayer == null || streamPlayer.snapshot == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The timer label combines "AIOP", the camera name and the multiview flag, so
                // timings of separate captures can be told apart.
                OpTimer pDebugInfo = new OpTimer("AIOP " + camera.name + " multiview " + multiView);
                // Copies the player's surface pixels; MultiViewCaptureCallback receives the result
                // on the given handler along with the camera, flag, callback and timer.
                streamPlayer.copySurfacePixels(new MultiViewCaptureCallback(a, camera, streamPlayer, multiView, m, pDebugInfo), h);
            } catch (Exception e) {
                ErrorLogger.getInstance().report("pmdpcpy", e, true);
            }
        }
    }
}
