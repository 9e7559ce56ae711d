/*
 * Runs its own thread that sends an SSDP alive notice over UDP multicast, pointing at an RTSP
 * address on this device's current IP. start() sets the running flag before launching the thread;
 * stop() clears it and interrupts the sleep so the loop ends at once. The socket closes whenever
 * the loop exits.
 */
package m3;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import discovery.CameraDefaults;
import discovery.ErrorLogger;

/**
 * Announces the phone camera's RTSP stream on the LAN with an SSDP NOTIFY every 30 s until
 * stopped.
 */
public final class NetworkAnnouncer implements Runnable {
    public final Context context;
    /**
     * volatile so the loop thread sees stop()'s write without locking.
     */
    public volatile boolean running;
    public Thread thread;

    public NetworkAnnouncer(Context context) {
        this.context = context;
    }

    public void start() {
        running = true;
        thread = new Thread(this, "announcer");
        thread.start();
    }

    public void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        try (DatagramSocket socket = new DatagramSocket()) {
            InetAddress group = InetAddress.getByName("239.255.255.250");
            while (running) {
                // Rebuilt each round so a changed local IP is announced; max-age 60 is twice the
                // 30 s interval, so one lost packet does not expire the entry.
                String notify = "NOTIFY * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nCACHE-CONTROL: max-age=60\r\n"
                        + "LOCATION: rtsp://" + CameraDefaults.getLocalIpAddress() + ":8556/\r\n"
                        + "NT: urn:schemas-upnp-org:device:NetworkVideoTransmitter:1\r\nNTS: ssdp:alive\r\n"
                        + "USN: uuid:" + context.getPackageName() + "\r\n\r\n";
                byte[] data = notify.getBytes(StandardCharsets.US_ASCII);
                socket.send(new DatagramPacket(data, data.length, group, 1900));
                // stop()'s interrupt lands here and ends the loop through InterruptedException;
                // without it stop() could wait up to 30 s.
                Thread.sleep(30000);
            }
        } catch (InterruptedException stopped) {
            // stop() ends the wait
        } catch (Exception e) {
            // Any other failure, such as a send error, ends announcing until start() is called
            // again.
            ErrorLogger.getInstance().logThrowable("announce", e, false);
        }
    }
}
