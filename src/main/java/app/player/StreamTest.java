package app.player;

import android.net.Uri;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import app.camera2.Camera;
import app.camera2.CameraProfile;
import core.ConnectionTestListener;

/**
 * Stream test of a new camera: connects to the host and port of its stream URL and reports
 * ready, or the failure code (5 refused, 6 other error, 11 timeout).
 */
public class StreamTest implements Runnable {
    public final Camera camera;
    public final ConnectionTestListener listener;
    public CameraSearchResult result;

    public StreamTest(Camera camera, ConnectionTestListener listener) {
        this.camera = camera;
        this.listener = listener;
    }

    public void start() {
        new Thread(this, "stream test").start();
    }

    public CameraSearchResult getResult() {
        return result;
    }

    @Override
    public void run() {
        CameraProfile profile = camera.getSelectedProfile();
        String url = camera.config.streamUrl != null ? camera.config.streamUrl : profile.streamUri;
        try {
            Uri uri = Uri.parse(url);
            int port = uri.getPort();
            if (port < 0) {
                port = "rtsp".equals(uri.getScheme()) ? 554 : 80;
            }
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), 5000);
            }
            CameraSearchResult found = new CameraSearchResult(profile.width, profile.height, 0, 0, null, true);
            found.streamUrl = url;
            found.snapshotUrl = camera.config.snapshotUrl;
            found.port = port;
            found.transport = camera.config.transport;
            result = found;
            listener.onStreamReady(false);
        } catch (SocketTimeoutException e) {
            listener.onTestFailed(11, e.getMessage(), e);
        } catch (ConnectException e) {
            listener.onTestFailed(5, e.getMessage(), e);
        } catch (IOException | RuntimeException e) {
            listener.onTestFailed(6, e.getMessage(), e);
        }
    }
}
