/*
 * Takes camera frames, runs motion, face and person analysis on them on single-thread executors,
 * and turns the results into speech, beeps, notifications, snapshots and stored face crops.
 * schedule crops a frame to the configured detection zone and queues a ScheduleTask on the main
 * executor, whose queue is a PriorityBlockingQueue. takeSnapshot and scheduleDetect queue snapshot
 * and detect tasks on a second executor with a FIFO queue. handleDiff merges the analyzer's
 * results for the events loaded for a camera, checks them against the camera's thresholds, and
 * drives the MotionDetectService for every alert. Both executors are created lazily, and close
 * shuts them down and interrupts the tracked worker threads.
 */
package app.motion.diff;

import analytics.Analytics;
import app.onvif.BrandCatalog;
import app.camera2.Camera;
import app.camera2.CameraConfig;
import core.CameraController;
import discovery.AppComponents;
import discovery.ConnectionPoolHolder;
import discovery.ErrorLogger;
import discovery.RequestInterceptor;
import isapi.DetectListener;
import detection.DetectionResult;
import detection.MatchItem;
import login.LoginCredentials;
import app.media.MediaUtilsKt;
import modes.CameraModes;
import security.CameraAuthenticator;
import timing.OpTimer;

import com.jaldario.ap.dorlador.system.MotionDetectService;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import q4.A_2;
import q4.x;

public final class MotionResultHandler {
    public volatile boolean closing;
    /**
     * Values are cast to Thread and interrupted in close, after which the map is set to null.
     */
    public HashMap workers;
    /**
     * Its service field is cast to MotionDetectService wherever it is used; when the holder is
     * null, handleDiff skips every alert step.
     */
    public AppComponents serviceHolder;
    public EventLoader resultFinder;
    public SnapshotPlayer player;
    public MotionDetector analyzer;
    /**
     * Created lazily by getExecutor and nulled by close, so read it through getExecutor rather
     * than directly.
     */
    public ThreadPoolExecutor mainExecutor;
    /**
     * Created lazily by takeSnapshot or scheduleDetect and shared by both, so snapshot and detect
     * tasks run one at a time in arrival order.
     */
    public ThreadPoolExecutor snapshotExecutor;

