/*
 * Drives MotionDetectService end to end against a local HTTP server that answers as an ONVIF
 * camera and records every SOAP body in order. Each test stores camera Gate, whose device-service
 * and snapshot URIs point at that server, then binds the service the way the app does through
 * ConfigManager. Events come in as raw FTP uploads on 2221 or as HTTP posts to the listener on
 * 8061. The tests then check the SOAP traffic, the stored subscription list, broadcasts, archived
 * frames, speech, tones and uploads. setUp clears the static singletons so each test reads only
 * its own preferences, and tearDown destroys the service so its ports close before the next test.
 */
package com.jaldario.ap.dorlador.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import app.camera.ConfigManager;
import app.dropbox.DropboxClient;
import app.motion.diff.DiagnosticsLog;

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.jaldario.ap.dorlador.tv.CameraListActivityTv;
import com.jaldario.ap.dorlador.tv.CameraListActivityTvTest;
import com.sun.net.httpserver.HttpServer;

import discovery.AppComponents;
import discovery.PanTiltRange;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class MotionDetectServiceTest {
    private Application app;
    /**
     * Bound to port 0, so the system picks a free port; every URL handed to the app reads it back
     * from getAddress().
     */
    private HttpServer camera;
    /**
     * Handler threads of the HTTP server append while the test thread reads, hence the
     * copy-on-write list.
     */
    private final List<String> soap = new CopyOnWriteArrayList<>();
    /**
     * Set by whichever helper creates the service; a test that destroys the service itself sets it
     * to null so tearDown does not destroy it twice.
     */
    private ServiceController<MotionDetectService> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every cached instance is dropped, so the next lookups build fresh ones from this test's
        // preferences.
        AppComponents.instance = null;
        ConfigManager.instance = null;
        core.CameraController.instance = null;
        PanTiltRange.subscriptionInstance = null;
        MotionDetectService.aiVisionService = null;
        // The fake ONVIF camera: answers Subscribe with a subscription reference, and Unsubscribe.
        camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Any body that does not contain Unsubscribe is answered as a Subscribe. The reference it
        // returns, /sub/1 on this same server, makes later Unsubscribe calls come back here as
        // well.
        camera.createContext("/", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            soap.add(body);
            String reply = body.contains("Unsubscribe") ? "<UnsubscribeResponse/>"
                    : "<SubscribeResponse><wsnt:SubscriptionReference><wsa:Address>http://127.0.0.1:" + camera.getAddress().getPort()
                    + "/sub/1</wsa:Address></wsnt:SubscriptionReference></SubscribeResponse>";
            byte[] out = ("<s:Envelope><s:Body>" + reply + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
            // The reply length is known in advance, so it is sent as a fixed-length body rather
            // than chunked.
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        camera.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        camera.stop(0);
    }

    /**
     * The config argument is spliced into the JSON unquoted, so callers must pass a complete JSON
     * object.
     */
    private void storeCamera(String config) {
        String json = "[{\"name\":\"Gate\",\"ip\":\"127.0.0.1\",\"servicesPath\":\"http://127.0.0.1:" + camera.getAddress().getPort()
                + "/onvif/device_service\",\"info\":{},\"profiles\":[{\"name\":\"main\",\"token\":\"p0\",\"snapshotUri\":\"http://127.0.0.1:"
                + camera.getAddress().getPort() + "/snap.jpg\"}],\"config\":" + config + "}]";
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("CAMERA_LIST_1", json).commit();
    }

    // The TV settings start the FTP service; the phone's event settings bind the service when a camera needs it.
    private MotionDetectService bindAsTheApp(boolean ftp) {
        controller = Robolectric.buildService(MotionDetectService.class).create();
        // Registering the binder makes ConfigManager's bindService receive this exact instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MotionDetectService.class),
                controller.get().onBind(new Intent(app, MotionDetectService.class)));
        if (ftp) {
            ConfigManager.getInstance().startFtpService(app);
        } else {
            // bindIfNeeded binds only when a stored camera needs the service, which the ONVIF
            // flags in the stored config provide.
            ConfigManager.getInstance().bindIfNeeded(app);
        }
        // The service connection is delivered on the main looper, so it must run before getService
        // can return the instance.
        shadowOf(Looper.getMainLooper()).idle();
        return ConfigManager.getInstance().getService();
    }

    private String prefs() {
        // Returns the stored JSON array of subscriptions, or an empty string when none has ever
        // been stored.
        return PreferenceManager.getDefaultSharedPreferences(app).getString("SUBSCRIPTION_LIST_2", "");
    }

    /**
     * FTP multi-line replies put a hyphen after the code on every line but the last, for example
     * "220-Hello" and then "220 Ready"; hyphen lines are skipped and the final line, or null at
     * end of stream, is returned.
     */
    private static String line(BufferedReader in) throws Exception {
        String l = in.readLine();
        while (l != null && l.length() > 3 && l.charAt(3) == '-') {
            l = in.readLine();
        }
        return l;
    }

    private static void send(PrintWriter out, String cmd) {
        // FTP commands end in CRLF; println would use the platform line separator instead.
        out.print(cmd + "\r\n");
        out.flush();
    }

    // A camera upload through the FTP server on 2221, as a camera does it: anonymous login, passive STOR.
    private static void ftpUpload(String name, byte[] bytes) throws Exception {
        try (Socket s = new Socket("127.0.0.1", 2221)) {
            s.setSoTimeout(5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            PrintWriter out = new PrintWriter(s.getOutputStream());
            // Consumes the server's greeting, so each later read pairs with the command just sent.
            line(in);
            send(out, "USER anonymous");
            line(in);
            send(out, "PASS cam@");
            // Code 230 means logged in, so anonymous login must be allowed.
            assertTrue(line(in).startsWith("230"));
            send(out, "PASV");
            String pasv = line(in);
            // The passive reply carries six numbers in parentheses, four for the host and two for
            // the port, and the port is p1 × 256 + p2; for example (127,0,0,1,8,174) gives 8 × 256
            // + 174 = 2222.
            String[] p = pasv.substring(pasv.indexOf('(') + 1, pasv.indexOf(')')).split(",");
            // The data socket is opened before STOR and closed at the end of this block; the close
            // marks the end of the file, and only after it does the server send 226.
            try (Socket data = new Socket("127.0.0.1", Integer.parseInt(p[4]) * 256 + Integer.parseInt(p[5]))) {
                send(out, "STOR " + name);
                // Reads the preliminary reply to STOR before any bytes are written on the data
                // connection.
                line(in);
                data.getOutputStream().write(bytes);
            }
            assertTrue(line(in).startsWith("226"));
            send(out, "QUIT");
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Waits up to 200 × 50 ms = 10 s and returns silently on timeout; the caller's following
        // assertion reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    /**
     * Counts every matching broadcast sent since the test began, not only new ones, so the totals
     * are cumulative.
     */
    private int broadcasts(String cameraName) {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("MOTION_DETECTION_EVENT".equals(intent.getAction()) && cameraName.equals(intent.getStringExtra("MOTION_DETECTION_CAMERA_NAME"))) {
                n++;
            }
        }
        return n;
    }

    /**
     * A solid 64×48 frame compressed at quality 90; two calls with the same color give identical
     * frames, which lets tests send an unchanged frame.
     */
    private static byte[] jpeg(int color) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        frame.eraseColor(color);
        frame.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Returns only once ftpService holds an FtpServer that is not stopped, or after the 10 s wait,
     * so uploads right after it are not refused.
     */
    private MotionDetectService startWithFtp(String config) throws Exception {
        storeCamera(config);
        MotionDetectService service = bindAsTheApp(true);
        ConfigManager.getInstance().bindAndSendIntent(app, new Intent("CAMERA_VIEW_DASHBOARD_ACTIVE"));
        waitFor(() -> service.ftpService != null && service.ftpService.target != null
                && !((FtpServer) service.ftpService.target).isStopped());
        return service;
    }

    private File[] archived() {
        // listFiles returns null when the directory does not exist yet, which is mapped to an
        // empty array.
        File[] files = new File(app.getFilesDir(), "archsnap/Gate").listFiles();
        return files == null ? new File[0] : files;
    }

    // Started through ConfigManager, the service subscribes the camera to ONVIF events pushed to
    // its listener on 8061, turns a camera's FTP upload into a motion event, and unsubscribes on stop.
    @Test
    public void subscribesTurnsFtpUploadIntoEventAndUnsubscribes() throws Exception {
        startWithFtp("{\"eventsSubscribeOnvif\":true,\"eventsSubscribeHttp\":true,\"eventsSubscribeFtp\":true}");
        // The stored JSON escapes slashes, so /sub/1 appears as sub\/1.
        waitFor(() -> prefs().contains("sub\\/1"));
        // The first request is the Subscribe, and its consumer address names this device's
        // listener on port 8061.
        assertTrue(soap.get(0).contains("<Subscribe ") && soap.get(0).contains(":8061</Address>"));
        assertTrue(prefs().contains("\"cameraName\":\"Gate\""));
        ftpUpload("notes.txt", new byte[]{1});
        // Two uploads are sent but exactly one event is expected; only this JPEG-headed snap.jpg
        // produces it, and notes.txt produces none.
        ftpUpload("snap.jpg", new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        waitFor(() -> broadcasts("Gate") > 0);
        assertEquals(1, broadcasts("Gate"));

        // Destroying the service must send the Unsubscribe and shut the FTP server down.
        controller.destroy();
        controller = null;
        waitFor(() -> soap.size() > 1);
        // The Unsubscribe is addressed to the reference returned by the earlier Subscribe.
        assertTrue(soap.get(1).contains("Unsubscribe") && soap.get(1).contains("/sub/1</wsa:To>"));
        // After unsubscribing, the stored list is an empty JSON array rather than a missing key.
        assertEquals("[]", prefs());
        // A refused connection on 2221 shows the FTP server released the port.
        try (Socket s = new Socket("127.0.0.1", 2221)) {
            fail("the FTP server still listens");
        } catch (ConnectException expected) {
        }
    }

    // The launcher binds the service at start: a camera with ONVIF events on is subscribed and 8061 answers.
    @Test
    public void launcherStartsTheService() throws Exception {
        storeCamera("{\"eventsSubscribeOnvif\":true}");
        controller = Robolectric.buildService(MotionDetectService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MotionDetectService.class),
                controller.get().onBind(new Intent(app, MotionDetectService.class)));
        CameraListActivityTvTest.tv(true);
        // The launcher is created after the binder is registered, so the bind it makes at start
        // receives this service.
        Robolectric.buildActivity(CameraListActivityTv.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> prefs().contains("sub\\/1"));
        assertTrue(soap.stream().anyMatch(body -> body.contains("<Subscribe ") && body.contains(":8061</Address>")));
        // The Socket constructor throws if nothing listens on 8061, which fails the test.
        new Socket("127.0.0.1", 8061).close();
    }

    // An event pushed to 8061 renews a subscription that ends within two hours: unsubscribe, then subscribe again.
    @Test
    public void eventOnListenerRenewsExpiringSubscription() throws Exception {
        storeCamera("{\"eventsSubscribeOnvif\":true}");
        // A stored subscription ending 3600000 ms (one hour) from now, which lies inside the
        // two-hour renewal window.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SUBSCRIPTION_LIST_2", "[{\"cameraName\":\"Gate\","
                + "\"subscriptionRef\":\"http://127.0.0.1:" + camera.getAddress().getPort() + "/sub/old\",\"ip\":\"127.0.0.1\","
                + "\"terminationDate\":" + (System.currentTimeMillis() + 3600000L) + "}]").commit();
        assertNotNull(bindAsTheApp(false));
        // Binding alone sends nothing; renewal waits for an incoming event.
        assertTrue(soap.isEmpty());
        try (Socket s = new Socket("127.0.0.1", 8061)) {
            // A hand-written HTTP request: Content-Length 20 covers the 17 characters of
            // <tt:MotionAlarm/> plus three spaces.
            s.getOutputStream().write(("POST / HTTP/1.1\r\nContent-Length: 20\r\n\r\n<tt:MotionAlarm/>   ").getBytes());
            s.setSoTimeout(5000);
            // Only the status line is read, to confirm that the listener accepted the post.
            assertEquals("HTTP/1.1 200 OK", new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
        }
        waitFor(() -> soap.size() > 1);
        // The old subscription is cancelled first and the new one requested second; the order is
        // part of the check.
        assertTrue(soap.get(0).contains("Unsubscribe") && soap.get(0).contains("/sub/old</wsa:To>"));
        assertTrue(soap.get(1).contains("<Subscribe "));
        waitFor(() -> prefs().contains("sub\\/1"));
        // The stored list now holds the new reference in place of the old one.
        assertTrue(prefs().contains("sub\\/1") && !prefs().contains("sub\\/old"));
    }

    // A motion event beeps, speaks and broadcasts the camera's phrase and archives the frame in archsnap/Gate;
    // a second event from the camera within 3 s is dropped.
    @Test
    public void motionEventReactsOnceWithinDebounce() throws Exception {
        MotionDetectService service = startWithFtp("{\"eventsSubscribeFtp\":true,\"eventActionStoreSnapshot\":true,"
                + "\"eventsActionSound\":true,\"eventsActionSpeak\":true,\"eventsActionSpeakPhrase\":\"Someone at the gate\"}");
        ftpUpload("a.jpg", jpeg(Color.BLACK));
        // The second upload is sent only after the first has been archived, so it falls within 3 s
        // of a handled event.
        waitFor(() -> archived().length > 0);
        ftpUpload("b.jpg", jpeg(Color.BLACK));
        // A pause of half a second gives the second upload time to be processed, so the single
        // broadcast and single file show it was dropped.
        Thread.sleep(500);
        assertEquals(1, broadcasts("Gate"));
        assertEquals(1, archived().length);
        assertTrue(archived()[0].getName().endsWith(".jpg") && archived()[0].length() > 0);
        String title = "Someone at the gate";
        // The service's presets field is cast to TextToSpeech so its shadow can report the last
        // spoken text.
        assertEquals(title, shadowOf((TextToSpeech) service.ttsService.presets).getLastSpokenText());
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        // The most recent broadcast is taken as the event just sent.
        Intent event = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(title, event.getStringExtra("MOTION_DETECTION_EVENT_DETAILS_1"));
    }

    // Past 100 archive requests the archive is trimmed to the size limit, newest files kept.
    @Test
    public void archiveIsTrimmedToLimitAfterHundredRequests() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("configuration.snapshots.size.limit", 1).commit();
        File dir = new File(app.getFilesDir(), "archsnap/Gate");
        dir.mkdirs();
        File old = new File(dir, "old.jpg");
        File mid = new File(dir, "mid.jpg");
        java.nio.file.Files.write(old.toPath(), new byte[600000]);
        java.nio.file.Files.write(mid.toPath(), new byte[600000]);
        // The old file is 172800000 ms (48 h) old and the middle file 86400000 ms (24 h); trimming
        // orders files by modification time.
        old.setLastModified(System.currentTimeMillis() - 172800000L);
        mid.setLastModified(System.currentTimeMillis() - 86400000L);
        ((java.util.concurrent.atomic.AtomicInteger) DiagnosticsLog.getCounterInstance().handler).set(101);
        startWithFtp("{\"eventsSubscribeFtp\":true,\"eventActionStoreSnapshot\":true}");
        ftpUpload("a.jpg", jpeg(Color.BLACK));
        // The expected end state: old.jpg deleted, with mid.jpg and the new frame kept.
        waitFor(() -> archived().length == 2 && !old.exists());
        assertTrue(mid.exists() && !old.exists());
        assertEquals(2, archived().length);
    }

    // The AI module is not installed, so loading it leaves no AI handler: detection answers
    // with no result and a camera's motion event takes no snapshot.
    @Test
    public void withoutAiModuleDetectionGivesNoResult() throws Exception {
        storeCamera("{\"eventsSubscribeOnvif\":true,\"eventsSubscribeHttp\":true,\"aiObjectRecognition\":true,"
                + "\"aiSmartEnabled\":true,\"eventActionStoreSnapshot\":true}");
        assertNotNull(bindAsTheApp(false));
        // The module was never installed here, so AI initialisation leaves the static handler
        // null.
        ConfigManager.getInstance().bindAndSendIntent(app, new Intent("INIT_AIVISION_DETECTION"));
        assertNull(MotionDetectService.aiVisionService);
        List<Object> results = new CopyOnWriteArrayList<>();
        MotionDetectService.detectWithAi(app, AppComponents.get(app).getCameraStore().findByName("Gate"),
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888), true,
                r -> results.add(String.valueOf(r)), new timing.OpTimer("t"));
        // The callback runs once with a null result, turned into the string "null".
        assertEquals(java.util.Collections.singletonList("null"), results);
        ConfigManager.getInstance().bindAndSendIntent(app, new Intent("CAMERA_VIEW_DASHBOARD_ACTIVE"));
        try (Socket s = new Socket("127.0.0.1", 8061)) {
            s.getOutputStream().write(("POST / HTTP/1.1\r\nContent-Length: 20\r\n\r\n<tt:MotionAlarm/>   ").getBytes());
            s.setSoTimeout(5000);
            // Reading the status line just waits until the listener has handled the event.
            new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
        }
        Thread.sleep(500);
        // With AI recognition on and no handler, the event leads to neither a broadcast nor a
        // snapshot.
        assertEquals(0, broadcasts("Gate"));
        assertEquals(0, archived().length);
    }

    // With the AI module installed, a camera with AI on reacts through the module to a
    // changed frame (its snapshot on an ONVIF event after FTP uploads): archive, speech, beep, broadcast,
    // event log row, Dropbox upload and a push attempt to the paired phone, which fails without the
    // push credentials; the first frame and an unchanged one give none.
    @Test
    public void changedFrameThroughAiModuleGivesReactions() throws Exception {
        // HttpServer picks the longest matching path, so snapshot requests get a white frame while
        // all other requests still reach the SOAP handler.
        camera.createContext("/snap.jpg", ex -> {
            byte[] out = jpeg(Color.WHITE);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        // Requests the module under the name aivison; idling the looper lets the install callbacks
        // run before the service starts.
        SplitInstallManagerFactory.create(app).startInstall(
                SplitInstallRequest.newBuilder().addModule("aivison").build());
        shadowOf(Looper.getMainLooper()).idle();
        app.camera2.CameraConfig2 settings = core.CameraController.getInstance().getConfig(app);
        settings.dropboxAccessToken = "sl.t8token";
        core.CameraController.getInstance().saveSettings(app, settings);
        DropboxClient.files.clear();
        discovery.StorageManager.instance = null;
        PanTiltRange.sharedInstance = null;
        // A paired phone with token t1 gives the service a push target; the push then fails
        // without credentials, as asserted at the end.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PAIRED_DEVICE_LIST_1", "[{\"model\":\"Phone\",\"token\":\"t1\"}]").commit();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Reports 1 << 30 bytes (1 GiB) of available memory to code that reads ActivityManager's
        // memory info.
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

        MotionDetectService service = startWithFtp("{\"eventsSubscribeFtp\":true,\"eventsSubscribeHttp\":true,\"aiObjectRecognition\":true,"
                + "\"aiSmartEnabled\":true,\"eventActionStoreSnapshot\":true,\"eventActionStoreCloud\":true,\"eventsActionSound\":true,"
                + "\"eventsActionSpeak\":true,\"eventsActionNotification\":true}");
        // The executor's completed-task count is used as a progress counter for AI work.
        java.util.concurrent.ThreadPoolExecutor ai = MotionDetectService.aiVisionService.getExecutor();
        ftpUpload("a.jpg", jpeg(Color.BLACK));
        // The first upload completes two tasks, and the identical second frame brings the total to
        // three.
        waitFor(() -> ai.getCompletedTaskCount() == 2);
        ftpUpload("b.jpg", jpeg(Color.BLACK));
        waitFor(() -> ai.getCompletedTaskCount() == 3);
        assertEquals(3, ai.getCompletedTaskCount());
        // A sum of zero shows that neither the first frame nor the unchanged one caused a
        // broadcast or an archived file.
        assertEquals(0, broadcasts("Gate") + archived().length);

        try (Socket s = new Socket("127.0.0.1", 8061)) {
            // The snapshot fetched for this event is white, unlike the black uploads, so the frame
            // differs from the last one.
            s.getOutputStream().write(("POST / HTTP/1.1\r\nContent-Length: 20\r\n\r\n<tt:MotionAlarm/>   ").getBytes());
        }
        File events = new File(app.getFilesDir(), "aievents_1.db");
        // Waits until both the event log file and the cloud upload exist, the two reactions that
        // finish last.
        waitFor(() -> events.length() > 0 && !DropboxClient.files.isEmpty());
        assertTrue(broadcasts("Gate") > 0 && archived().length > 0);
        assertTrue(shadowOf((TextToSpeech) service.ttsService.presets).getLastSpokenText().contains("Gate"));
        assertTrue(ShadowToneGenerator.getPlayedTones().size() > 0);
        assertTrue(new String(java.nio.file.Files.readAllBytes(events.toPath())).contains("|Gate"));
        // The first path in the map's sort order lies in the camera's folder.
        assertTrue(DropboxClient.files.firstKey().startsWith("/Gate/"));
        // The log entry records that a push to the paired phone was attempted.
        assertTrue(DiagnosticsLog.getLogInstance().getLogText().contains("myfcmsendmsg"));
    }
}
