package discovery;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The address of this device on the local network.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    // The IPv4 address of the Wi-Fi or Ethernet interface, else of any other interface that is up.
    public static String getLocalIpAddress() throws SocketException {
        String other = null;
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!nif.isUp() || nif.isLoopback()) {
                continue;
            }
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    String name = nif.getName();
                    if (name.startsWith("wlan") || name.startsWith("eth")) {
                        return address.getHostAddress();
                    }
                    if (other == null) {
                        other = address.getHostAddress();
                    }
                }
            }
        }
        if (other == null) {
            throw new SocketException("no local IPv4 address");
        }
        return other;
    }
}
