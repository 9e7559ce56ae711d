// Stand-in for the CameraX camera-control interface (library internal, invented names): the calls a camera control answers.
package app.recording;

import android.graphics.Rect;

import com.google.common.util.concurrent.ListenableFuture;

import control.ControlListener;

public interface RecordingControl {
    void setListener(ControlListener listener);

    void onClose();

    void onConfigured(SessionConfigBuilder sessionConfigBuilder);

    void onAttach(RequestOptions surfaceRequest);

    ListenableFuture getFuture(boolean yes);

    void disconnect();

    void setMode(int mode);

    RequestOptions getRequest();

    void onStart();

    Rect getBounds();
}
