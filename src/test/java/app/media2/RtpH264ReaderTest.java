/*
 * Tests that the H.264 RTP payload reader hands each received frame to a recorder, which writes
 * the frames as Annex-B NAL units into a file. Packets reach RtpH264Reader in one of two ways: the
 * test feeds them in directly, with a sink ExtractorOutput standing in for the playback side, or a
 * fake RTSP camera thread sends them over a socket to the app's live view. The storage helper must
 * run first so the recording controller has a folder to write to. Motion events then start
 * recordings, and each file's bytes are compared with start-coded copies of the fixed NAL arrays.
 */
package app.media2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.leanback.widget.U_2;
import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.exoplayer.rtsp.RtpPayloadFormat;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedList;

import app.player.StreamPlayer;
import app.player.StreamPlayerTest;
import app.recording.RecordingController;
import com.jaldario.ap.dorlador.system.MotionDetectService;
import internal.MotionReceiver;
import org.robolectric.Robolectric;

/**
 * Runs under Robolectric so the app context, broadcasts, services and the main looper can be
 * driven from the test thread; work posted to the main looper runs when a test idles it through
 * shadowOf.
 */
@RunWith(RobolectricTestRunner.class)
public class RtpH264ReaderTest {
    // 320x240 baseline parameter sets, an IDR slice and a P slice.
    static final byte[] SPS = {0x67, 0x42, (byte) 0xC0, 0x1E, (byte) 0xDA, 0x05, 0x07, (byte) 0xE4};
    static final byte[] PPS = {0x68, (byte) 0xCE, 0x3C, (byte) 0x80};
    static final byte[] IDR = {0x65, (byte) 0x88, (byte) 0x84, 0x21, (byte) 0xA0, 0x11, 0x22};
    /**
     * The first byte of each array is its NAL header. Files are compared byte for byte against
     * these arrays, so any change here changes every expected file. P always travels as a single
     * NAL packet, while IDR is split, aggregated or sent whole depending on the test.
     */
    static final byte[] P = {0x41, (byte) 0x9A, 0x20, 0x33, 0x44};

    /** The track side of the RTSP pipeline: it takes the samples and keeps nothing. */
    static final ExtractorOutput OUTPUT = new ExtractorOutput() {
        // Returns a new TrackOutput for any id and type, so the reader can create its track with
        // no player behind it.
        @Override
        public TrackOutput track(int id, int type) {
            return new TrackOutput() {
                @Override
                public void format(Format format) { }

                @Override
                public int sampleData(DataReader input, int length, boolean allowEndOfInput, int sampleDataPart) {
                    // Reports all length bytes as read without touching the DataReader.
                    return length;
                }

                @Override
                public void sampleData(ParsableByteArray data, int length, int sampleDataPart) {
                    // Skipping moves the array's position past length bytes, as reading them
                    // would, so the caller sees them as consumed.
                    data.skipBytes(length);
                }

                @Override
                public void sampleMetadata(long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) { }
            };
        }

        @Override
        public void endTracks() { }

        @Override
        public void seekMap(SeekMap seekMap) { }
    };

