package com.jaldario.ap.dorlador.system;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import F4.FileCacheBuilder;
import T2.RecordingRequest;
import app.camera.CameraManager;
import app.camera2.Camera;
import app.media2.H264Recorder;
import app.recording.RecordingController;
import discovery.AppComponents;
import discovery.CameraDefaults;
import discovery.ErrorLogger;
import m3.RecorderBuilder;
import m3.VideoEncoder;
import t3.VideoConfig;

/**
 * The phone camera's RTSP server (port from the "rtsp_port" preference, 8556): answers OPTIONS,
 * DESCRIBE (an H.264 session of the encoder's format), SETUP, PLAY and TEARDOWN for user "admin"
 * with the device code as password; sends the encoder's frames as RTP (RFC 6184) to each client
 * that sent PLAY, and records them into .mp4 files.
 */
public class CustomRtspServer extends Service {
    public volatile boolean recording;
    public ServerSocket serverSocket;
    public File recordingFile;
    /** The open recording: the frames go into an .mp4 file through the muxer. */
    public H264Recorder recorder;
    /** The encoder's parameter sets, which it sends before its first frame; each recording's file needs them. */
    private byte[] sps;
    private byte[] pps;
    /** Serves this phone camera's recordings to peers (port 8558) while the RTSP server runs. */
    public app.server.RecordingHttpServer recordingServer;
    /** The phone camera's encoder, running while the server runs. */
    public VideoEncoder encoder;
    /** The clients that sent PLAY. */
    public final List<RtpClient> players = new CopyOnWriteArrayList<>();
    private int sequence;
    private final int ssrc = new Random().nextInt();
    // RTP payload at most, so that a packet fits in an Ethernet frame.
    private static final int MAX_PAYLOAD = 1400;

    /** Hands the bound screen this service. */
    public final class LocalBinder extends Binder {
        public final CustomRtspServer server = CustomRtspServer.this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        stopServer();
        super.onDestroy();
    }

