package app.camera.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.jaldario.ap.dorlador.tv.AddCameraActivityTv;
import com.sun.net.httpserver.HttpServer;

import discovery.AppComponents;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The web setup assistant as a browser on the LAN uses it: the TV add-camera screen starts it on 5566.
@RunWith(RobolectricTestRunner.class)
public class AddCameraAssistTest {
    /**
     * Every test uses the same fixed port, so two runs on one machine wait for each other in
     * setUp.
     */
    private static final String BASE = "http://127.0.0.1:5566";
    private ActivityController<AddCameraActivityTv> tv;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance stops this test from reusing components built in an earlier
        // test.
        AppComponents.instance = null;
        // The wait lasts up to 600 × 100 ms, which is 60 seconds.
        for (int i = 0; i < 600 && portOpen(); i++) {
            Thread.sleep(100); // another run's assistant still holds the port
        }
        // setup() drives the activity through create, start and resume.
        tv = Robolectric.buildActivity(AddCameraActivityTv.class).setup();
        // The wait lasts up to 5 seconds and ends as soon as the port accepts. If it never opens,
        // the first request fails to connect.
        for (int i = 0; i < 100 && !portOpen(); i++) {
            Thread.sleep(50);
        }
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the activity has to release the port. The loop below then gives it up to 5
        // seconds.
        tv.pause().stop().destroy();
        for (int i = 0; i < 100 && portOpen(); i++) {
            Thread.sleep(50);
        }
    }

    // A browser adds a generic RTSP camera through the served form; it is stored and listed.
    @Test
    public void addsGenericRtspCameraThroughTheServedForm() throws Exception {
        String menu = get("/");
        assertTrue(menu.contains("/add_camera_generic"));
        Map<String, String> form = new HashMap<>();
        form.put("camera_name_param", "Gate");
        form.put("rtspAddress", "rtsp://127.0.0.1:8554/live");
        form.put("userName", "u");
        form.put("userPassword", "p");
        // submit fails unless all four keys are fields of the served form.
        String list = submit(get("/add_camera_generic"), form);
        assertTrue(list, list.contains("<td>Gate</td>"));
        JSONObject camera = stored().getJSONObject(0);
        assertEquals("Gate", camera.getString("name"));
        assertEquals("rtsp://127.0.0.1:8554/live", camera.getJSONArray("profiles").getJSONObject(0).getString("streamUri"));
    }

    // A login typed only into the address becomes the camera's login; the stored address holds none.
    @Test
    public void loginInTheRtspAddressBecomesTheCamerasLogin() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("camera_name_param", "Porch");
        form.put("rtspAddress", "rtsp://admin:pw@127.0.0.1:8554/live");
        form.put("userName", "");
        form.put("userPassword", "");
        // The login fields exist but are empty, so user and password can only come from the
        // admin:pw user info. That user info is stripped from the stored stream URI.
        assertTrue(submit(get("/add_camera_generic"), form).contains("<td>Porch</td>"));
        JSONObject camera = stored().getJSONObject(0);
        assertEquals("admin", camera.getString("user"));
        assertEquals("pw", camera.getString("password"));
        assertEquals("rtsp://127.0.0.1:8554/live", camera.getJSONArray("profiles").getJSONObject(0).getString("streamUri"));
    }

    // Brand and model pages lead to a form whose camera gets the catalog's URLs, the channel
    // in its place and the brand as manufacturer; a second camera of the same name is refused.
    @Test
    public void addsCameraByBrandAndModel() throws Exception {
        String brands = get("/add_camera_brand");
        // link takes the first href that contains the brand's query, which is the brand page's
        // link to that brand's models.
        String models = get(link(brands, "b=Hikvision"));
        // The page writes & between query parameters as &amp; inside the attribute, which must be
        // turned back into & before the URL is requested.
        String formPage = get(link(models, "m=DS-2CD2143G0-I").replace("&amp;", "&"));
        Map<String, String> form = new HashMap<>();
        form.put("camera_name_param", "Yard");
        form.put("cameraAddress", "127.0.0.1");
        form.put("cameraChannel", "2");
        form.put("userName", "admin");
        form.put("userPassword", "pw");
        assertTrue(submit(formPage, form).contains("<td>Yard</td>"));
        JSONObject camera = stored().getJSONObject(0);
        assertEquals("Hikvision", camera.getJSONObject("info").getString("manufacturer"));
        assertEquals("DS-2CD2143G0-I", camera.getJSONObject("info").getString("model"));
        JSONObject profile = camera.getJSONArray("profiles").getJSONObject(0);
        // The channel field value 2 shows up as 201 in both URLs. The snapshot URL also carries
        // admin:pw as user info, while the stream URL does not.
        assertEquals("rtsp://127.0.0.1/Streaming/Channels/201", profile.getString("streamUri"));
        assertEquals("http://admin:pw@127.0.0.1/ISAPI/Streaming/channels/201/picture", profile.getString("snapshotUri"));
        // Posting the same form again under the same name must leave the list page without the row
        // and the stored list at one camera.
        String again = submit(formPage, form);
        assertFalse(again, again.contains("<td>Yard</td>"));
        assertEquals(1, stored().length());
    }

    // Settings saved on the camera page persist; the encrypted backup brings a removed camera back.
    @Test
    public void savesSettingsAndRestoresRemovedCameraFromBackup() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("camera_name_param", "Door");
        // The & in this query survives because submit URL-encodes every value.
        form.put("rtspAddress", "rtsp://127.0.0.1/cam/realmonitor?channel=1&subtype=0");
        String list = submit(get("/add_camera_generic"), form);
        Map<String, String> settings = new HashMap<>();
        settings.put("camera_new_name_param", "Porch");
        settings.put("main_profile_param", "Profile2g");
        settings.put("multiview_profile_param", "Profile2g");
        settings.put("camera_multiview_param", "on");
        // This follows the first settings link on the list page, which is the only camera's.
        assertTrue(submit(get(link(list, "/settings_")), settings).contains("<td>Porch</td>"));
        JSONObject config = stored().getJSONObject(0).getJSONObject("config");
        assertEquals("Profile2g", config.getString("selectedProfile"));
        assertTrue(config.getBoolean("multiviewEnabled"));

        // getHeaderField sends the GET and reads the headers, and read below then reads the body.
        HttpURLConnection export = (HttpURLConnection) new URL(BASE + "/export_").openConnection();
        assertTrue(export.getHeaderField("Content-Disposition").contains(".acv"));
        String backup = read(export);
        // The plain camera name must not appear in the export text.
        assertFalse(backup.contains("Porch"));
        // The discovery_done page lists a remove link for each camera, and a GET on that link
        // removes it.
        assertFalse(get(link(get("/discovery_done"), "/remove_camera")).contains("Porch"));
        assertEquals(0, stored().length());
        // The backup goes through a UTF-8 String on both reading and upload, so the round trip
        // only holds while the export is text.
        assertTrue(upload("/submit_import_", "file", backup).contains("<td>Porch</td>"));
        assertEquals("Profile2g", stored().getJSONObject(0).getJSONObject("config").getString("selectedProfile"));
    }

    // The ONVIF form probes the camera (a fake on loopback) and opens the new camera's settings;
    // a refresh probes it again and updates the stored camera in place.
    @Test
    public void addsAndRefreshesOnvifCamera() throws Exception {
        // An AtomicReference lets the server's handler thread see the stream URI that the test
        // changes later.
        AtomicReference<String> stream = new AtomicReference<>("rtsp://127.0.0.1:8554/p1");
        // Port 0 picks a free port, and a backlog of 0 asks for the system default.
        HttpServer camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        camera.createContext("/", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String xaddr = "http://127.0.0.1:" + camera.getAddress().getPort() + "/onvif/";
            // One handler serves every path. It picks the reply from the SOAP operation named in
            // the request body, checked in this order, and anything else gets the snapshot URI.
            String body = request.contains("GetServices")
                    ? "<tds:GetServicesResponse><tds:Service><tds:Namespace>http://www.onvif.org/ver10/device/wsdl</tds:Namespace><tds:XAddr>" + xaddr
                    + "device_service</tds:XAddr></tds:Service><tds:Service><tds:Namespace>http://www.onvif.org/ver10/media/wsdl</tds:Namespace><tds:XAddr>"
                    + xaddr + "media</tds:XAddr></tds:Service></tds:GetServicesResponse>"
                    : request.contains("GetDeviceInformation")
                    ? "<tds:GetDeviceInformationResponse><tds:Manufacturer>Acme</tds:Manufacturer><tds:Model>Eye 2</tds:Model></tds:GetDeviceInformationResponse>"
                    : request.contains("GetProfiles")
                    ? "<trt:GetProfilesResponse><trt:Profiles token=\"p1\"><tt:Name>Main</tt:Name><tt:VideoEncoderConfiguration><tt:Encoding>H264</tt:Encoding>"
                    + "<tt:Resolution><tt:Width>1280</tt:Width><tt:Height>720</tt:Height></tt:Resolution></tt:VideoEncoderConfiguration></trt:Profiles></trt:GetProfilesResponse>"
                    : request.contains("GetStreamUri")
                    ? "<trt:GetStreamUriResponse><trt:MediaUri><tt:Uri>" + stream.get() + "</tt:Uri></trt:MediaUri></trt:GetStreamUriResponse>"
                    : "<trt:GetSnapshotUriResponse><trt:MediaUri><tt:Uri>http://127.0.0.1/snap.jpg</tt:Uri></trt:MediaUri></trt:GetSnapshotUriResponse>";
            // Each body is wrapped in a SOAP envelope that declares the tds, trt and tt prefixes
            // the bodies use.
            byte[] reply = ("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\""
                    + " xmlns:trt=\"http://www.onvif.org/ver10/media/wsdl\" xmlns:tt=\"http://www.onvif.org/ver10/schema\"><s:Body>" + body + "</s:Body></s:Envelope>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/soap+xml");
            // The exact body length is sent with the status, before the body is written.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        camera.start();
        try {
            Map<String, String> form = new HashMap<>();
            form.put("camera_name_param", "Hall");
            form.put("cameraAddress", "127.0.0.1:" + camera.getAddress().getPort());
            form.put("userName", "admin");
            form.put("userPassword", "pw");
            String progress = submit(get("/add_camera_onvif"), form);
            String settings = get(link(progress, "/submit_add_onvif"));
            // The selected option pairs the profile token p1 with its name and resolution, Main
            // 1280x720.
            assertTrue(settings, settings.contains("<option value=\"p1\" selected=\"selected\">Main 1280x720"));
            JSONObject stored = stored().getJSONObject(0);
            assertEquals("Hall", stored.getString("name"));
            assertEquals("Acme", stored.getJSONObject("info").getString("manufacturer"));
            assertEquals("rtsp://127.0.0.1:8554/p1", stored.getJSONArray("profiles").getJSONObject(0).getString("streamUri"));
            // Changing the URI the server returns proves that a refresh queries the camera again.
            stream.set("rtsp://127.0.0.1:8554/p1b");
            assertTrue(get(link(get("/discovery_done"), "/refresh_camera")).contains("<option value=\"p1\""));
            // A single entry shows the refresh replaced the camera instead of adding a second one.
            assertEquals(1, stored().length());
            assertEquals("rtsp://127.0.0.1:8554/p1b", stored().getJSONObject(0).getJSONArray("profiles").getJSONObject(0).getString("streamUri"));
        } finally {
            camera.stop(0);
        }
    }

    // The help and support pages fill every placeholder of their templates; the log downloads.
    @Test
    public void helpPagesAreFilledInAndLogDownloads() throws Exception {
        for (String path : new String[] {"/help", "/ah", "/ah?cameraDiscovery=onvif&cameraAddress=127.0.0.1"}) {
            String page = get(path);
            // (?s) lets .* span line breaks. Any {name} still on the page, for example
            // {cameraName}, counts as an unfilled placeholder and fails the test.
            assertFalse(path + page, page.matches("(?s).*\\{[a-zA-Z_.]+\\}.*"));
        }
        assertTrue(get("/help").contains("href=\"/log\""));
        HttpURLConnection log = (HttpURLConnection) new URL(BASE + "/log").openConnection();
        // Only the download's file name prefix is checked; the body is never read.
        assertTrue(log.getHeaderField("Content-Disposition").contains("cameraview-diag-"));
    }

    /**
     * If the key is missing, the default "[]" gives an empty array.
     */
    private static JSONArray stored() throws Exception {
        return new JSONArray(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("CAMERA_LIST_1", "[]"));
    }

    private static String link(String page, String part) {
        // The pattern matches the first href containing part, and Pattern.quote makes characters
        // such as ? and . match literally.
        Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(page);
        assertTrue(page, m.find());
        // Spaces are escaped by hand because URL does not encode them.
        return m.group(1).replace(" ", "%20");
    }

    // Posts the page's form as a browser would: its hidden values, with the given fields filled in.
    private static String submit(String page, Map<String, String> values) throws Exception {
        // Only the first form written exactly as method then action is found, and its action
        // becomes the post path.
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\"").matcher(page);
        assertTrue(page, action.find());
        Map<String, String> fields = new HashMap<>();
        // The pattern captures each input or select name and, when it follows the name, its value.
        // A field named in values takes the given text; otherwise its served value is kept.
        // Unnamed-value fields that are not in values are left out.
        Matcher input = Pattern.compile("<(?:input|select)[^>]* name=\"([^\"]+)\"(?:[^>]* value=\"([^\"]*)\")?").matcher(page);
        while (input.find()) {
            if (values.containsKey(input.group(1))) {
                fields.put(input.group(1), values.get(input.group(1)));
            } else if (input.group(2) != null) {
                fields.put(input.group(1), input.group(2));
            }
        }
        // Every requested field must exist on the form, so a renamed form field fails here instead
        // of being silently dropped.
        assertTrue(fields.keySet() + " lacks " + values.keySet(), fields.keySet().containsAll(values.keySet()));
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            // Values are URL-encoded, while keys are sent as they are; the field names used here
            // need no encoding.
            body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return post(action.group(1), "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String upload(String path, String field, String content) throws Exception {
        // A fixed boundary, XX, is used, so the uploaded content must not contain it.
        String body = "--XX\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"b.acv\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n" + content + "\r\n--XX--\r\n";
        return post(path, "multipart/form-data; boundary=XX", body.getBytes(StandardCharsets.UTF_8));
    }

    private static boolean portOpen() {
        // The port counts as open when a plain TCP connect succeeds.
        try (Socket s = new Socket("127.0.0.1", 5566)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String get(String path) throws Exception {
        return read((HttpURLConnection) new URL(BASE + path).openConnection());
    }

    private static String post(String path, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body);
        }
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        // The timeout covers slow pages such as the ONVIF probe. Any status other than 200 fails
        // before the body is read.
        c.setReadTimeout(30000);
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toString("UTF-8");
        }
    }
}