    /**
     * Returns every result gathered for the loaded events, including ones below threshold;
     * exceptions in the alert block are caught, so the list and the optional snapshot step still
     * follow an alert failure.
     */
    public static ArrayList handleDiff(MotionResultHandler handler, Context context, MonitorEvent monitorEvent, Bitmap bitmap, Camera camera, OpTimer opTimer, boolean z) {
        Date date = new Date(monitorEvent.timestamp);
        List<DetectionResult> foundEvents = handler.resultFinder.loadEvents(camera.name, monitorEvent);
        CameraModes.sameMode(4, monitorEvent.type);
        ArrayList<DetectionResult> arrayList = new ArrayList<>();
        for (DetectionResult detectionResult : foundEvents) {
            // Each loaded event is kept together with the collectMotion and detectMotion results;
            // startDetection's output is not added to the list.
            arrayList.add(detectionResult);
            List tieResults = handler.analyzer.collectMotion(detectionResult, monitorEvent, bitmap, camera, opTimer);
            arrayList.addAll(tieResults);
            List diffResults = handler.analyzer.detectMotion(detectionResult, monitorEvent, bitmap, camera, opTimer);
            arrayList.addAll(diffResults);
            // startDetection is skipped when memory is low or detection is disabled in the
            // settings; the event's other results are still collected.
            if (!isLowMemory(context) && CameraController.getInstance().getSettings(context).detectionEnabled) {
                handler.analyzer.startDetection(detectionResult, monitorEvent, bitmap, camera, opTimer);
            } else {
                synchronized (ErrorLogger.class) {}
            }
        }
        // The timer spans the threshold checks, the alerts and the snapshot request, and is closed
        // just before the return.
        opTimer.begin("op_handle_diff");
        boolean hasFaces = false, hasMotion = false, hasPerson = false;
        for (DetectionResult result2 : arrayList) {
            // A face counts when its score is strictly above the threshold or when it has any
            // matched faces, whatever its score.
            if (result2.isFace() && (result2.score > camera.config.faceThreshold() || !result2.matchedFaces.isEmpty())) {
                if (camera.config.storeFaces) {
                    String baseName = monitorEvent.fileName;
                    try {
                        Rect cropRect = result2.bounds;
                        // Clamps the crop to the frame and drops one pixel of width and height;
                        // with a 640-wide frame and bounds left -10, right 190, x is 0 and width
                        // is min(199, 639) = 199, while left 500 with width 200 gives min(199,
                        // 139) = 139.
                        int x = Math.max(cropRect.left, 0);
                        int y = Math.max(cropRect.top, 0);
                        int width = Math.min(cropRect.width() - 1, bitmap.getWidth() - x - 1);
                        int height = Math.min(cropRect.height() - 1, bitmap.getHeight() - y - 1);
                        Bitmap faceBitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
                        // The last four characters of the event file name are dropped and the
                        // face's left edge is appended, so "cam_1200.jpg" with left 37 is saved as
                        // "cam_120037.jpg" under archsnap and the camera name; two faces with the
                        // same left edge share a name.
                        MediaUtilsKt.saveBitmapAsJpeg(context, faceBitmap, baseName.substring(0, baseName.length() - 4) + result2.bounds.left + ".jpg", "archsnap/" + camera.name);
                        faceBitmap.recycle();
                    } catch (Exception _it) {
                        // A failed crop or save is logged, and the loop goes on with the next
                        // result.
                        ErrorLogger.getInstance().logError("facerec", _it, true);
                    }
                }
                hasFaces = true;
            }
            if (result2.isMotion() && result2.score > camera.config.motionThreshold()) {
                hasMotion = true;
            }
            // The three checks are independent, so one result can set more than one flag; a result
            // that is not a person stops here.
            if (!result2.isPerson()) {
                continue;
            }
            if (result2.score > camera.config.personThreshold()) {
                hasPerson = true;
            }
        }
        if (hasFaces) {
            Analytics.getInstance();
        }
        if (hasMotion) {
            Analytics.getInstance();
        }
        // Alerts run whenever there is at least one result, even if none passed a threshold.
        if (!arrayList.isEmpty()) {
            AppComponents serviceHolder = handler.serviceHolder;
            if (serviceHolder != null) {
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    CameraConfig config = camera.config;
                    if (!config.muteMotionEvents) {
                        ((MotionDetectService) serviceHolder.service).onMotionDetected(camera, bitmap);
                    }
                    // Notify and mail start from the camera's always-on flags, and each candidate
                    // below can only turn them on.
                    boolean notie2 = config.notifyAlways;
                    boolean mail = config.mailAlways;
                    boolean faces = false;
                    boolean bodies = false;
                    boolean car = false;
                    boolean cars = false;
                    // These flags are taken over all results, not only the top candidates: motion
                    // above threshold sets bodies and person above threshold sets cars, and the
                    // flags are passed to saveSnapshot and storeToCloud.
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        DetectionResult result3 = (DetectionResult) it2.next();
                        faces |= result3.isFaceAbove(config.faceThreshold());
                        bodies |= result3.isMotionAbove(config.motionThreshold());
                        cars |= result3.isPersonAbove(config.personThreshold());
                        car = true;
                    }
                    // Only the selected candidates drive speech, notify, mail and beep, and the
                    // same list is handed to sendNotifications.
                    List<DetectionResult> tieResult = MotionDetectService.selectTopCandidates((MotionDetectService) serviceHolder.service, arrayList);
                    Iterator it3 = tieResult.iterator();
                    boolean play = false, note = false;
                    while (it3.hasNext()) {
                        DetectionResult result4 = (DetectionResult) it3.next();
                        StringBuilder speechBuffer = new StringBuilder();
                        boolean isFace = result4.isFaceAbove(config.faceThreshold());
                        boolean isMotion = result4.isMotionAbove(config.motionThreshold());
                        boolean isPerson = result4.isPersonAbove(config.personThreshold());
                        boolean isTVPlay = config.eventsActionPersonSpeak && isPerson;
                        // Only one category supplies the text, in the order face, motion, person;
                        // motion text adds each label passed through breakLettersForDisplay, each
                        // followed by a space.
                        if (isFace) {
                            speechBuffer.append(MotionDetectService.getEventDescription((MotionDetectService) serviceHolder.service, camera));
                        } else if (isMotion) {
                            speechBuffer.append(MotionDetectService.getEventLabel((MotionDetectService) serviceHolder.service, camera));
                            speechBuffer.append(" ");
                            Iterator it4 = result4.labels.iterator();
                            while (it4.hasNext()) {
                                MatchItem match = (MatchItem) it4.next();
                                speechBuffer.append(ConnectionPoolHolder.breakLettersForDisplay(match.label));
                                speechBuffer.append(" ");
                            }
                        } else if (isPerson) {
                            speechBuffer.append(MotionDetectService.getEventSubtitle((MotionDetectService) serviceHolder.service, camera));
                            speechBuffer.append(" ");
                        }
                        // isTVPlay can trigger speech for a person even when face or motion chose
                        // the text, and in that case the face or motion text is what gets spoken.
                        if ((isFace && config.speakOnFace)
                                || (isMotion && config.eventsActionSpeak)
                                || isTVPlay) {
                            play = true;
                            ConnectionPoolHolder ttsService = ((MotionDetectService) serviceHolder.service).ttsService;
                            if (ttsService != null) {
                                ttsService.speak2(speechBuffer.toString());
                            } else {
                                ErrorLogger errorLogger = ErrorLogger.getInstance();
                                ((MotionDetectService) serviceHolder.service).getApplicationContext();
                                errorLogger.log("tts null");
                            }
                        }
                        // The text of every candidate, spoken or not, is gathered for the
                        // dashboard broadcast and the event log.
                        stringBuilder.append(speechBuffer.toString());
                        stringBuilder.append(" ");
                        notie2 |= notie2 || (isFace && config.notifyOnFace) || (isMotion && config.eventsActionNotification) || (isPerson && config.eventsActionPersonNotification);
                        mail |= mail || (isFace && config.mailOnFace) || (isMotion && config.mailOnMotion) || (isPerson && config.mailOnPerson);
                        note |= config.beepAlways || (isFace && config.beepOnFace) || (isPerson && config.eventsActionPersonSound) || (isMotion && config.eventsActionSound);
                    }
                    // The event title is spoken as a fallback only when no candidate triggered
                    // speech.
                    if (!play && config.speakAlways && ((MotionDetectService) serviceHolder.service).ttsService != null) {
                        ((MotionDetectService) serviceHolder.service).ttsService.speak2(MotionDetectService.getEventTitle((MotionDetectService) serviceHolder.service, camera));
                    }
                    // The dashboard is told about the event only while it is active; a failure
                    // there is logged and the remaining steps go on.
                    if (((MotionDetectService) serviceHolder.service).dashboardActive) {
                        try {
                            ((MotionDetectService) serviceHolder.service).broadcastMotionEvent(camera.name, stringBuilder.toString(), notie2, mail);
                        } catch (Exception e) {
                            ErrorLogger.getInstance().logError("publ motion detect", e, true);
                        }
                    }
                    if (note) {
                        try {
                            MotionDetectService.playBeep();
                        } catch (Exception e) {
                            ErrorLogger.getInstance().logError("beep", e, true);
                        }
                    }
                    // The file name is built from the event's timestamp, not from the current
                    // time.
                    String fileName = MediaUtilsKt.createPhotoFileName(date);
                    String localPath = ((MotionDetectService) serviceHolder.service).saveSnapshot(camera, bitmap, fileName, faces, bodies, cars, car);
                    String eventText = stringBuilder.toString();
                    String cloudUrl = MotionDetectService.storeToCloud((MotionDetectService) serviceHolder.service, camera, bitmap, fileName, faces, bodies, cars);
                    // A non-null URL from storeToCloud means the frame was stored; it sets the
                    // provider label for notifications and the event log, and starts the upload at
                    // the end.
                    boolean cloud = cloudUrl != null;
                    String cloudProvider = cloud ? "dropbox" : null;

                    MotionDetectService.sendNotifications((MotionDetectService) serviceHolder.service, camera, date, tieResult, cloudProvider, cloudUrl);

                    String currentEventString = eventText;
                    // When no candidate passed any threshold, the gathered text is only spaces and
                    // no event is recorded.
                    if (currentEventString != null && !currentEventString.trim().isEmpty()) {
                        DiagnosticsLog.getEventsInstance(((MotionDetectService) serviceHolder.service).getApplicationContext()).recordEvent(((MotionDetectService) serviceHolder.service).getApplicationContext(), new MonitorPanel(camera.name, currentEventString, localPath, date, cloudProvider, cloudUrl), bitmap);
                    }

                    if (cloud) {
                        MotionDetectService.uploadToDropbox((MotionDetectService) serviceHolder.service);
                    }

                } catch (Exception e) {
                    // Any exception stops the rest of the alert steps, but the snapshot step and
                    // the return below still run.
                    ErrorLogger.getInstance().logError("mdetev", e, true);
                }
            } else {
                ErrorLogger.flush();
            }
        }
        CameraConfig config4 = camera.config;
        // An extra snapshot is requested when storing is always on or when a category that passed
        // its threshold has storing turned on for it.
        if (config4.storeAlways
                || (hasFaces && config4.storeFaces)
                || (hasMotion && config4.eventActionStoreSnapshot)
                || (hasPerson && config4.eventActionPersonStoreSnapshot)) {
            try {
                if (!isLowMemory(context)) {
                    String profile = camera.getSelectedProfile().snapshotUri;
                    // It is taken only for events of mode 2 when z is set, the selected profile
                    // has a snapshot URI and the current frame is narrower than 1920 pixels;
                    // priority 4 means takeSnapshot queues it even when its queue is busy.
                    if (CameraModes.sameMode(2, monitorEvent.type) && z && profile != null) {
                        if (bitmap.getWidth() < 1920) {
                            handler.takeSnapshot(context, camera, profile, 4);
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.getInstance().logError("store phto", e, true);
            }
        }
        opTimer.end("op_handle_diff");
        return arrayList;
    }

    /** Camera snapshots are not processed while detection is paused in the settings. */
    public static boolean isSuspended(MotionDetectService service) {
        return CameraController.getInstance().getSettings(service).paused;
    }

    /**
     * Memory is low when the system says so or when less than 100 MiB is left above the system
     * threshold; for example availMem 300 MiB with threshold 216 MiB leaves 84 and returns true.
     */
    public static boolean isLowMemory(Context context) {
        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager systemService = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Without an ActivityManager the MemoryInfo keeps its zero defaults, so availableMegs
            // is 0 and the method reports low memory.
            if (systemService != null) {
                systemService.getMemoryInfo(memoryInfo);
            }
            long availableMegs = (memoryInfo.availMem - memoryInfo.threshold) / 1048576L;
            return memoryInfo.lowMemory || availableMegs < 100;
        } catch (Exception _it) {
            ErrorLogger.getInstance().logError("lowmemchk", _it, true);
            // A failed check reports memory as not low, so the optional work still runs.
            return false;
        }
    }

    // downloads and decodes a snapshot; returns null on any failure
    public static Bitmap downloadSnapshot(Camera camera, String url, OpTimer opTimer) {
        A_2 body = null;
        try {
            // Credentials go both to the authenticator and, below, as an explicit Basic
            // Authorization header, so the first request already carries them.
            CameraAuthenticator authenticator = new CameraAuthenticator(new LoginCredentials(camera.user, camera.password));
            q4.s_2 client = new q4.s_2();
            client.g = authenticator;
            client.c.add(new RequestInterceptor(1));
            q4.t_2 okHttpClient = new q4.t_2(client);
            String credentials = okhttp3.Credentials.basic(camera.user, camera.password);
            // An empty or null URL returns null only after the client has been built.
            if ((url == null || url.isEmpty())) {
                return null;
            }
            BrandCatalog requestBuilder = new BrandCatalog(8);
            requestBuilder.url(url);
            requestBuilder.header("Authorization", credentials);
            q4.v_2 request = requestBuilder.buildRequest();
            x response = new u4.i(okHttpClient, request).f();
            if (!response.c()) {
                return null;
            }
            // Ends the "op_take_snap" phase that the caller began and starts timing the image
            // download.
            opTimer.end("op_take_snap");
            opTimer.begin("op_dwn_img");
            body = response.j;
            if (body == null) {
                return null;
            }
            Bitmap bitmap;
            try (InputStream inputStream = body.d().m()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes the image at full resolution; decodeStream returns
                // null for data it cannot decode, and that null is returned as is.
                options.inSampleSize = 1;
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                opTimer.end("op_dwn_img");
            }
            return bitmap;
        } catch (Exception _it) {
            _it.printStackTrace();
            return null;
        } finally {
            // The body is closed on every path once it has been assigned, including the early null
            // returns and the caught exceptions.
            if (body != null) {
                try {
                    body.close();
                } catch (Exception closeError) {
                    ErrorLogger.flush();
                }
            }
        }
    }

    // a busy queue only accepts a frame when no task of the same camera is waiting
    public final boolean canQueue(Camera monitor, int priority) {
        // Fewer than two queued tasks are always accepted, and a priority of mode 5 is accepted
        // with up to three; with three queued, a mode 5 frame goes straight in while any other
        // priority falls through to the camera scan.
        if (getExecutor().getQueue().size() < 2 || (CameraModes.sameMode(priority, 5) && getExecutor().getQueue().size() < 4)) {
            return true;
        }
        try {
            for (Runnable runnable : getExecutor().getQueue()) {
                // Every queued runnable is cast to QueuedTask; a failed cast or any other
                // exception lands in the catch and the frame is refused.
                if (((QueuedTask) runnable).cameraId.equals(monitor.name)) {
                    return false;
                }
            }
            return true;
        } catch (Exception _it) {
            synchronized (ErrorLogger.class) {}
        }
        return false;
    }

    /**
     * Synchronized so two close calls cannot tear down the executors at the same time.
     */
    public final synchronized void close(MotionDetectService service) {
        try {
            this.closing = false;
            if (this.mainExecutor != null) {
                // Pending frames are dropped first, then a ShutdownTask is queued behind the
                // running task; shutdown still lets that queued task run.
                getExecutor().getQueue().clear();
                getExecutor().execute(new ShutdownTask(this, System.currentTimeMillis(), service, 1));
                getExecutor().shutdown();
                // Nulling the field makes the next getExecutor build a fresh executor.
                this.mainExecutor = null;
            }
            ThreadPoolExecutor snapshotPool = this.snapshotExecutor;
            if (snapshotPool != null && !snapshotPool.isShutdown()) {
                this.snapshotExecutor.shutdown();
                this.snapshotExecutor = null;
            }

            // workers must be non-null here; otherwise the outer catch logs the failure, with both
            // executors already shut down.
            for (Object values : this.workers.values()) {
                try {
                    ((Thread) values).interrupt();
                } catch (Exception _it) {
                    _it.printStackTrace();
                }
            }

            this.workers = null;
        } catch (Exception _it) {
            ErrorLogger.getInstance().logError("aivision close", _it, true);
        }
    }

    public final ThreadPoolExecutor getExecutor() {
        if (this.mainExecutor == null) {
            // One core thread and one maximum thread, so scheduled frames are analyzed one at a
            // time in the order the PriorityBlockingQueue gives.
            this.mainExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new PriorityBlockingQueue());
        }
        return this.mainExecutor;
    }

    //handle image motion detection...
    public final void schedule(Context context, Bitmap bitmap, Camera imageMonitor, int trigger, boolean debug, boolean log, ResultCallback callback, OpTimer opTimer) {
        try {
            if (bitmap != null) {
                int queueSize = getExecutor().getQueue().size();
                // A debug frame is dropped if anything is queued, and any other frame only goes in
                // if canQueue accepts it; every refusal is answered with a null result.
                if (debug && queueSize > 0 || !debug && !canQueue(imageMonitor, trigger)) {
                    callback.onResult(null);
                    return;
                }
                Bitmap tempBitmap = bitmap;
                // Zone bounds are fractions of the frame; with 1280x720, X 0.25, Y 0, X2 0.75 and
                // Y2 1, the crop starts at (320, 0) and is 639x719, one pixel short on each axis.
                if (imageMonitor.config.aiDetectionZoneX > 0 || imageMonitor.config.aiDetectionZoneY > 0 || imageMonitor.config.aiDetectionZoneX2 < 1 || imageMonitor.config.aiDetectionZoneY2 < 1) {
                    int x0 = (int) (bitmap.getWidth() * imageMonitor.config.aiDetectionZoneX);
                    int y0 = (int) (bitmap.getHeight() * imageMonitor.config.aiDetectionZoneY);
                    int width = (int) (bitmap.getWidth() * imageMonitor.config.aiDetectionZoneX2) - x0 - 1;
                    int height = (int) (bitmap.getHeight() * imageMonitor.config.aiDetectionZoneY2) - y0 - 1;
                    tempBitmap = Bitmap.createBitmap(bitmap, x0, y0, width, height);
                }
                opTimer.begin("op_sched");
                // The full-size bitmap is not passed on; the task gets only the cropped copy, or
                // the original when the zone covers the whole frame.
                getExecutor().execute(new ScheduleTask(this, debug, System.currentTimeMillis(), imageMonitor.name, trigger, callback, imageMonitor, opTimer, tempBitmap, log, context, trigger));
                return;
            }
            // A null bitmap is answered at once with a null result.
            callback.onResult(null);
        } catch (Exception _it) {
            synchronized (ErrorLogger.class) {}
            try {
                // Even after an exception the callback gets a null result, so callers are not left
                // waiting.
                callback.onResult(null);
            } catch (Exception _it2) {
                ErrorLogger.flush();
            }
        }
    }


    //handle request to take snapshot
    public final void takeSnapshot(Context context, Camera monitor, String imageUrl, int priority) {
        if (this.snapshotExecutor == null) {
            this.snapshotExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        }
        ThreadPoolExecutor executor = this.snapshotExecutor;
        // The timer is labelled with the camera name and URL, and its "op_take_snap" phase is
        // ended by downloadSnapshot once the camera answers.
        OpTimer opTimer = new OpTimer("AIOP " + monitor.name + " " + imageUrl);
        opTimer.begin("op_take_snap");
        // Only priority 2 requests are dropped when a task is already waiting; every other
        // priority is always queued behind it.
        if (executor.getQueue().size() > 0 && priority == 2) {
            return;
        }
        executor.execute(new SnapshotTask(this, context, monitor, imageUrl, priority, opTimer));
    }

    public final void scheduleDetect(MotionDetectService service, Camera monitor, String eventButchAddress, int trigger, DetectListener listener) {
        if (this.snapshotExecutor == null) {
            this.snapshotExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        }

        ThreadPoolExecutor executor = this.snapshotExecutor;
        OpTimer opTimer = new OpTimer("AIOP " + monitor.name + " " + eventButchAddress);
        opTimer.begin("op_take_snap");
        // A detect request is queued only when the snapshot queue is empty, whatever the trigger;
        // otherwise it is dropped without calling the listener.
        if (executor.getQueue().size() <= 0) {
            executor.execute(new DetectTask(this, service, monitor, eventButchAddress, trigger, opTimer, listener));
        }
    }
}