    public synchronized void startServer() {
        if (serverSocket != null && !serverSocket.isClosed()) {
            return;
        }
        try {
            int port = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("rtsp_port", "8556"));
            serverSocket = new ServerSocket(port);
            final ServerSocket server = serverSocket;
            new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        final Socket client = server.accept();
                        new Thread(() -> serve(client)).start();
                    } catch (IOException closed) {
                        return;
                    }
                }
            }, "rtsp-server").start();
            recordingServer = new app.server.RecordingHttpServer(getApplicationContext());
            recordingServer.start();
            encoder = new VideoEncoder(RecorderBuilder.getInstance().videoConfig, this::writeFrame);
            new Thread(encoder, "phone-camera-encoder").start();
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("rtspstart", e, true);
        }
    }

    public synchronized void stopServer() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
                serverSocket = null;
            }
            if (encoder != null) {
                encoder.running = false;
                encoder = null;
            }
            if (recordingServer != null) {
                recordingServer.running = false;
                if (recordingServer.serverSocket != null) {
                    recordingServer.serverSocket.close();
                }
                recordingServer = null;
            }
            stopRecordingFile();
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("rtspstop", e, false);
        }
    }

    /** Starts a recording in the stored recordings folder. */
    public void startRecording() {
        File dir = FileCacheBuilder.getInstance(this).getPathResolver(this)
                .resolve(CameraManager.getInstance(this).getCameraConfig(this).recordingsLocation);
        switchRecording(!CameraManager.getInstance(this).getCameraConfig(this).muteAudio, null, dir, "rec_s");
    }

    /**
     * "rec_s" starts a recording file, "rec_e" ends it. The file goes where the recorders put theirs and
     * the recordings server lists them, <root>/recordings/<camera>/rec_s_yyyy_MM_dd_HH_mm_ss.mp4;
     * into dir while no recordings root is set.
     */
    public synchronized void switchRecording(boolean audio, RecordingRequest request, File dir, String tag) {
        try {
            if ("rec_s".equals(tag)) {
                if (recording) {
                    return;
                }
                RecordingController controller = RecordingController.getInstance(this);
                Camera camera = AppComponents.getInstance(this).getCamera();
                File folder = controller.hasRootPath() && camera != null ? controller.getStorageConfig(this).a(camera.name) : dir;
                recorder = new H264Recorder(folder);
                recorder.setFilePrefix(tag);
                recorder.start();
                recordingFile = recorder.file;
                recording = true;
            } else {
                stopRecordingFile();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("rtsprec", e, true);
        }
    }

    /**
     * An encoded frame from the encoder goes into the open recording (from its first key frame on, the
     * parameter sets into the file's format) and to the playing clients.
     */
    public synchronized void writeFrame(byte[] frame) throws IOException {
        boolean keyFrame = false;
        for (int[] unit : nalUnits(frame)) {
            int type = frame[unit[0]] & 0x1F;
            if (type == 7) {
                sps = Arrays.copyOfRange(frame, unit[0], unit[1]);
            } else if (type == 8) {
                pps = Arrays.copyOfRange(frame, unit[0], unit[1]);
            } else if (recording && recorder != null) {
                recorder.appendData(0, H264Recorder.START_CODE, H264Recorder.START_CODE.length);
                recorder.appendData(unit[0], frame, unit[1] - unit[0]);
                keyFrame |= type == 5;
            }
        }
        if (recording && recorder != null && recorder.frame.size() > 0) {
            VideoConfig video = RecorderBuilder.getInstance().videoConfig;
            recorder.onOutputFormat(video == null ? 0 : video.width, video == null ? 0 : video.height, sps, pps);
            recorder.writeFrame(SystemClock.elapsedRealtime() * 1000, keyFrame);
        }
        if (!players.isEmpty()) {
            sendRtp(frame);
        }
    }

    // Each NAL unit of the Annex-B frame goes in one RTP packet, or in FU-A fragments when it is
    // larger; the marker bit ends the frame. Timestamps run at 90 kHz.
    private void sendRtp(byte[] frame) {
        long timestamp = android.os.SystemClock.elapsedRealtime() * 90;
        List<int[]> units = nalUnits(frame);
        for (int n = 0; n < units.size(); n++) {
            int start = units.get(n)[0];
            int end = units.get(n)[1];
            boolean last = n == units.size() - 1;
            if (end - start <= MAX_PAYLOAD) {
                sendPacket(frame, start, end - start, null, last, timestamp);
                continue;
            }
            byte header = frame[start];
            for (int pos = start + 1; pos < end; pos += MAX_PAYLOAD - 2) {
                int length = Math.min(MAX_PAYLOAD - 2, end - pos);
                byte[] fu = {(byte) ((header & 0xE0) | 28),
                        (byte) ((pos == start + 1 ? 0x80 : 0) | (pos + length == end ? 0x40 : 0) | (header & 0x1F))};
                sendPacket(frame, pos, length, fu, last && pos + length == end, timestamp);
            }
        }
    }

    // The [start, end) ranges of the NAL units between start codes; a frame without one is one unit.
    private static List<int[]> nalUnits(byte[] frame) {
        List<int[]> units = new ArrayList<>();
        int start = -1;
        for (int i = 0; i + 2 < frame.length; i++) {
            if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1) {
                if (start >= 0) {
                    units.add(new int[] {start, frame[i - 1] == 0 ? i - 1 : i});
                }
                start = i + 3;
                i += 2;
            }
        }
        if (start < frame.length) {
            units.add(new int[] {Math.max(start, 0), frame.length});
        }
        return units;
    }

    private void sendPacket(byte[] data, int offset, int length, byte[] fu, boolean marker, long timestamp) {
        int head = 12 + (fu == null ? 0 : fu.length);
        byte[] packet = new byte[head + length];
        packet[0] = (byte) 0x80;
        packet[1] = (byte) ((marker ? 0x80 : 0) | 96);
        packet[2] = (byte) (sequence >> 8);
        packet[3] = (byte) sequence;
        sequence = (sequence + 1) & 0xFFFF;
        for (int i = 0; i < 4; i++) {
            packet[4 + i] = (byte) (timestamp >> (24 - 8 * i));
            packet[8 + i] = (byte) (ssrc >> (24 - 8 * i));
        }
        if (fu != null) {
            System.arraycopy(fu, 0, packet, 12, fu.length);
        }
        System.arraycopy(data, offset, packet, head, length);
        for (RtpClient player : players) {
            try {
                player.send(packet);
            } catch (IOException gone) {
                players.remove(player);
            }
        }
    }

    /** Where a playing client's RTP goes: interleaved on its RTSP connection, or to its UDP port. */
    public static final class RtpClient {
        final OutputStream out;
        final int channel;
        final DatagramSocket udp;
        final InetSocketAddress address;

        RtpClient(Socket socket, OutputStream out, String transport) throws IOException {
            String spec = transport == null ? "" : transport;
            Matcher interleaved = Pattern.compile("interleaved=(\\d+)").matcher(spec);
            Matcher port = Pattern.compile("client_port=(\\d+)").matcher(spec);
            boolean overUdp = !spec.contains("TCP") && port.find();
            this.out = out;
            this.channel = interleaved.find() ? Integer.parseInt(interleaved.group(1)) : 0;
            this.udp = overUdp ? new DatagramSocket() : null;
            this.address = overUdp ? new InetSocketAddress(socket.getInetAddress(), Integer.parseInt(port.group(1))) : null;
        }

        void send(byte[] packet) throws IOException {
            if (udp != null) {
                udp.send(new DatagramPacket(packet, packet.length, address));
                return;
            }
            synchronized (out) {
                out.write(new byte[] {'$', (byte) channel, (byte) (packet.length >> 8), (byte) packet.length});
                out.write(packet);
                out.flush();
            }
        }
    }

    private synchronized void stopRecordingFile() {
        recording = false;
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    // One RTSP client connection: request lines until a blank line, then the reply.
    private void serve(Socket client) {
        String session = Long.toHexString(System.nanoTime());
        String setup = null;
        RtpClient player = null;
        try (Socket socket = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII))) {
            OutputStream out = socket.getOutputStream();
            String requestLine;
            while ((requestLine = in.readLine()) != null) {
                if (requestLine.isEmpty()) {
                    continue;
                }
                String cseq = "0";
                String auth = null;
                String transport = null;
                String line;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    if (colon < 0) {
                        continue;
                    }
                    String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                    String value = line.substring(colon + 1).trim();
                    if (name.equals("cseq")) {
                        cseq = value;
                    } else if (name.equals("authorization")) {
                        auth = value;
                    } else if (name.equals("transport")) {
                        transport = value;
                    }
                }
                String method = requestLine.split(" ")[0];
                String reply;
                if (!method.equals("OPTIONS") && !authorized(auth)) {
                    reply = "RTSP/1.0 401 Unauthorized\r\nCSeq: " + cseq + "\r\nWWW-Authenticate: Basic realm=\"camera\"\r\n\r\n";
                } else if (method.equals("OPTIONS")) {
                    reply = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\nPublic: OPTIONS, DESCRIBE, SETUP, PLAY, TEARDOWN\r\n\r\n";
                } else if (method.equals("DESCRIBE")) {
                    String sdp = sdp();
                    reply = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\nContent-Type: application/sdp\r\nContent-Length: "
                            + sdp.length() + "\r\n\r\n" + sdp;
                } else if (method.equals("SETUP")) {
                    setup = transport;
                    reply = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\nTransport: "
                            + (transport == null ? "RTP/AVP/TCP;unicast;interleaved=0-1" : transport)
                            + "\r\nSession: " + session + "\r\n\r\n";
                } else if (method.equals("PLAY")) {
                    reply = "RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\nSession: " + session + "\r\n\r\n";
                } else if (method.equals("TEARDOWN")) {
                    synchronized (out) {
                        out.write(("RTSP/1.0 200 OK\r\nCSeq: " + cseq + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    }
                    return;
                } else {
                    reply = "RTSP/1.0 405 Method Not Allowed\r\nCSeq: " + cseq + "\r\n\r\n";
                }
                synchronized (out) {
                    out.write(reply.getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                }
                // After the reply to PLAY, the frames follow.
                if (method.equals("PLAY") && player == null && reply.startsWith("RTSP/1.0 200")) {
                    player = new RtpClient(socket, out, setup);
                    players.add(player);
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("rtspclient", e, false);
        } finally {
            if (player != null) {
                players.remove(player);
                if (player.udp != null) {
                    player.udp.close();
                }
            }
        }
    }

    // User "admin", password: the device code.
    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        String pair = new String(Base64.decode(header.substring(6).trim(), Base64.DEFAULT), StandardCharsets.UTF_8);
        return pair.equals("admin:" + CameraManager.getDeviceCode(this));
    }

    private String sdp() {
        VideoConfig video = RecorderBuilder.getInstance().videoConfig;
        String size = video == null ? "" : "a=framesize:96 " + video.width + "-" + video.height + "\r\n";
        return "v=0\r\no=- 0 0 IN IP4 " + CameraDefaults.getLocalIpAddress() + "\r\ns=Phone camera\r\nt=0 0\r\n"
                + "m=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\n" + size + "a=control:track1\r\n";
    }
}
