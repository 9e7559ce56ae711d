/*
 * Checks, on its own thread, that a camera's stream answers, and reports the outcome through the
 * listener. run() picks the URL and credentials, then sends an RTSP OPTIONS and DESCRIBE on a raw
 * socket or an HTTP GET through OkHttp. On success it builds a CameraSearchResult for getResult()
 * and calls onStreamReady. On failure it maps the exception to a code. Both listener calls come
 * from the test thread, not the UI thread.
 */
package app.player;

import android.net.Uri;

import androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import app.camera2.Camera;
import app.camera2.CameraProfile;
import core.ConnectionTestListener;
import credentials.BasicCredentials;
import interceptors.AuthInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stream test of a new camera: asks its stream URL as a player would (rtsp: OPTIONS and DESCRIBE,
 * http: GET, with the camera's credentials) and reports ready, or the failure code (5 refused,
 * 6 other error or a refused request, with its status line, 11 timeout).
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
        // Each start() runs a new thread; two starts run two tests that both write result.
        new Thread(this, "stream test").start();
    }

    public CameraSearchResult getResult() {
        return result;
    }

    @Override
    public void run() {
        CameraProfile profile = camera.getSelectedProfile();
        // A URL set in the camera config wins over the selected profile's stream URI.
        String url = camera.config.streamUrl != null ? camera.config.streamUrl : profile.streamUri;
        try {
            Uri uri = Uri.parse(url);
            int port = uri.getPort();
            // With no port in the URL, rtsp uses 554 and every other scheme uses 80.
            if (port < 0) {
                port = "rtsp".equals(uri.getScheme()) ? 554 : 80;
            }
            // The stream is asked as a player asks it, with the camera's credentials.
            String userInfo = uri.getUserInfo() != null ? uri.getUserInfo() : camera.user == null || camera.user.isEmpty() ? null
                    : camera.user + (camera.password != null && !camera.password.isEmpty() ? ":" + camera.password : "");
            if ("rtsp".equals(uri.getScheme())) {
                try (Socket socket = new Socket()) {
                    // Connect and read are each limited to 5 s; a read that runs out throws
                    // SocketTimeoutException, which is reported as code 11.
                    socket.connect(new InetSocketAddress(uri.getHost(), port), 5000);
                    socket.setSoTimeout(5000);
                    RtspMediaSource$Factory.Source rtsp = new RtspMediaSource$Factory.Source(null, new RtspMediaSource$Factory());
                    rtsp.userInfo = userInfo;
                    String plain = uri.buildUpon().encodedAuthority(uri.getHost() + ":" + port).build().toString();
                    DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                    // OPTIONS and then DESCRIBE go over the same connection and reader; an
                    // exception from either ends the test in the catches below.
                    rtsp.request(in, socket.getOutputStream(), "OPTIONS", plain, "");
                    rtsp.request(in, socket.getOutputStream(), "DESCRIBE", plain, "Accept: application/sdp\r\n");
                }
            } else {
                // Split at the first colon only, so "admin:pa:ss" gives user "admin" and password
                // "pa:ss". Null user info gives a one-element array holding null, so the user is
                // null.
                String[] login = userInfo == null ? new String[1] : userInfo.split(":", 2);
                OkHttpClient client = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS)
                        .authenticator(new AuthInterceptor(new BasicCredentials(login[0], login.length > 1 ? login[1] : null)).authenticator).build();
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply becomes an IOException that carries the status line,
                        // which is reported as code 6.
                        throw new IOException("GET: HTTP/1.1 " + response.code() + " " + response.message());
                    }
                }
            }
            CameraSearchResult found = new CameraSearchResult(profile.width, profile.height, 0, 0, null, true);
            found.streamUrl = url;
            found.snapshotUrl = camera.config.snapshotUrl;
            found.port = port;
            found.transport = camera.config.transport;
            // result is set before the listener is called, so getResult() inside onStreamReady
            // already sees it.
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
