/*
 * Static helpers for the add-camera and connect flows. Stored-camera lookups by host feed the
 * default user, password and name. An interface scan gives the device's IPv4 address behind
 * several alias methods, and ConnectivityManager checks give the network state. describe builds
 * the failure text. Every stored lookup goes through AppComponents.get, so it reads the one shared
 * camera registry.
 */
package discovery;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.camera2.Camera;
import com.jaldario.ap.dorlador.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Defaults for the add-camera forms (taken from a stored camera at the same address), the
 * device's LAN address and network state, and the text of an add or connect failure.
 */
public final class CameraDefaults {
    /** Port of the on-device RTSP server that another phone or TV running the app offers. */
    public static final int DEVICE_RTSP_PORT = 8556;

    /**
     * Holds static helpers only, so no instance is ever made.
     */
    private CameraDefaults() {
    }

    /** Suffix mixed into the device code. */
    public static String deviceSuffix() {
        // String.valueOf turns a null Build.DEVICE into the text "null".
        return String.valueOf(Build.DEVICE);
    }

    /** The first site-local IPv4 address of this device, else the first non-loopback IPv4 one. */
    public static String getLocalIpAddress() {
        String fallback = null;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        // A site-local address returns at once. The first other IPv4 address seen
                        // is kept only as a fallback, and IPv6 addresses are ignored.
                        if (address.isSiteLocalAddress()) {
                            return address.getHostAddress();
                        }
                        if (fallback == null) {
                            fallback = address.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("local ip", e);
        }
        return fallback != null ? fallback : "127.0.0.1";
    }

    public static String getDeviceIp() {
        return getLocalIpAddress();
    }

    public static String getDefaultHost() {
        return getLocalIpAddress();
    }

    public static String getFtpHost() {
        return getLocalIpAddress();
    }

    public static String getHost() {
        return getLocalIpAddress();
    }

    public static String localAddress() {
        return getLocalIpAddress();
    }

    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network reads as offline.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Connected through Wi-Fi or Ethernet, that is on the LAN. */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    /** A Wi-Fi lock may be taken: the app holds the wake-lock permission and the device has Wi-Fi. */
    public static boolean isWifiAllowed(Context context) {
        return context.checkCallingOrSelfPermission(android.Manifest.permission.WAKE_LOCK) == PackageManager.PERMISSION_GRANTED
                && context.getSystemService(Context.WIFI_SERVICE) != null;
    }

    /**
     * A camera host is taken as reachable when it is a name, or an IPv4 address in the /24 of the
     * local address (a port after the host is ignored).
     */
    public static boolean isReachable(String host, String localAddress) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        String h = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
        // A host name, or anything not shaped as four dot-separated numbers, counts as reachable,
        // as does any host when the local address is null.
        if (!h.matches("[0-9]+\\.[0-9]+\\.[0-9]+\\.[0-9]+") || localAddress == null) {
            return true;
        }
        return h.substring(0, h.lastIndexOf('.')).equals(localAddress.substring(0, localAddress.lastIndexOf('.')));
    }

    /** First setup is done once a camera is stored. */
    public static boolean isSetupComplete(Context context) {
        return !AppComponents.get(context).getCameraStore().cameras.isEmpty();
    }

    /** Whether a camera in the list has the given host. */
    public static boolean containsAddress(String address, ArrayList cameras) {
        return findByAddress(address, cameras) != null;
    }

    public static boolean isKnownAddress(String address, ArrayList cameras) {
        return containsAddress(address, cameras);
    }

    private static Camera findByAddress(String address, ArrayList cameras) {
        // Matching is exact, case-sensitive string equality with getHost, and a null address or
        // list finds nothing.
        if (address == null || cameras == null) {
            return null;
        }
        for (Object o : cameras) {
            Camera camera = (Camera) o;
            if (address.equals(camera.getHost())) {
                return camera;
            }
        }
        return null;
    }

    private static Camera stored(Context context, String address) {
        return findByAddress(address, AppComponents.get(context).getCameraStore().cameras);
    }

    /** "Camera N", the first such name that no stored camera has. */
    public static String getDefaultCameraName(Context context) {
        app.camera2.CameraRegistry store = AppComponents.get(context).getCameraStore();
        // Starts one past the count and climbs past taken names. Example: with cameras named
        // Camera 1, Camera 4 and Camera X, it tries Camera 4, finds it taken, and returns Camera
        // 5.
        int n = store.cameras.size() + 1;
        while (store.findByName("Camera " + n) != null) {
            n++;
        }
        return "Camera " + n;
    }

    public static String defaultName(Context context) {
        return getDefaultCameraName(context);
    }

    public static String getCameraName(Context context) {
        return getDefaultCameraName(context);
    }

    /** The user of the stored camera at this address, else "admin". */
    public static String defaultUser(Context context, String address) {
        Camera camera = stored(context, address);
        // A stored camera whose user is null also gives admin.
        return camera != null && camera.user != null ? camera.user : "admin";
    }

    public static String getUser(Context context, String address) {
        return defaultUser(context, address);
    }

    /**
     * The password of the stored camera at this address, else "": the forms make it the row's
     * edit text, and a row without one never gets what is typed into it.
     */
    public static String defaultPassword(Context context, String user, String address) {
        // The user argument plays no part in the lookup.
        Camera camera = stored(context, address);
        return camera != null && camera.password != null ? camera.password : "";
    }

    public static String getDefaultPassword(Context context, String streamUrl, String address) {
        // streamUrl is ignored; only the address picks the stored camera.
        return defaultPassword(context, null, address);
    }

    /** As defaultPassword, but "" when there is none. */
    public static String getPassword(Context context, String user, String address) {
        String password = defaultPassword(context, user, address);
        return password != null ? password : "";
    }

    /**
     * The user row of the AI-Camera-View form (kept there as streamUrl): the stored camera's user
     * at this address, else "admin" as the phone camera shows it.
     */
    public static String getDefaultStreamUrl(Context context, String address) {
        return defaultUser(context, address);
    }

    /**
     * Text of an add or connect failure: 401 asks for the credentials, other codes carry the
     * camera's message; the hint to check address and credentials follows.
     */
    public static String describe(Context context, int code, String message, String detail) {
        StringBuilder sb = new StringBuilder();
        // 401 gets its own text with no message. Other codes add the code only when it is above 0
        // and the message only when it is not empty. Example: code 0 with message "timeout" gives
        // the error text, a colon, then timeout.
        if (code == 401) {
            sb.append(context.getString(R.string.isapi_request_failed)).append(" (401). ")
                    .append(context.getString(R.string.camera_credentials)).append('?');
        } else {
            sb.append(context.getString(R.string.msg_error_processing));
            if (code > 0) {
                sb.append(" (").append(code).append(')');
            }
            if (message != null && !message.isEmpty()) {
                sb.append(": ").append(message);
            }
        }
        // The detail, which both wrappers fill with the address, goes in square brackets for every
        // code.
        if (detail != null && !detail.isEmpty()) {
            sb.append(" [").append(detail).append(']');
        }
        // The fix hint always ends the text, on a new line.
        sb.append('\n').append(context.getString(R.string.customer_support_add_camera_fix_text));
        return sb.toString();
    }

    public static String describeError(Context context, int code, String message, String address) {
        return describe(context, code, message, address);
    }

    public static String createFragment(Context context, int code, String message, String address) {
        return describe(context, code, message, address);
    }
}
