/*
 * Motion-detection contract over camera bitmaps: creating a MonitorEvent from a detection frame
 * with snapshot and request indices, and collecting, starting or detecting motion relative to a
 * previous event, with an OpTimer passed along.
 */
package app.motion.diff;

import android.graphics.Bitmap;

import app.camera2.Camera;

import com.jaldario.ap.dorlador.system.MotionDetectService;

import timing.OpTimer;
import detection.DetectionResult;

import java.util.ArrayList;

public interface MotionDetector {

    MonitorEvent createEvent(Camera camera, Bitmap detection, String source, int snapshotIndex, OpTimer timer, int requestIndex);

    ArrayList collectMotion(DetectionResult result, MonitorEvent previous, Bitmap detection, Camera camera, OpTimer timer);

    void startDetection(DetectionResult result, MonitorEvent previous, Bitmap detection, Camera camera, OpTimer timer);

    /**
     * Binds the MotionDetectService to the detector.
     */
    void attachService(MotionDetectService detectService);

    ArrayList detectMotion(DetectionResult result, MonitorEvent previous, Bitmap detection, Camera camera, OpTimer timer);
}
