package com.jaldario.ap.dorlador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;

import app.camera.CameraManager;
import app.camera2.Camera;
import app.camera2.RecordingEntry;
import app.recording.RecordingController;
import app.recordings.RecordingManager;
import discovery.AppComponents;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.system.CustomRtspServer;

@RunWith(RobolectricTestRunner.class)
public class OnDeviceCameraActivityTest {
    private ActivityController<OnDeviceCameraActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.get().rtspServer.stopServer();
            controller.pause().stop();
        }
    }

    @Test
    public void phoneCameraPreviewsServesRtspAnswersProbesAndRecords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // A recordings root and the phone's camera entry, as the recordings server (8558) lists them.
        AppComponents.instance = null;
        RecordingController.instance = null;
        app.getSharedPreferences("local_recordings_prefs", 0).edit()
                .putString("recordings_root_path", new File(app.getFilesDir(), "rec-root").getPath()).commit();
        Camera phone = new Camera(0);
        phone.name = "Phone";
        AppComponents.get(app).addCamera(phone);
        CustomRtspServer service = Robolectric.setupService(CustomRtspServer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CustomRtspServer.class), service.onBind(null));

        controller = Robolectric.buildActivity(OnDeviceCameraActivity.class).setup();
        OnDeviceCameraActivity activity = controller.get();

        // The device camera stand-in got the preview bound to the view finder.
        assertTrue(activity.cameraProvider.bound.contains(activity.preview));
        String code = CameraManager.getDeviceCode(app);
        String info = ((TextView) activity.findViewById(R.id.streamipinfo)).getText().toString();
        assertTrue(info, info.contains(":8556 ") && info.endsWith(": " + code));

        // RTSP on 127.0.0.1: the stream needs user admin and the device code.
        try (Socket socket = new Socket("127.0.0.1", 8556)) {
            socket.setSoTimeout(5000);
            OutputStream out = socket.getOutputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
            out.write("DESCRIBE rtsp://127.0.0.1:8556/ RTSP/1.0\r\nCSeq: 1\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            assertEquals("RTSP/1.0 401 Unauthorized", in.readLine());
            while (!in.readLine().isEmpty()) { }
            String auth = Base64.encodeToString(("admin:" + code).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            out.write(("DESCRIBE rtsp://127.0.0.1:8556/ RTSP/1.0\r\nCSeq: 2\r\nAuthorization: Basic " + auth + "\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            assertEquals("RTSP/1.0 200 OK", in.readLine());
        }

        // The discovery responder answers a WS-Discovery probe with the stream address.
        try (DatagramSocket udp = new DatagramSocket()) {
            udp.setSoTimeout(3000);
            byte[] probe = "<Envelope><MessageID>uuid:1</MessageID><Probe/></Envelope>".getBytes(StandardCharsets.UTF_8);
            String reply = null;
            for (int i = 0; i < 5 && reply == null; i++) {
                udp.send(new DatagramPacket(probe, probe.length, InetAddress.getByName("127.0.0.1"), 3702));
                DatagramPacket packet = new DatagramPacket(new byte[8192], 8192);
                try {
                    udp.receive(packet);
                    reply = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                } catch (java.net.SocketTimeoutException again) {
                    // the responder thread may not be listening yet
                }
            }
            assertTrue(reply, reply.contains("uuid:1") && reply.contains(":8556/"));
        }

        OnDeviceCameraActivity.toggleRecording(activity, true);
        View indicator = activity.findViewById(R.id.recordingIndicatorImageView);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        File file = activity.rtspServer.recordingFile;
        assertTrue(file.getPath(), file.exists() && file.getName().startsWith("rec_"));
        activity.rtspServer.writeFrame("FRAME".getBytes(StandardCharsets.US_ASCII));
        OnDeviceCameraActivity.toggleRecording(activity, false);
        assertEquals(View.GONE, indicator.getVisibility());
        assertFalse(activity.rtspServer.recording);

        // A peer lists the recording through /api/list and fetches it from /file/.
        long now = System.currentTimeMillis();
        ArrayList list = new ArrayList();
        for (int i = 0; i < 50 && list.isEmpty(); i++, Thread.sleep(100)) {
            list = RecordingManager.fetchRecordingList("127.0.0.1:8556", new Date(now - 86400000L), new Date(now + 86400000L));
        }
        assertEquals(1, list.size());
        assertTrue(((RecordingEntry) list.get(0)).scheduledRecording);
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8558"
                + new URL(((RecordingEntry) list.get(0)).uri).getFile()).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertEquals("FRAME", new String(in.readAllBytes(), StandardCharsets.US_ASCII));
        }
    }
}
