/*
 * Listens on the WS-Discovery multicast group and answers each probe by unicast with a
 * ProbeMatches reply. The reply carries this device's RTSP address on port 8556 and the app's own
 * name scope. running must already be true when run() starts, or the loop ends at once; stop()
 * clears it and interrupts the stored thread. The one-second receive timeout makes each pass
 * recheck the flag, so a stop takes effect within about a second. Any socket error ends the loop
 * and is logged, with no retry.
 */
package T2;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import discovery.CameraDefaults;
import discovery.ErrorLogger;

/**
 * Answers WS-Discovery probes (multicast 239.255.255.250:3702) from the LAN, so that other app
 * instances find the phone camera's RTSP stream. Runs until stop().
 */
public final class DiscoveryResponder implements Runnable {
    /**
     * Read on the receiving thread and written by stop() from another, hence volatile.
     */
    public volatile boolean running;
    public Thread thread;

    @Override
    public void run() {
        try (MulticastSocket socket = new MulticastSocket(3702)) {
            InetAddress group = InetAddress.getByName("239.255.255.250");
            socket.joinGroup(group);
            socket.setSoTimeout(1000);
            byte[] buf = new byte[8192];
            while (running) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException timeout) {
                    // No probe arrived within the second, so the loop goes back to recheck
                    // running.
                    continue;
                }
                String probe = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                // Replies from other responders also contain "Probe", so ProbeMatches packets are
                // skipped along with any packet that lacks it.
                if (!probe.contains("Probe") || probe.contains("ProbeMatches")) {
                    continue;
                }
                // The reply echoes the probe's MessageID in RelatesTo so the prober can pair the
                // two.
                byte[] reply = probeMatch(relatesTo(probe)).getBytes(StandardCharsets.UTF_8);
                // Sent straight back to the prober's own address and port, not to the group.
                socket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
            }
            // Reached only when running turns false; an exception skips this, and the try still
            // closes the socket.
            socket.leaveGroup(group);
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("discresp", e, false);
        }
    }

    public void stop() {
        running = false;
        // When thread was never set, only the flag is cleared.
        if (thread != null) {
            thread.interrupt();
        }
    }

    private static String relatesTo(String probe) {
        // Takes the text from just after "MessageID>" (10 characters) up to the next '<': for
        // "<a:MessageID>uuid:1</a:MessageID>" it returns "uuid:1". With no MessageID, or none
        // followed by a '<', it returns an empty string.
        int start = probe.indexOf("MessageID>");
        int end = start < 0 ? -1 : probe.indexOf('<', start);
        return start < 0 || end < 0 ? "" : probe.substring(start + 10, end);
    }

    private static String probeMatch(String relatesTo) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\" xmlns:a=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\""
                + " xmlns:d=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\">"
                + "<s:Header><a:Action>http://schemas.xmlsoap.org/ws/2005/04/discovery/ProbeMatches</a:Action>"
                + "<a:RelatesTo>" + relatesTo + "</a:RelatesTo></s:Header>"
                + "<s:Body><d:ProbeMatches><d:ProbeMatch><d:Types>dn:NetworkVideoTransmitter</d:Types>"
                // The name scope tells other app instances that this is the app's phone camera.
                + "<d:Scopes>onvif://www.onvif.org/name/AICAMERAVIEW</d:Scopes>"
                + "<d:XAddrs>rtsp://" + CameraDefaults.getLocalIpAddress() + ":8556/</d:XAddrs>"
                + "</d:ProbeMatch></d:ProbeMatches></s:Body></s:Envelope>";
    }
}
