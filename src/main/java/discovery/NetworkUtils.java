/*
 * Picks the address the local network scan is based on. A discovery host set in preferences wins.
 * Otherwise the first suitable IPv4 address of this device is used, preferring wlan and eth
 * interfaces.
 */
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

    /**
     * The address whose /24 the RTSP scan covers: the host of the discovery address setting
     * (analytics.Analytics.DISCOVERY_ADDRESS_KEY, which points discovery at one machine) when set,
     * else this device's address.
     */
    public static String getScanAddress(android.content.Context context) throws SocketException {
        String target = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString(analytics.Analytics.DISCOVERY_ADDRESS_KEY, "");
        if (!target.isEmpty()) {
            // Everything after the last colon is cut off as a port, so host:8080 becomes host; a
            // value with no colon is returned whole.
            return target.lastIndexOf(':') < 0 ? target : target.substring(0, target.lastIndexOf(':'));
        }
        return getLocalIpAddress();
    }

    // The IPv4 address of the Wi-Fi or Ethernet interface, else of any other interface that is up.
    public static String getLocalIpAddress() throws SocketException {
        // Holds the first IPv4 address seen on any other interface; it is used only when no wlan
        // or eth interface has one.
        String other = null;
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!nif.isUp() || nif.isLoopback()) {
                continue;
            }
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    String name = nif.getName();
                    // Interfaces are visited in the order the platform lists them, and the first
                    // wlan or eth address ends the search at once.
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
            // Reached when every interface is down or loopback, or has no IPv4 address.
            throw new SocketException("no local IPv4 address");
        }
        return other;
    }
}
