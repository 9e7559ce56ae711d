package com.jaldario.ap.dorlador.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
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
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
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
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import app.camera.CameraManager;
import app.camera2.Camera;
import app.camera2.RecordingEntry;
import app.recording.RecordingController;
import app.recordings.RecordingManager;
import discovery.AppComponents;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.system.CustomRtspServer;
import internal.MotionReceiver;
import m3.RecorderBuilder;
import m3.VideoEncoder;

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

    // The next interleaved RTP packet on the RTSP connection.
    static byte[] rtp(DataInputStream in) throws IOException {
        for (int b = in.read(); b != '$'; b = in.read()) {
            if (b < 0) {
                throw new EOFException();
            }
        }
        in.read();
        byte[] packet = new byte[in.readUnsignedShort()];
        in.readFully(packet);
        return packet;
    }

    static int sequence(byte[] packet) {
        return (packet[2] & 0xFF) << 8 | packet[3] & 0xFF;
    }

    // The phone camera screen, bound to its RTSP service.
    ActivityController<OnDeviceCameraActivity> start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager.instance = null;
        CustomRtspServer service = Robolectric.setupService(CustomRtspServer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CustomRtspServer.class), service.onBind(null));
        return controller = Robolectric.buildActivity(OnDeviceCameraActivity.class).setup();
    }

    static void motionEvent() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("MOTION_DETECTION_EVENT")
                .putExtra("MOTION_DETECTION_CAMERA_NAME", "Phone").putExtra("MOTION_DETECTION_EVENT_START_RECORDING", true));
        ShadowLooper.idleMainLooper();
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
        OnDeviceCameraActivity activity = start().get();

        // The device camera stand-in got the preview bound to the view finder.
        assertTrue(activity.cameraProvider.bound.contains(activity.preview));
        String code = CameraManager.getDeviceCode(app);
        String auth = Base64.encodeToString(("admin:" + code).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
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
            out.write(("DESCRIBE rtsp://127.0.0.1:8556/ RTSP/1.0\r\nCSeq: 2\r\nAuthorization: Basic " + auth + "\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            assertEquals("RTSP/1.0 200 OK", in.readLine());
        }

        // After PLAY the encoder's frames come as RTP interleaved on channel 0: each frame's NAL unit
        // in FU-A fragments (RFC 6184) with consecutive sequence numbers, the marker on the last one.
        try (Socket socket = new Socket("127.0.0.1", 8556)) {
            socket.setSoTimeout(5000);
            socket.getOutputStream().write(("SETUP rtsp://127.0.0.1:8556/track1 RTSP/1.0\r\nCSeq: 3\r\nAuthorization: Basic " + auth
                    + "\r\nTransport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n\r\nPLAY rtsp://127.0.0.1:8556/ RTSP/1.0\r\nCSeq: 4\r\n"
                    + "Authorization: Basic " + auth + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] packet = rtp(in);
            while ((packet[13] & 0x80) == 0) {
                packet = rtp(in);
            }
            assertEquals(0x80, packet[0] & 0xC0);
            assertEquals(96, packet[1] & 0x7F);
            assertEquals(28, packet[12] & 0x1F);
            ByteArrayOutputStream nal = new ByteArrayOutputStream();
            nal.write(packet[12] & 0xE0 | packet[13] & 0x1F);
            nal.write(packet, 14, packet.length - 14);
            while ((packet[1] & 0x80) == 0) {
                int previous = sequence(packet);
                packet = rtp(in);
                assertEquals((previous + 1) & 0xFFFF, sequence(packet));
                nal.write(packet, 14, packet.length - 14);
            }
            assertEquals(0x40, packet[13] & 0x40);
            t3.VideoConfig video = RecorderBuilder.getInstance().videoConfig;
            assertEquals(video.bitrate / 8 / video.frameRate, nal.size());
            assertEquals(0x65, nal.toByteArray()[0]);
        }
        // A client that asks for UDP gets the packets at its client port.
        try (Socket socket = new Socket("127.0.0.1", 8556); DatagramSocket udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            udp.setSoTimeout(5000);
            socket.getOutputStream().write(("SETUP rtsp://127.0.0.1:8556/track1 RTSP/1.0\r\nCSeq: 5\r\nAuthorization: Basic " + auth
                    + "\r\nTransport: RTP/AVP;unicast;client_port=" + udp.getLocalPort() + "-" + (udp.getLocalPort() + 1)
                    + "\r\n\r\nPLAY rtsp://127.0.0.1:8556/ RTSP/1.0\r\nCSeq: 6\r\nAuthorization: Basic " + auth + "\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
            udp.receive(packet);
            assertEquals(96, packet.getData()[1] & 0x7F);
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

        // A motion event starts a local recording of the encoder's frames; it ends a while after the event.
        motionEvent();
        View indicator = activity.findViewById(R.id.recordingIndicatorImageView);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        File file = activity.rtspServer.recordingFile;
        Thread.sleep(300);
        assertTrue(file.getPath(), file.exists() && file.getName().startsWith("rec_"));
        ShadowLooper.idleMainLooper(MotionReceiver.EVENT_RECORDING_MS - 1000, TimeUnit.MILLISECONDS);
        assertTrue(activity.rtspServer.recording);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, indicator.getVisibility());
        assertFalse(activity.rtspServer.recording);
        byte[] recorded = Files.readAllBytes(file.toPath());
        assertTrue(recorded.length > 0);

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
            assertTrue(java.util.Arrays.equals(recorded, in.readAllBytes()));
        }

        // The phone camera's own settings open for its camera entry.
        activity.findViewById(R.id.onDeviceSettingsButton).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnDeviceCameraDetailsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("Phone", settings.getStringExtra("SELECTED_CAMERA_NAME"));
    }

    // A recording begins at the encoder's first key frame; the parameter sets go to the file's format, not into it.
    @Test
    public void recordingBeginsAtAKeyFrame() throws Exception {
        AppComponents.instance = null;
        RecordingController.instance = null;
        CustomRtspServer service = Robolectric.setupService(CustomRtspServer.class);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "keyframe");
        byte[] slice = {0, 0, 0, 1, 0x41, 1};
        byte[] key = {0, 0, 0, 1, 0x65, 2};
        service.writeFrame(VideoEncoder.PARAMETER_SETS);
        service.switchRecording(false, null, dir, "rec_s");
        service.writeFrame(slice);
        service.writeFrame(key);
        service.writeFrame(slice);
        service.switchRecording(false, null, dir, "rec_e");
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0x65, 2, 0, 0, 0, 1, 0x41, 1}, Files.readAllBytes(service.recordingFile.toPath()));
    }

    // UHD records at a bit rate that phone H.264 encoders take (levels 5.1 and 5.2: at most 240 Mbit/s).
    @Test
    public void uhdQualityKeepsToTheEncodersBitRate() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("configuration.camera.quality", 5).commit();
        start();
        t3.VideoConfig video = RecorderBuilder.getInstance().videoConfig;
        assertEquals(3840, video.width);
        assertTrue(String.valueOf(video.bitrate), video.bitrate <= 240_000_000);
    }

    @Test
    public void autoRecordingStartsWithTheStreamAndOutlastsEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("configuration.recordings.auto", true).commit();
        OnDeviceCameraActivity activity = start().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.rtspServer.recording);
        motionEvent();
        ShadowLooper.idleMainLooper(MotionReceiver.EVENT_RECORDING_MS, TimeUnit.MILLISECONDS);
        assertTrue(activity.rtspServer.recording);
    }
}
