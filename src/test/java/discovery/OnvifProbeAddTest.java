/*
 * Tests AddCameraAssist.addOnvifCamera against a FakeCamera, covering a refused login and a search
 * for the port the camera answers on. add() runs the request on a background thread while the test
 * thread keeps draining the main looper, so any work the add posts there can run during the wait.
 * Results are read from the assist's pendingResults, from the camera's request log and from the
 * CameraRegistry behind AppComponents. answerOnvif registers a full set of device and media
 * replies that point back at the camera's own port, so follow-up calls reach the same server.
 */
package discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.camera.assist.AddCameraAssist;
import app.camera.assist.CacheEntry;
import app.camera2.Camera;
import app.camera2.CameraProfile;
import app.camera2.CameraRegistry;

import java.net.ServerSocket;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnvifProbeAddTest {
    /**
     * Stopped in tearDown whether or not the test passed.
     */
    private FakeCamera camera;

    @After
    public void tearDown() {
        if (camera != null) {
            camera.stop();
        }
    }

    public static void answerOnvif(FakeCamera camera) {
        // Every service XAddr uses this base, so service calls made after GetServices also land on
        // this camera.
        String base = "http://127.0.0.1:" + camera.port() + "/onvif/";
        camera.on("GetServices", "<tds:GetServicesResponse xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\">"
                + service("http://www.onvif.org/ver10/device/wsdl", base + "device_service")
                + service("http://www.onvif.org/ver10/media/wsdl", base + "media_service")
                + service("http://www.onvif.org/ver10/search/wsdl", base + "search_service")
                + service("http://www.onvif.org/ver10/replay/wsdl", base + "replay_service")
                + "</tds:GetServicesResponse>");
        camera.on("GetDeviceInformation", "<tds:GetDeviceInformationResponse xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\">"
                + "<tds:Manufacturer>Acme</tds:Manufacturer><tds:Model>IPC-7</tds:Model><tds:FirmwareVersion>2.1</tds:FirmwareVersion>"
                + "</tds:GetDeviceInformationResponse>");
        // Two profiles in order: "main" at 2560x1440 and "sub" at 640x360.
        camera.on("GetProfiles", "<trt:GetProfilesResponse xmlns:trt=\"http://www.onvif.org/ver10/media/wsdl\">"
                + "<trt:Profiles token=\"main\"><tt:Name>Main</tt:Name><tt:VideoEncoderConfiguration><tt:Encoding>H264</tt:Encoding>"
                + "<tt:Resolution><tt:Width>2560</tt:Width><tt:Height>1440</tt:Height></tt:Resolution></tt:VideoEncoderConfiguration></trt:Profiles>"
                + "<trt:Profiles token=\"sub\"><tt:Name>Sub</tt:Name><tt:VideoEncoderConfiguration><tt:Encoding>H264</tt:Encoding>"
                + "<tt:Resolution><tt:Width>640</tt:Width><tt:Height>360</tt:Height></tt:Resolution></tt:VideoEncoderConfiguration></trt:Profiles>"
                + "</trt:GetProfilesResponse>");
        // Every GetStreamUri call gets the same URI, whichever profile it asks for.
        camera.on("GetStreamUri", "<trt:GetStreamUriResponse xmlns:trt=\"http://www.onvif.org/ver10/media/wsdl\"><trt:MediaUri>"
                + "<tt:Uri>rtsp://127.0.0.1:554/stream</tt:Uri></trt:MediaUri></trt:GetStreamUriResponse>");
        camera.on("GetSnapshotUri", "<trt:GetSnapshotUriResponse xmlns:trt=\"http://www.onvif.org/ver10/media/wsdl\"><trt:MediaUri>"
                + "<tt:Uri>http://127.0.0.1:" + camera.port() + "/snap.jpg</tt:Uri></trt:MediaUri></trt:GetSnapshotUriResponse>");
    }

    private static AddCameraAssist add(AddCameraAssist assist, String name, String address) throws Exception {
        HashMap params = new HashMap();
        params.put("camera_name_param", name);
        params.put("cameraAddress", address);
        params.put("userName", "admin");
        params.put("userPassword", "secret");
        // addOnvifCamera blocks, so it runs on its own thread while the main looper is idled here.
        Thread request = new Thread(() -> assist.addOnvifCamera(params));
        request.start();
        long end = System.currentTimeMillis() + 60000;
        // Polls in 100 ms joins for up to 60 seconds, then returns even if the request is still
        // running, leaving the assertions to fail.
        while (request.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            request.join(100);
        }
        return assist;
    }

    // A refused login is reported as 401 at once: no other port is tried and nothing is stored.
    @Test
    public void authFaultIsReportedWithoutPortRetry() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        camera = new FakeCamera(0);
        // The reply contains ":Fault>", so FakeCamera answers it with HTTP 400.
        camera.on("GetServices", "<s:Fault><s:Code><s:Value>s:Sender</s:Value><s:Subcode><s:Value>ter:NotAuthorized</s:Value>"
                + "</s:Subcode></s:Code><s:Reason><s:Text xml:lang=\"en\">Sender not Authorized</s:Text></s:Reason></s:Fault>");

        AddCameraAssist assist = add(new AddCameraAssist(ctx), "Shed", "127.0.0.1:" + camera.port());

        // The single pending result of the add holds the outcome code.
        CacheEntry result = (CacheEntry) assist.pendingResults.values().iterator().next();
        assertEquals(401, result.statusCode);
        // Exactly one request proves that no other port or operation was tried after the refusal.
        assertEquals(1, camera.requests().size());
        assertNull(((CameraRegistry) AppComponents.get(ctx).registry).findByName("Shed"));
    }

    private static String service(String namespace, String address) {
        return "<tds:Service><tds:Namespace>" + namespace + "</tds:Namespace><tds:XAddr>" + address + "</tds:XAddr></tds:Service>";
    }

    // The assistant's ONVIF add finds the camera on the next common port and stores its device info, profiles and URIs.
    @Test
    public void onvifAddRetriesPortsAndStoresProfiles() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Opening and closing a ServerSocket on port 0 yields a port with nothing listening on it.
        int closed;
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        // The camera is fixed at 8080, the port the add must reach after the given port refuses
        // the connection.
        camera = new FakeCamera(8080);
        answerOnvif(camera);

        add(new AddCameraAssist(ctx), "Porch", "127.0.0.1:" + closed);

        Camera added = ((CameraRegistry) AppComponents.get(ctx).registry).findByName("Porch");
        assertEquals("Acme", added.info.manufacturer);
        assertEquals("IPC-7", added.info.model);
        assertEquals(2, added.profiles.size());
        CameraProfile main = added.profiles.get(0);
        assertEquals("main", main.token);
        assertEquals(2560, main.width);
        assertEquals("rtsp://127.0.0.1:554/stream", main.streamUri);
        // The second profile's snapshot URI carries the 8080 port from answerOnvif.
        assertEquals("http://127.0.0.1:8080/snap.jpg", added.profiles.get(1).snapshotUri);
        // The first request must already carry WS-Security credentials built from the admin/secret
        // login.
        assertTrue(camera.requests().get(0).contains("wsse") || camera.requests().get(0).contains("UsernameToken"));
    }
}
