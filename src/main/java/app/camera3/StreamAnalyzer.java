/*
 * Each analyze call asks the playing stream's player for one snapshot. The caller's handler is
 * passed along, and the camera argument is not read here.
 */
package app.camera3;

import android.app.Activity;
import android.os.Handler;

import app.camera2.Camera;

/**
 * Detection on a scroll screen: each check hands the current frame of the playing stream to the
 * snapshot path, which feeds the detection of that camera.
 */
public class StreamAnalyzer {

    public void analyze(Activity activity, CameraStreamTask stream, Handler handler, Camera camera) {
        // Nothing happens when the stream or its player is missing, or when the player reports it
        // is not playing.
        if (stream != null && stream.player != null && stream.player.isPlaying()) {
            stream.player.takeSnapshot(activity, handler);
        }
    }
}
