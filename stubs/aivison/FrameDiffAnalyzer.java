// Stand-in for the AI module (the Play dynamic feature "aivison" with its models): finds motion as the share of a camera's frame that changed since that camera's previous frame.
package aivison;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import app.camera2.Camera;
import app.media.MediaUtilsKt;
import app.motion.diff.EventLoader;
import app.motion.diff.MonitorEvent;
import app.motion.diff.MotionDetector;
import com.jaldario.ap.dorlador.system.MotionDetectService;
import detection.DetectionResult;
import detection.MatchItem;
import timing.OpTimer;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class FrameDiffAnalyzer implements MotionDetector, EventLoader {
    /** Frames are compared on a grid of sample points, whatever their size. */
    private static final int COLS = 64, ROWS = 48;
    /** A point has changed when its brightness (0..255) moved by more than this. */
    private static final int TOLERANCE = 32;

    public MotionDetectService service;
    private final HashMap<String, int[]> lastFrames = new HashMap<>();
    private final HashMap<MonitorEvent, DetectionResult> found = new HashMap<>();

    @Override
    public void attachService(MotionDetectService detectService) {
        this.service = detectService;
    }

    /**
     * The frame becomes the camera's new comparison point; when more of it changed than the
     * camera's motion threshold allows, a motion result over the changed area waits for the event.
     */
    @Override
    public MonitorEvent createEvent(Camera camera, Bitmap detection, String source, int snapshotIndex, OpTimer timer, int requestIndex) {
        long now = System.currentTimeMillis();
        MonitorEvent event = new MonitorEvent(now, MediaUtilsKt.createPhotoFileName(new Date(now)), snapshotIndex);
        int[] frame = brightness(detection);
        int[] last = lastFrames.put(camera.name, frame);
        if (last == null) {
            return event;
        }
        int changed = 0, left = COLS, top = ROWS, right = -1, bottom = -1;
        for (int y = 0; y < ROWS; y++) {
            for (int x = 0; x < COLS; x++) {
                if (Math.abs(frame[y * COLS + x] - last[y * COLS + x]) > TOLERANCE) {
                    changed++;
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        float share = changed / (float) (COLS * ROWS);
        if (share > camera.config.motionThreshold()) {
            DetectionResult motion = new DetectionResult(DetectionResult.MOTION);
            motion.score = share;
            motion.confidence = share;
            int w = detection.getWidth(), h = detection.getHeight();
            motion.bounds = new Rect(left * w / COLS, top * h / ROWS, (right + 1) * w / COLS, (bottom + 1) * h / ROWS);
            motion.labels.add(new MatchItem("motion", share));
            found.put(event, motion);
        }
        return event;
    }

    /** The motion found in the event's frame, if any. */
    @Override
    public ArrayList loadEvents(String query, MonitorEvent context) {
        ArrayList results = new ArrayList();
        DetectionResult motion = found.remove(context);
        if (motion != null) {
            results.add(motion);
        }
        return results;
    }

    /** Without face or object models nothing more is found in a motion. */
    @Override
    public ArrayList collectMotion(DetectionResult result, MonitorEvent previous, Bitmap detection, Camera camera, OpTimer timer) {
        return new ArrayList();
    }

    @Override
    public ArrayList detectMotion(DetectionResult result, MonitorEvent previous, Bitmap detection, Camera camera, OpTimer timer) {
        return new ArrayList();
    }

    @Override
    public void startDetection(DetectionResult result, MonitorEvent previous, Bitmap detection, Camera camera, OpTimer timer) {
    }

    private static int[] brightness(Bitmap frame) {
        int[] grid = new int[COLS * ROWS];
        for (int y = 0; y < ROWS; y++) {
            for (int x = 0; x < COLS; x++) {
                int c = frame.getPixel(x * frame.getWidth() / COLS, y * frame.getHeight() / ROWS);
                grid[y * COLS + x] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            }
        }
        return grid;
    }
}
