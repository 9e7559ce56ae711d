package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.camera.assist.AddCameraAssist;

import discovery.DeviceKey;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanDiscoveryTest {
    /**
     * tearDown closes this socket. The multicast test stores its socket here too, so it is closed
     * the same way.
     */
    private DatagramSocket responder;
    private ServerSocket rtsp;

    @After
    public void tearDown() throws Exception {
        // Closing unblocks receive with an exception, which the answer thread catches to end its
        // loop.
        if (responder != null) {
            responder.close();
        }
        if (rtsp != null) {
            rtsp.close();
        }
    }

    // The assistant's discovery finds an ONVIF camera (WS-Discovery), an SSDP device and an RTSP host (subnet scan) on this machine.
    @Test
    public void discoveryListsProbeRepliesAndRtspHosts() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Port 0 takes a free ephemeral port, and its number is written into the discovery setting
        // below.
        responder = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        rtsp = new ServerSocket();
        rtsp.bind(new InetSocketAddress("127.0.0.7", 554));
        Thread answer = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                while (true) {
                    DatagramPacket in = new DatagramPacket(buf, buf.length);
                    responder.receive(in);
                    String request = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                    String reply = request.contains("d:Probe>")
                            ? "<e:Envelope><e:Body><d:ProbeMatches><d:ProbeMatch><d:XAddrs>http://127.0.0.1:8999/onvif/device_service</d:XAddrs>"
                              + "</d:ProbeMatch></d:ProbeMatches></e:Body></e:Envelope>"
                            : request.startsWith("M-SEARCH") ? "HTTP/1.1 200 OK\r\nST: upnp:rootdevice\r\nLOCATION: http://127.0.0.1:49152/desc.xml\r\n\r\n" : null;
                    if (reply != null) {
                        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                        // The reply goes to the sender's address and port, so it reaches the
                        // socket that sent the request.
                        responder.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                    }
                }
            } catch (Exception closed) {
            }
        });
        // A daemon thread cannot keep the JVM alive if it is still blocked in receive.
        answer.setDaemon(true);
        answer.start();
        // commit writes the setting synchronously, so it is in place before AddCameraAssist reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString(Analytics.DISCOVERY_ADDRESS_KEY, "127.0.0.1:" + responder.getLocalPort()).commit();

        AddCameraAssist assist = new AddCameraAssist(ctx);
        AtomicReference<String> page = new AtomicReference<>();
        // The page is built on a worker thread so that this thread can keep idling the paused main
        // looper, letting anything posted there run.
        Thread request = new Thread(() -> page.set(assist.discoveryPage()));
        request.start();
        // The loop waits at most 45 seconds, waking every 100 ms. If the deadline passes, page may
        // still be null when the last assertion reads it.
        long end = System.currentTimeMillis() + 45000;
        while (request.isAlive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            request.join(100);
        }

        List<String> found = new ArrayList<>();
        for (Object key : assist.discoveredCameras) {
            found.add(((DeviceKey) key).name + ";" + ((DeviceKey) key).category);
        }
        // Exactly three devices are expected, so a duplicate entry fails the test. ONVIF and SSDP
        // names keep their ports, while the RTSP host is listed by address alone.
        assertEquals(3, found.size());
        assertTrue(found.toString(), found.contains("127.0.0.1:8999;onvif"));
        assertTrue(found.toString(), found.contains("127.0.0.1:49152;ssdp"));
        assertTrue(found.toString(), found.contains("127.0.0.7;RTSP"));
        assertTrue(page.get().contains("127.0.0.7"));
    }

    // Without the setting the WS-Discovery probe goes to the LAN's multicast group, joined here on
    // the interface that this machine sends it through, and the camera's reply is parsed.
    @Test
    public void probeGoesToTheMulticastGroupWithoutTheSetting() throws Exception {
        // Creating the socket unbound lets address reuse be turned on before bind; Java leaves the
        // effect undefined if it is set afterwards.
        MulticastSocket member = new MulticastSocket(null);
        responder = member;
        member.setReuseAddress(true);
        // 3702 is the WS-Discovery port, bound on the wildcard address so that multicast datagrams
        // arrive.
        member.bind(new InetSocketAddress(3702));
        member.joinGroup(new InetSocketAddress(InetAddress.getByName("239.255.255.250"), 0), null);
        Thread answer = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                while (true) {
                    DatagramPacket in = new DatagramPacket(buf, buf.length);
                    member.receive(in);
                    if (new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8).contains("d:Probe>")) {
                        byte[] out = "<d:ProbeMatch><d:XAddrs>http://127.0.0.1:8998/onvif/device_service</d:XAddrs></d:ProbeMatch>"
                                .getBytes(StandardCharsets.UTF_8);
                        // The reply is sent straight back to the prober's source address, not to
                        // the group.
                        member.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
                    }
                }
            } catch (Exception closed) {
            }
        });
        answer.setDaemon(true);
        answer.start();

        List<String> found = new ArrayList<>();
        // Only contains is checked, so replies from other devices on the real network do not fail
        // the test.
        for (Object key : Analytics.discover("")) {
            found.add(((DeviceKey) key).name + ";" + ((DeviceKey) key).category);
        }
        assertTrue(found.toString(), found.contains("127.0.0.1:8998;onvif"));
    }
}
