/*
 * These are pure static string checks with no network access. isValidUrl cuts a URL down to host
 * and port with toCameraAddress and runs isValidAddress on that, and isSupported applies this to a
 * camera's stream address. The other helpers build the help link, mask addresses for display,
 * close streams while ignoring errors, and create the recordings helpers.
 */
package app.isapi;

import java.io.Closeable;
import java.net.URLEncoder;
import java.util.Locale;

/** Checks and helpers for camera addresses entered by the user. */
public final class CameraValidator {
    private CameraValidator() {
    }

    /** A host name or IP address, optionally with a port, an http(s) scheme or a path. */
    public static boolean isValidAddress(String address) {
        if (address == null) {
            return false;
        }
        // In turn, the scheme, any user info up to the last @ and the path are stripped. For
        // example, user@cam1:8080/live becomes cam1:8080, and then cam1 with port 8080.
        String a = address.trim();
        String lower = a.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://")) {
            a = a.substring(7);
        } else if (lower.startsWith("https://")) {
            a = a.substring(8);
        }
        int at = a.lastIndexOf('@');
        if (at >= 0) {
            a = a.substring(at + 1);
        }
        int slash = a.indexOf('/');
        if (slash >= 0) {
            a = a.substring(0, slash);
        }
        int colon = a.lastIndexOf(':');
        // A port is split off only when there is exactly one colon, so an IPv6 address such as
        // fe80::1 keeps all its colons and is tested by the second pattern. The port must be one
        // to five digits.
        if (colon >= 0 && a.indexOf(':') == colon) {
            String port = a.substring(colon + 1);
            if (!port.matches("[0-9]{1,5}")) {
                return false;
            }
            a = a.substring(0, colon);
        }
        // && binds tighter than ||. The host passes either as a name of letters, digits, dots and
        // hyphens that neither starts nor ends with a dot or hyphen, or as a hex-and-colon string,
        // optionally bracketed, that contains a colon. An empty host matches neither.
        return a.matches("[A-Za-z0-9]([A-Za-z0-9.-]*[A-Za-z0-9])?") || a.matches("\\[?[0-9A-Fa-f:]+\\]?") && a.contains(":");
    }

    /** An rtsp, http or https URL whose host is a valid address. */
    public static boolean isValidUrl(String url) {
        // A null URL becomes an empty string and fails; the scheme check ignores case and
        // surrounding spaces.
        String lower = url == null ? "" : url.trim().toLowerCase(Locale.ROOT);
        if (lower.startsWith("rtsp://") || lower.startsWith("http://") || lower.startsWith("https://")) {
            return isValidAddress(toCameraAddress(url));
        }
        return false;
    }

    /** The host and port of a URL, without its scheme, user info and path. */
    public static String toCameraAddress(String url) {
        if (url == null) {
            return null;
        }
        String a = url.trim();
        int scheme = a.indexOf("://");
        if (scheme >= 0) {
            a = a.substring(scheme + 3);
        }
        int slash = a.indexOf('/');
        if (slash >= 0) {
            a = a.substring(0, slash);
        }
        // Without user info lastIndexOf gives -1, so +1 keeps the whole string. For example,
        // user:pw@cam1:554/stream after the scheme gives cam1:554.
        return a.substring(a.lastIndexOf('@') + 1);
    }

    /** An rtsp:// URL with a host. */
    public static boolean isRtspUrl(String url) {
        return url != null && url.trim().toLowerCase(Locale.ROOT).startsWith("rtsp://") && url.trim().length() > 7;
    }

    /** True when any of the brand, model or discovery values is known. */
    public static boolean hasBrandInfo(String selectedBrand, String selectedModel, String brand, String model, String discovery) {
        // Through notEmpty, whitespace-only values count as unknown.
        return notEmpty(selectedBrand) || notEmpty(selectedModel) || notEmpty(brand) || notEmpty(model) || notEmpty(discovery);
    }

    /** Help page for adding a camera of this brand and model. */
    public static String buildHelpUrl(String selectedBrand, String selectedModel, String discovery, String brand, String model) {
        // The brand falls back from selectedBrand to brand and then to discovery; the model falls
        // back from selectedModel to model. Unlike hasBrandInfo, this method takes discovery as
        // its third argument.
        String b = notEmpty(selectedBrand) ? selectedBrand : notEmpty(brand) ? brand : discovery;
        String m = notEmpty(selectedModel) ? selectedModel : model;
        try {
            // Null values are encoded as empty parameters, and the language is the default
            // locale's language code.
            return "https://www.example/help/add-camera?lang=" + Locale.getDefault().getLanguage()
                    + "&brand=" + URLEncoder.encode(b != null ? b : "", "UTF-8")
                    + "&model=" + URLEncoder.encode(m != null ? m : "", "UTF-8");
        } catch (Exception e) {
            // URLEncoder.encode with a charset name declares a checked exception, so the fallback
            // is the same page without query parameters.
            return "https://www.example/help/add-camera";
        }
    }

    /** The address with its last two IPv4 parts, or all but the first three characters of a name, masked. */
    public static String maskAddress(String address) {
        if (address == null) {
            return "";
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,3}\\.\\d{1,3})\\.\\d{1,3}\\.\\d{1,3}").matcher(address);
        if (m.find()) {
            return address.substring(0, m.start()) + m.group(1) + ".x.x" + address.substring(m.end());
        }
        // Names longer than three characters keep their first three, so camhost becomes cam***;
        // shorter names come back unchanged.
        return address.length() <= 3 ? address : address.substring(0, 3) + "***";
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                // A null argument is ignored and any exception from close is swallowed.
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** A camera whose stream address (its own or its selected profile's) is a valid URL. */
    public static boolean isSupported(app.camera2.Camera camera) {
        String url = camera.config.streamUrl;
        // The profile's URI is used only when the config URL is null, not when it is empty.
        if (url == null && camera.getSelectedProfile() != null) {
            url = camera.getSelectedProfile().streamUri;
        }
        return isValidUrl(url);
    }

    /** The recordings source of a camera: the recordings server of the paired device at its address. */
    public static androidx.leanback.widget.G_2 createDownloader(app.camera2.Camera camera) {
        return new androidx.leanback.widget.G_2(25, new analytics.Analytics(camera, 25), null);
    }

    private static boolean notEmpty(String s) {
        // A whitespace-only string counts as empty.
        return s != null && !s.trim().isEmpty();
    }

    /** The recordings client for the camera's device (ISAPI). */
    public static RecordingApi create(app.camera2.Camera camera) {
        return new IsapiClient();
    }
}
