/*
 * Connects the bound RTSP service to the phone camera screen. On connection it stores the server
 * on the activity, starts it, refreshes the recording indicator and runs StreamInfoTask at once.
 * If the stored config has autoRecord set, it also posts an RtspRestartTask to the UI thread. On
 * disconnection it clears the activity's server reference.
 */
package h3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.camera.CameraManager;
import app.camera3.StreamInfoTask;
import com.jaldario.ap.dorlador.system.CustomRtspServer;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraActivity;
import dorlador.internal.RtspRestartTask;

/**
 * Connects the phone camera screen to its RTSP service, starts the server and shows the stream's
 * address and password. With the stored auto recording on, the recording starts then
 * (RtspRestartTask).
 */
public final class CameraServiceConnection implements ServiceConnection {
    public final OnDeviceCameraActivity activity;

    public CameraServiceConnection(OnDeviceCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be this service's LocalBinder; a binder from another service throws
        // ClassCastException.
        CustomRtspServer server = ((CustomRtspServer.LocalBinder) binder).server;
        // The server is stored before startServer, so activity.rtspServer is set from the moment
        // the server starts.
        activity.rtspServer = server;
        server.startServer();
        activity.updateRecordingIndicator();
        new StreamInfoTask(activity).run();
        if (CameraManager.getInstance(activity).getCameraConfig(activity).autoRecord) {
            activity.runOnUiThread(new RtspRestartTask(activity));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // ShutdownTask and MotionReceiver both check rtspServer for null, so clearing it keeps
        // them from using a disconnected server.
        activity.rtspServer = null;
    }
}
