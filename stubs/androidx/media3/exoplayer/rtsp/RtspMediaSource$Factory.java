// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the RTSP media source factory: timeout (a), TCP (c), debug (d), recorder sink (e), clock range (f); its source receives H.264 over RTSP for the recorder.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;
import android.util.Base64;

import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.NalUnitUtil;
import androidx.media3.extractor.DummyExtractorOutput;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.media.MediaEntry;
import app.media2.RtpH264Reader;
import app.media2.SegmentRecorder;
import app.motion.diff.DiagnosticsLog;
import app.source.MediaSourceBase;
import discovery.ErrorLogger;

/**
 * Unlike media3's RtspMediaSource.Factory, which makes a source for playback, c gives a Source
 * that only copies the first H.264 video track, undecoded, to a SegmentRecorder. Of the settings,
 * the shown code reads only a, as the connect and read timeout in milliseconds, and f, as the PLAY
 * Range; c, d and e have no effect here.
 */
public final class RtspMediaSource$Factory {
    public long a = 8000;
    public boolean c;
    public boolean d;
    public DiagnosticsLog e;
    public String f;

    public MediaSourceBase c(MediaEntry entry) {
        return new Source(entry, this);
    }

    /**
     * An RTSP source, with the factory's settings. With a recorder it opens the session itself
     * (OPTIONS, DESCRIBE, SETUP with RTP interleaved over TCP, PLAY) and hands each RTP payload of
     * the H.264 track to RtpH264Reader, which feeds the recorder; the picture is not decoded.
     */
    public static final class Source extends MediaSourceBase implements Runnable {
        public final RtspMediaSource$Factory factory;
        public SegmentRecorder recorder;
        public volatile Socket socket;
        public volatile boolean stopped;
        public String url;
        public String userInfo;
        public String authorization;
        public String session;
        public int cseq;

        public Source(MediaEntry entry, RtspMediaSource$Factory factory) {
            super(entry);
            this.factory = factory;
        }

        public void receive(SegmentRecorder recorder) {
            this.recorder = recorder;
            Thread thread = new Thread(this, "rtsp");
            thread.setDaemon(true);
            thread.start();
        }

        public void stop() {
            stopped = true;
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            Uri uri = entry.getUri();
            userInfo = uri.getUserInfo();
            url = uri.buildUpon().encodedAuthority(uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")).build().toString();
            try (Socket s = new Socket()) {
                socket = s;
                if (stopped) {
                    return;
                }
                s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 554), (int) factory.a);
                s.setSoTimeout((int) factory.a);
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                OutputStream out = s.getOutputStream();
                request(in, out, "OPTIONS", url, "");
                Map<String, String> describe = request(in, out, "DESCRIBE", url, "Accept: application/sdp\r\n");
                Map<String, String> track = videoTrack(describe.get("body"));
                // Media3 sets up every track it supports; here anything but an H.264 first video
                // section ends the session with an IOException, and audio is never set up.
                if (!track.get("rtpmap").toUpperCase(Locale.US).startsWith("H264")) {
                    throw new IOException("no H.264 track");
                }
                String base = describe.containsKey("content-base") ? describe.get("content-base") : url;
                String control = track.containsKey("control") ? track.get("control") : "*";
                String trackUrl = control.startsWith("rtsp://") ? control : "*".equals(control) ? base
                        : base + (base.endsWith("/") ? "" : "/") + control;
                // RTP is always requested interleaved over the RTSP connection on channels 0 and
                // 1, whatever c holds, whereas media3 tries UDP first unless TCP is forced.
                Map<String, String> setup = request(in, out, "SETUP", trackUrl, "Transport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n");
                session = setup.get("session").split(";")[0].trim();
                request(in, out, "PLAY", url, factory.f != null ? "Range: " + factory.f + "\r\n" : "Range: npt=0.000-\r\n");

                // The clock rate is fixed at 90000 instead of being read from the rtpmap as media3
                // does; for H.264 the RTP payload format sets it at 90000 in any case.
                RtpH264Reader reader = new RtpH264Reader(new RtpPayloadFormat(videoFormat(track), Integer.parseInt(track.get("payload")), 90000), recorder);
                reader.createTracks(new DummyExtractorOutput(), 0);
                long keepAlive = System.currentTimeMillis();
                while (!stopped) {
                    int first = in.read();
                    if (first < 0) {
                        break;
                    }
                    if (first != '$') {
                        // An RTSP reply between the packets (to the keep-alive) is skipped.
                        readMessage(in, (char) first);
                        continue;
                    }
                    int channel = in.readUnsignedByte();
                    byte[] packet = new byte[in.readUnsignedShort()];
                    in.readFully(packet);
                    if (channel == 0 && packet.length > 12) {
                        consumeRtp(reader, packet);
                    }
                    // The session is kept alive with an OPTIONS request every 30 s.
                    if (System.currentTimeMillis() - keepAlive > 30000) {
                        keepAlive = System.currentTimeMillis();
                        out.write(message("OPTIONS", url, "").getBytes(StandardCharsets.US_ASCII));
                    }
                }
            } catch (Exception e) {
                if (!stopped) {
                    ErrorLogger.getInstance().logError("rtsprec", e);
                }
            }
        }

        // One RTP packet: header, CSRCs, extension and padding are skipped; the rest is the payload.
        public static void consumeRtp(RtpH264Reader reader, byte[] packet) throws IOException {
            ParsableByteArray data = new ParsableByteArray(packet);
            int flags = data.readUnsignedByte();
            int marker = data.readUnsignedByte() >> 7;
            int sequence = data.readUnsignedShort();
            long timestamp = data.readUnsignedInt();
            data.skipBytes(4 + 4 * (flags & 0x0F));
            if ((flags & 0x10) != 0) {
                data.skipBytes(2);
                data.skipBytes(4 * data.readUnsignedShort());
            }
            if ((flags & 0x20) != 0) {
                data.setLimit(data.limit() - (packet[packet.length - 1] & 0xFF));
            }
            if (data.bytesLeft() > 0) {
                reader.consume(data, timestamp, sequence, marker == 1);
            }
        }