    /**
     * Joins NAL units into one Annex-B stream by putting the four-byte start code 00 00 00 01
     * before each, in argument order. For example, startCoded(IDR, P) is 4 + 7 + 4 + 5 = 20 bytes,
     * and no arguments give an empty array.
     */
    static byte[] startCoded(byte[]... nals) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] nal : nals) {
            out.write(0); out.write(0); out.write(0); out.write(1);
            out.write(nal, 0, nal.length);
        }
        return out.toByteArray();
    }

    // Local recording goes to files/store, at most 1000 MB.
    static U_2 storage(Context ctx) {
        // The shared instance is reset before the save and again after it, so prepareStorage is
        // called on the instance getInstance returns after the second reset, not on the one that
        // saved the config.
        RecordingController.instance = null;
        U_2 storage = new U_2();
        storage.a = new File(ctx.getFilesDir(), "store").getPath();
        // 1000 × 1024 × 1024 = 1048576000 bytes.
        storage.b = 1048576000L;
        RecordingController.getInstance(ctx).saveConfig(ctx, storage);
        RecordingController.instance = null;
        RecordingController.getInstance(ctx).prepareStorage(ctx);
        // Callers read storage.a to find the folder under which recordings/<camera name> is
        // created.
        return storage;
    }

    @Test
    public void rtpStreamIsRecordedIntoTheStorageFolderAndListed() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        U_2 storage = storage(ctx);

        StreamPlayer player = StreamPlayerTest.liveView(new JSONObject().put("name", "Gate")).player;
        // A motion event that asks for a recording starts the event's timed recording on the live view.
        ctx.sendBroadcast(new Intent("MOTION_DETECTION_EVENT").setPackage(ctx.getPackageName())
                .putExtra("MOTION_DETECTION_CAMERA_NAME", "Gate").putExtra("MOTION_DETECTION_EVENT_START_RECORDING", true));
        // sendBroadcast only queues delivery; idling the main looper delivers it, so isRecording
        // can be checked right after.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.recorder.isRecording());

        // Unlike the STAP-A test, this format carries no initialization data, so SPS and PPS
        // arrive only as the first two packets. Payload type 96 and clock 90000 match the fake
        // camera's rtpmap line.
        RtpH264Reader reader = new RtpH264Reader(new RtpPayloadFormat(new Format.Builder().build(), 96, 90000), player.recorder);
        // Tracks are created before any consume call, in every test here.
        reader.createTracks(OUTPUT, 0);
        reader.consume(new ParsableByteArray(SPS), 0, 1, false);
        reader.consume(new ParsableByteArray(PPS), 0, 2, false);
        // The IDR slice comes in two FU-A fragments.
        reader.consume(new ParsableByteArray(new byte[] {0x7C, (byte) 0x85, (byte) 0x88, (byte) 0x84, 0x21}), 0, 3, false);
        // Joined, the two fragment payloads after their header bytes (88 84 21 and A0 11 22) equal
        // the IDR array minus its first byte, yet the file must hold the full IDR. Only the second
        // fragment is passed true as its last argument, ending the frame.
        reader.consume(new ParsableByteArray(new byte[] {0x7C, 0x45, (byte) 0xA0, 0x11, 0x22}), 0, 4, true);
        // The P slice is passed 9000, which is 0.1 s on the 90 kHz clock, after the IDR's 0.
        reader.consume(new ParsableByteArray(P), 9000, 5, true);
        // Advancing the looper by the event recording length lets the timed recording end, so it
        // has stopped before the file is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MotionReceiver.EVENT_RECORDING_MS));
        assertFalse(player.recorder.isRecording());

        // Only IDR and P are expected in this file; the SPS and PPS sent as separate packets
        // before the key frame are not. In the STAP-A test, by contrast, they share a packet with
        // the IDR and are expected.
        File folder = new File(storage.a, "recordings/Gate");
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // The name must be rec_e_ followed by a four-digit field and five two-digit fields, all
        // separated by underscores, then .mp4.
        assertTrue(files[0].getName(), files[0].getName().matches("rec_e_\\d{4}(_\\d\\d){5}\\.mp4"));
        // The muxer got each frame in Annex-B form, the key frame first.
        assertArrayEquals(startCoded(IDR, P), Files.readAllBytes(files[0].toPath()));

        // The window runs from 24 hours (86400000 ms) before now to 24 hours after, so the file
        // just written falls inside it.
        LinkedList<?> listed = RecordingController.getInstance(ctx).listRecordings(player.streamSource,
                new Date(System.currentTimeMillis() - 86400000L), new Date(System.currentTimeMillis() + 86400000L));
        assertEquals(1, listed.size());
    }

    // With the parameter sets from the session description, a key frame sent in a STAP-A starts the file.
    @Test
    public void keyFrameInAnAggregatePacketStartsTheRecording() throws Exception {
        // Skips the controller and storage setup; the recorder gets its own folder under the app's
        // files directory.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stap");
        H264Recorder recorder = new H264Recorder(folder);
        Format format = new Format.Builder().setSampleMimeType("video/avc").setWidth(320).setHeight(240)
                .setInitializationData(java.util.Arrays.asList(startCoded(SPS), startCoded(PPS))).build();
        RtpH264Reader reader = new RtpH264Reader(new RtpPayloadFormat(format, 96, 90000), recorder);
        reader.createTracks(OUTPUT, 0);
        // The recorder is started by hand before the first packet, so no event or timer is
        // involved, and it is stopped before its file is read.
        recorder.start();
        ByteArrayOutputStream stap = new ByteArrayOutputStream();
        stap.write(0x78);
        for (byte[] nal : new byte[][] {SPS, PPS, IDR}) {
            // After the single aggregate header byte, each unit is written as a two-byte
            // big-endian size and then its bytes. The high size byte is 0 because every NAL here
            // is under 256 bytes; SPS, for example, goes out as 00 08 followed by its 8 bytes.
            stap.write(0); stap.write(nal.length); stap.write(nal, 0, nal.length);
        }
        // The whole aggregate is one packet, passed true as its last argument.
        reader.consume(new ParsableByteArray(stap.toByteArray()), 0, 1, true);
        reader.consume(new ParsableByteArray(P), 9000, 2, true);
        recorder.stop();
        // SPS, PPS and IDR all come from the aggregate and reach the file in that order, followed
        // by the P slice.
        assertArrayEquals(startCoded(SPS, PPS, IDR, P), Files.readAllBytes(recorder.file.toPath()));
    }

    /**
     * A fake RTSP camera on the live view's 127.0.0.1:8554: it answers each request with 200 and,
     * from PLAY on, sends an IDR and a P slice in turn as interleaved RTP until it is closed.
     */
    static void fakeCamera(ServerSocket server) {
        // Serves a single client; the connection closes when this method returns or throws.
        try (Socket client = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = client.getOutputStream();
            // The SDP announces payload 96 at 90 kHz with packetization mode 1, carries SPS and
            // PPS in Base64, and gives a track1 control.
            String sdp = "v=0\r\nm=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=fmtp:96 packetization-mode=1;sprop-parameter-sets="
                    + Base64.getEncoder().encodeToString(SPS) + "," + Base64.getEncoder().encodeToString(PPS) + "\r\na=control:track1\r\n";
            // request starts empty so the loop runs at least once; it ends right after the reply
            // to a request starting with PLAY.
            for (String request = ""; !request.startsWith("PLAY"); ) {
                request = in.readLine();
                // Header lines are read and dropped up to the blank line that ends each request.
                while (!in.readLine().isEmpty()) { }
                String body = request.startsWith("DESCRIBE") ? sdp : "";
                // Content-Length counts characters, which equals bytes here because the body is
                // ASCII; every request gets 200 with the same session.
                out.write(("RTSP/1.0 200 OK\r\nSession: 7;timeout=60\r\nContent-Length: " + body.length() + "\r\n\r\n" + body)
                        .getBytes(StandardCharsets.US_ASCII));
            }
            // Sends one packet every 20 ms until the test closes the server socket; an exception
            // from a write or read ends up in the catch below.
            for (int seq = 0; !server.isClosed(); seq++, Thread.sleep(20)) {
                // Each packet is 16 + NAL bytes: the $ sign, the channel byte and a two-byte
                // length of 12 + NAL, then a 12-byte RTP header. Even sequence numbers send IDR
                // and odd ones send P. The timestamp advances 3000 per packet, so seq 1, a P
                // slice, carries 3000 and seq 2, the next IDR, carries 6000.
                byte[] nal = seq % 2 == 0 ? IDR : P;
                // Channel 0; RTP version 2, marker, type 96, sequence, 90 kHz time, SSRC; one NAL.
                out.write(ByteBuffer.allocate(16 + nal.length).put((byte) '$').put((byte) 0).putShort((short) (12 + nal.length))
                        .put((byte) 0x80).put((byte) (0x80 | 96)).putShort((short) seq).putInt(seq * 3000).putInt(1).put(nal).array());
            }
        } catch (Exception closed) {
            // the client left or the test closed the camera
        }
    }

    // A motion event on a camera with local recording records the camera's RTSP stream into an H.264 file.
    @Test
    public void motionEventRecordsTheRtspCameraToAFile() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        U_2 storage = storage(ctx);
        // Binds port 8554 on the loopback address, the port in the stream URI that liveView
        // stores, with a backlog of one. Closing the socket when the try ends stops the camera
        // thread's send loop.
        try (ServerSocket camera = new ServerSocket(8554, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> fakeCamera(camera)).start();
            StreamPlayer player = StreamPlayerTest.liveView(new JSONObject().put("name", "Gate")).player;
            // Local recording is set on the player's own camera config before the motion event is
            // raised.
            player.streamSource.config.eventActionLocalRecording = true;
            MotionDetectService service = Robolectric.setupService(MotionDetectService.class);
            service.dashboardActive = true;
            // The motion event is raised directly on the service; idling then runs whatever
            // main-thread work it caused.
            service.onMotionDetected(player.streamSource, null);
            shadowOf(Looper.getMainLooper()).idle();

            File folder = new File(storage.a, "recordings/Gate");
            byte[] expected = startCoded(IDR, P);
            // Polls in real time, up to 100 × 50 ms = 5 s, because the stream arrives on another
            // thread. The loop stops once the first file holds at least the 20 bytes of the
            // expected prefix.
            for (int i = 0; i < 100 && (folder.listFiles() == null || folder.listFiles().length == 0
                    || folder.listFiles()[0].length() < expected.length); i++) {
                Thread.sleep(50);
            }
            // The camera is still sending, so the file can hold more frames than the two checked.
            player.stopRecording();
            // The file starts at a key frame, with each frame in Annex-B form.
            byte[] recorded = Files.readAllBytes(folder.listFiles()[0].toPath());
            // Only the first 20 bytes are compared, since the alternating IDR and P packets can
            // extend the file past them.
            assertArrayEquals(expected, Arrays.copyOf(recorded, expected.length));
        }
    }
}
