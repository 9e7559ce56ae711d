package h3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.camera3.StreamInfoTask;
import com.jaldario.ap.dorlador.system.CustomRtspServer;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraActivity;

/**
 * Connects the phone camera screen to its RTSP service, starts the server and shows the stream's
 * address and password.
 */
public final class CameraServiceConnection implements ServiceConnection {
    public final OnDeviceCameraActivity activity;

    public CameraServiceConnection(OnDeviceCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        CustomRtspServer server = ((CustomRtspServer.LocalBinder) binder).server;
        activity.rtspServer = server;
        server.startServer();
        activity.updateRecordingIndicator();
        new StreamInfoTask(activity).run();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.rtspServer = null;
    }
}