        public String message(String method, String target, String headers) {
            return method + " " + target + " RTSP/1.0\r\nCSeq: " + (++cseq) + "\r\nUser-Agent: Dorlador\r\n"
                    + (authorization != null ? authorization(method, target) : "")
                    + (session != null ? "Session: " + session + "\r\n" : "") + headers + "\r\n";
        }

        // Sends a request and reads its reply; a 401 is answered once with the URL's credentials.
        public Map<String, String> request(DataInputStream in, OutputStream out, String method, String target, String headers) throws IOException {
            out.write(message(method, target, headers).getBytes(StandardCharsets.US_ASCII));
            Map<String, String> reply = readMessage(in, (char) in.readUnsignedByte());
            if (reply.get("status").contains(" 401 ") && userInfo != null && reply.containsKey("www-authenticate")) {
                authorization = userInfo + "\n" + reply.get("www-authenticate");
                out.write(message(method, target, headers).getBytes(StandardCharsets.US_ASCII));
                reply = readMessage(in, (char) in.readUnsignedByte());
            }
            if (!reply.get("status").contains(" 200 ")) {
                throw new IOException(method + ": " + reply.get("status"));
            }
            return reply;
        }

        // The Authorization header, Basic or Digest as the camera asked.
        public String authorization(String method, String target) {
            String[] parts = authorization.split("\n", 2);
            int colon = parts[0].indexOf(':');
            String user = colon < 0 ? parts[0] : parts[0].substring(0, colon);
            String password = colon < 0 ? "" : parts[0].substring(colon + 1);
            if (!parts[1].regionMatches(true, 0, "Digest", 0, 6)) {
                return "Authorization: Basic " + Base64.encodeToString(parts[0].getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\r\n";
            }
            String realm = param(parts[1], "realm");
            String nonce = param(parts[1], "nonce");
            String response = md5(md5(user + ":" + realm + ":" + password) + ":" + nonce + ":" + md5(method + ":" + target));
            return "Authorization: Digest username=\"" + user + "\", realm=\"" + realm + "\", nonce=\"" + nonce
                    + "\", uri=\"" + target + "\", response=\"" + response + "\"\r\n";
        }

        public static String param(String header, String name) {
            int start = header.indexOf(name + "=\"") + name.length() + 2;
            return header.substring(start, header.indexOf('"', start));
        }

        public static String md5(String text) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format(Locale.US, "%02x", b));
                }
                return hex.toString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        // Reads an RTSP message whose first character was read: "status", the headers in lower case and "body".
        public static Map<String, String> readMessage(DataInputStream in, char first) throws IOException {
            Map<String, String> message = new HashMap<>();
            message.put("status", first + line(in));
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                message.put(header.substring(0, colon).trim().toLowerCase(Locale.US), header.substring(colon + 1).trim());
            }
            byte[] body = new byte[message.containsKey("content-length") ? Integer.parseInt(message.get("content-length")) : 0];
            in.readFully(body);
            message.put("body", new String(body, StandardCharsets.UTF_8));
            return message;
        }

        public static String line(DataInputStream in) throws IOException {
            StringBuilder line = new StringBuilder();
            for (int c = in.readUnsignedByte(); c != '\n'; c = in.readUnsignedByte()) {
                if (c != '\r') {
                    line.append((char) c);
                }
            }
            return line.toString();
        }

        // The first video section of the session description: payload type, rtpmap, control and fmtp.
        public static Map<String, String> videoTrack(String sdp) throws IOException {
            Map<String, String> track = null;
            for (String line : sdp.split("\r?\n")) {
                if (line.startsWith("m=")) {
                    if (track != null) {
                        break;
                    }
                    if (line.startsWith("m=video")) {
                        track = new HashMap<>();
                        track.put("payload", line.split(" ")[3]);
                    }
                } else if (track != null && line.startsWith("a=") && line.indexOf(':') > 0) {
                    String name = line.substring(2, line.indexOf(':'));
                    String value = line.substring(line.indexOf(':') + 1);
                    track.put(name, name.equals("rtpmap") || name.equals("fmtp") ? value.substring(value.indexOf(' ') + 1) : value);
                }
            }
            if (track == null || !track.containsKey("rtpmap")) {
                throw new IOException("no video track");
            }
            return track;
        }

        // The track's format; its parameter sets (sprop-parameter-sets), when given, start the recording's file.
        public static Format videoFormat(Map<String, String> track) {
            Format.Builder format = new Format.Builder().setSampleMimeType("video/avc");
            String fmtp = track.containsKey("fmtp") ? track.get("fmtp") : "";
            for (String parameter : fmtp.split(";")) {
                if (parameter.trim().startsWith("sprop-parameter-sets=")) {
                    List<byte[]> sets = new ArrayList<>();
                    for (String set : parameter.substring(parameter.indexOf('=') + 1).split(",")) {
                        byte[] nal = Base64.decode(set, Base64.DEFAULT);
                        byte[] coded = new byte[nal.length + 4];
                        System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, coded, 0, 4);
                        System.arraycopy(nal, 0, coded, 4, nal.length);
                        sets.add(coded);
                    }
                    NalUnitUtil.SpsData sps = NalUnitUtil.parseSpsNalUnit(sets.get(0), 4, sets.get(0).length);
                    format.setInitializationData(sets).setWidth(sps.width).setHeight(sps.height);
                }
            }
            return format.build();
        }
    }
}
