// Stand-in for CameraX's PreviewView (camera-view is not served; a device, not rebuilt): a frame for the camera preview.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

import app.capture.CameraFrameEvent;
import app.capture.FrameListener;
import app.preview.PreviewImplementation;
import app.preview.PreviewMode;
import app.preview.PreviewTransform;
import app.recording.RecordingController;

public class PreviewView extends FrameLayout {
    public PreviewMode b = new PreviewMode();
    public PreviewImplementation c;
    public View d;
    public Object f;
    public Object i_2;
    public final AtomicReference j = new AtomicReference();
    public final PreviewTransform o = new PreviewTransform();
    public Object p;
    public final FrameListener surfaceProvider = new RecordingController(this, 0);

    public PreviewView(Context context) {
        super(context);
        d = new View(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        d = new View(context);
    }

    /** Whether a request needs the TextureView implementation. */
    public static boolean b(CameraFrameEvent event, PreviewMode mode) {
        // Always false here; CameraX answers true in compatible mode, on API 24 or lower and on
        // legacy devices.
        return false;
    }

    public FrameListener getSurfaceProvider() {
        return surfaceProvider;
    }
}
