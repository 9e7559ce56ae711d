/*
 * Turns user-entered camera details into stored cameras. probe builds an OnvifClient from the
 * trimmed address and credentials and sends it over a fresh ProbeSession kept in call, which
 * cancel can abort, leaving the answer to ProbeCallback. addCamera and addRtspCamera instead build
 * a Camera straight from a stream URL: credentials come from the URL, the main profile is fixed at
 * 1920x1080, and addSubProfile adds a 640x360 profile when it recognises the URL. Both save
 * through AppComponents and then call controller.onCameraAdded; on failure they pass pendingCamera
 * to onAddFailed.
 */
package discovery;

import android.content.Context;

import analytics.Analytics;
import app.camera.DeviceInfo;
import app.camera4.CameraTaskHandler;
import app.camera2.Camera;
import app.camera2.CameraRegistry;
import app.camera2.CameraConfig;
import app.camera2.CameraProfile;
import probe.ProbeSession;
import app.onvif.BrandCatalog;
import onvif.OnvifClient;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Probes a camera endpoint, builds the {@link Camera} model from the given
 * details and stores it.
 */
public final class CameraAdder {

    /** Receives the result of adding a camera. */
    public final CameraController controller;

    /** Camera passed to the controller when adding fails. */
    public Camera pendingCamera;

    public int portIndex;
    /** Profiles of the probed camera whose stream and snapshot URIs have arrived. */
    public int receivedCount;

    /** Ports commonly used by cameras. */
    public final LinkedList commonPorts = new LinkedList(Arrays.asList(
            "8080", "8899", "8000", "2020", "5000", "8081", "8999"));

    public boolean probing = false;
    public boolean cancelled = false;
    /**
     * Set by probe and replaced on every call, so cancel aborts only the most recent probe
     * session.
     */
    public ProbeSession call;

    public CameraAdder(CameraController controller) {
        this.controller = controller;
    }

    /** Replaces the port of {@code address} with {@code port}, or appends it when there is none. */
    public static String withPort(CameraAdder adder, String address, String port) {
        String trimmed = address.trim();
        if (!trimmed.contains(":")) {
            return trimmed + ":" + port;
        }
        return trimmed.substring(0, trimmed.indexOf(":") + 1) + port;
    }

    /**
     * Stores the cameras derived from {@code camera}; the first one's profiles
     * replace the camera's own, the others are added as new cameras.
     */
    public static void storeMultiChannel(Context context, Camera camera) {
        try {
            Object splitter = ChannelSplitter.instance;
            // Entries from index 1 on are added as new cameras. Entry 0 is never added; only its
            // profiles are copied onto camera, so camera keeps its own identity.
            List cameras = ChannelSplitter.split(camera);
            AppComponents appComponents = AppComponents.get(context);
            if (cameras.size() > 1) {
                for (int i = 1; i < cameras.size(); i++) {
                    appComponents.addCamera((Camera) cameras.get(i));
                }
            }
            // An empty list makes get(0) throw. The catch below only logs it, so nothing is saved
            // and the caller is not told.
            camera.profiles = ((Camera) cameras.get(0)).profiles;
            // A single save at the end persists both the added cameras and the replaced profiles.
            appComponents.save(context);
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("storeMultiChannel", e);
        }
    }

    /**
     * Starts probing the given address with the given credentials; the answer
     * is handled by {@link ProbeCallback}.
     */
    public void probe(final Context context, final String name, final String location, final String user, final String pass) {

        try {
            probing = false;
            // Every probe starts a new session. The handler gets the raw, untrimmed location and
            // credentials.
            call = new ProbeSession();
            call.handler = new CameraTaskHandler(this, context, name, location, user, pass);
            final String finalUrl = location.trim();
            // Null credentials stay null rather than becoming empty, so OnvifClient sees them as
            // absent.
            final String finalUser = user != null ? user.trim() : null;
            final String finalPass = pass != null ? pass.trim() : null;
            // ProbeCallback receives both the trimmed values and the raw location and pass, and is
            // wrapped in ServicesCallback before the request goes out through call.client.
            OnvifClient authRequest = new OnvifClient(finalUrl, finalUser, finalPass);
            ((BrandCatalog) call.client).sendRequest(authRequest, new ServicesCallback(
                    new ProbeCallback(this, finalUser, finalPass, finalUrl, name, context, authRequest, location, pass)));
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is turned into onAddFailed, with code 0 and the
            // exception's message; any other exception leaves this method.
            controller.onAddFailed(0, pendingCamera, e.getMessage());
        }
    }

    /** Aborts an in-flight probe. */
    public void cancel() {
        try {
            synchronized (ErrorLogger.class) {
            }
            // The flag is set even when no probe has started; in that case call is null and
            // nothing is aborted.
            cancelled = true;
            if (call != null) {
                call.cancel();
            }
        } catch (Exception e) {
            // A failure while aborting is only logged; the flag has already been set.
            ErrorLogger.getInstance().log("cancel add");
        }
    }

    /** Builds a camera from the given details, stores it and reports it to the controller. */
    public void addCamera(Context context, String model, String manufacturer, String deviceName, String streamUrl, String hostUrl, String user, String pass) {
        try {
            // Trimming happens before anything is stored, so stray spaces never reach the saved
            // camera. Null values stay null.
            if (pass != null)
                pass = pass.trim();
            if (user != null)
                user = user.trim();
            if (deviceName != null)
                deviceName = deviceName.trim();
            Camera camera = new Camera(0);
            camera.user = user;
            camera.password = pass;
            camera.name = deviceName;

            DeviceInfo deviceInfo = new DeviceInfo(12, false);
            deviceInfo.serialNumber = "";
            deviceInfo.firmware = "";
            deviceInfo.manufacturer = manufacturer;
            deviceInfo.model = model;
            camera.info = deviceInfo;

            // The host is taken from the URL as given, before the scheme is added and the userinfo
            // stripped.
            camera.ip = Camera.extractHost(streamUrl);

            // This must run before normalizeRtspUrl, which removes the user:pass@ part; in the
            // other order, credentials held in the URL would be lost.
            takeUrlCredentials(camera, streamUrl);
            streamUrl = normalizeRtspUrl(streamUrl);

            // The main profile's size and frame rate are fixed values, not read from the stream.
            CameraProfile ps = new CameraProfile();
            ps.name = "Profile";
            ps.width = 1920;
            ps.height = 1080;
            ps.frameRate = "25";
            ps.encoding = "";
            ps.streamUri = streamUrl;
            ps.token = "Profile";
            if (hostUrl != null && !hostUrl.isEmpty() && !"http://".equals(hostUrl)) {
                ps.snapshotUri = hostUrl;
            }
            camera.profiles.add(ps);

            // The sub profile, if any, is added after the main one, so "Profile" stays first in
            // the list.
            addSubProfile(camera, streamUrl, hostUrl);

            CameraConfig cameraConfig = new CameraConfig();
            // The selected profile matches the main profile's token "Profile".
            cameraConfig.selectedProfile = "Profile";
            cameraConfig.active = false;
            camera.config = cameraConfig;

            // The camera is saved before the controller hears of success, so a failing save goes
            // to onAddFailed instead.
            AppComponents appComponents = AppComponents.get(context);
            appComponents.addCamera(camera);
            appComponents.save(context);

            // Signal success
            controller.onCameraAdded(camera);
            // Tracking failures are reported separately, so a camera that is already stored is not
            // reported to the controller as a failed add.
            try {
                // analytics
                Analytics analytics = Analytics.getInstance();
                ((CameraRegistry) appComponents.cameras).cameras.size();
                analytics.getClass();
                Analytics.trackCamera(camera);
                Analytics.getInstance().getClass();
                Analytics.trackCameraProfiles(camera);

            } catch (Exception e) {
                ErrorLogger.getInstance().reportException("trk mod camera add", e, true);
            }
        } catch (Exception e) {
            // Every failure up to and including the save is reported with code 0 and an empty
            // message.
            controller.onAddFailed(0, pendingCamera, "");
            ErrorLogger.getInstance().reportException("add mod cam", e, true);
        }
    }

    /** Adds a camera from an RTSP stream URL. */
    public void addRtspCamera(Context context, String deviceName, String streamUrl, String hostUrl, String user, String pass, String deviceId) {
        // Same steps as addCamera, except that the manufacturer is left empty and deviceId is used
        // as the model.
        try {
            if (pass != null)
                pass = pass.trim();
            if (user != null)
                user = user.trim();
            if (deviceName != null)
                deviceName = deviceName.trim();
            Camera camera = new Camera(0);
            camera.user = user;
            camera.password = pass;
            camera.name = deviceName;

            DeviceInfo deviceInfo = new DeviceInfo(12, false);
            deviceInfo.serialNumber = "";
            deviceInfo.firmware = "";
            deviceInfo.manufacturer = "";
            deviceInfo.model = deviceId;
            camera.info = deviceInfo;

            camera.ip = Camera.extractHost(streamUrl);

            takeUrlCredentials(camera, streamUrl);
            // The raw streamUrl is still used for the host and the credentials; only the profiles
            // get the normalised finalUrl.
            String finalUrl = normalizeRtspUrl(streamUrl);

            CameraProfile ps = new CameraProfile();
            ps.name = "Profile";
            ps.width = 1920;
            ps.height = 1080;
            ps.frameRate = "25";
            ps.encoding = "";
            ps.streamUri = finalUrl;
            ps.token = "Profile";
            if (hostUrl != null && !hostUrl.isEmpty() && !"http://".equals(hostUrl)) {
                ps.snapshotUri = hostUrl;
            }
            camera.profiles.add(ps);

            // enable for low quality support
            addSubProfile(camera, finalUrl, hostUrl);

            CameraConfig cameraConfig = new CameraConfig();
            cameraConfig.selectedProfile = "Profile";
            camera.config = cameraConfig;
            cameraConfig.active = false;

            AppComponents appComponents = AppComponents.get(context);
            appComponents.addCamera(camera);
            appComponents.save(context);

            // Signal success
            controller.onCameraAdded(camera);
            try {
                //analytics
                Analytics analytics = Analytics.getInstance();
                ((CameraRegistry) appComponents.cameras).cameras.size();
                analytics.getClass();
                Analytics.trackCamera(camera);
                Analytics.getInstance().getClass();
                Analytics.trackCameraProfiles(camera);

            } catch (Exception e) {
                ErrorLogger.getInstance().reportException("trk rtsp camera add", e, true);
            }
        } catch (Exception e) {
            // Failure handling matches addCamera, with a different log tag.
            controller.onAddFailed(0, pendingCamera, "");
            ErrorLogger.getInstance().reportException("add rtsp cam", e, true);
        }
    }

    /**
     * For a given main-stream URL, derive the matching sub-stream URL using
     * known vendor URI patterns, and append it as a second 640x360 profile
     * ("Profile2g"). Does nothing if no pattern matches; exceptions are logged.
     */
    public static void addSubProfile(Camera camera, String mainUrl, String hostUrl) {
        // The first matching pattern wins. Only "subtype=0" is found anywhere in the URL; every
        // other pattern must end it. For example ".../Streaming/Channels/101" becomes
        // ".../Streaming/Channels/102". String.replace changes every occurrence of the pattern,
        // not only the one at the end.
        try {
            String subUrl = null;
            if (mainUrl.contains("subtype=0")) {
                subUrl = mainUrl.replace("subtype=0", "subtype=1");
            } else if (mainUrl.contains("Streaming/Channels") && mainUrl.endsWith("01")) {
                // Only the last two characters are swapped: "101" becomes "102", and "1" followed
                // by "01" becomes "102".
                subUrl = mainUrl.substring(0, mainUrl.length() - 2) + "02";
            } else if (mainUrl.endsWith("stream=0")) {
                subUrl = mainUrl.replace("stream=0", "stream=1");
            } else if (mainUrl.endsWith("rtsp_live1")) {
                subUrl = mainUrl.replace("rtsp_live1", "rtsp_live2");
            } else if (mainUrl.endsWith("stream0")) {
                subUrl = mainUrl.replace("stream0", "stream1");
            } else if (mainUrl.endsWith("videoMain")) {
                subUrl = mainUrl.replace("videoMain", "videoSub");
            } else if (mainUrl.endsWith("main")) {
                subUrl = mainUrl.replace("main", "sub");
            } else if (mainUrl.endsWith("s1")) {
                subUrl = mainUrl.replace("s1", "s2");
            } else if (mainUrl.endsWith("st1")) {
                subUrl = mainUrl.replace("st1", "st2");
            } else if (mainUrl.endsWith("_0")) {
                subUrl = mainUrl.replace("_0", "_1");
            } else if (mainUrl.endsWith("/11")) {
                subUrl = mainUrl.replace("/11", "/12");
            } else if (mainUrl.endsWith("/ch00/0")) {
                subUrl = mainUrl.replace("/ch00/0", "/ch00/1");
            } else if (mainUrl.endsWith("/ch00_1")) {
                // This pattern maps "_1" to "_0", the opposite direction to the others.
                subUrl = mainUrl.replace("ch00_1", "ch00_0");
            } else if (mainUrl.endsWith("/ch1/0")) {
                subUrl = mainUrl.replace("/ch1/0", "/ch1/1");
            } else if (mainUrl.endsWith("/onvif1")) {
                subUrl = mainUrl.replace("/onvif1", "/onvif2");
            }
            // When no pattern matches, the camera keeps only its main profile.
            if (subUrl != null) {
                CameraProfile ps = new CameraProfile();
                ps.name = "Profile2g";
                ps.width = 640;
                ps.height = 360;
                ps.frameRate = "25";
                ps.encoding = "";
                ps.streamUri = subUrl;
                ps.token = "Profile2g";
                if (hostUrl != null && !hostUrl.isEmpty() && !"http://".equals(hostUrl)) {
                    ps.snapshotUri = hostUrl;
                }
                camera.profiles.add(ps);
            }
        } catch (Exception e) {
            // Errors here are logged and swallowed, so the caller goes on to store the camera with
            // whatever profiles it already has.
            ErrorLogger.getInstance().reportException("addgsubp", e, true);
        }
    }

    /**
     * Prefixes "rtsp://" when the URL has neither an rtsp nor an http scheme,
     * and strips any user:pass@ userinfo from rtsp URLs.
     */
    public static String normalizeRtspUrl(String streamUrl) {
        if (streamUrl != null && !streamUrl.startsWith("rtsp") && !streamUrl.startsWith("http")) {
            streamUrl = "rtsp://" + streamUrl;
        }
        // Userinfo is removed only from rtsp URLs; http URLs keep theirs.
        if (streamUrl != null && streamUrl.startsWith("rtsp")) {
            streamUrl = streamUrl.trim();
            int atIndex = streamUrl.indexOf('@');
            if (atIndex > 0 && atIndex < streamUrl.length() - 1) {
                int schemeEnd = streamUrl.indexOf("://");
                String scheme = schemeEnd > 0 && schemeEnd < atIndex ? streamUrl.substring(0, schemeEnd + 3) : "rtsp://";
                streamUrl = scheme + streamUrl.substring(atIndex + 1);
            }
        }
        return streamUrl;
    }

    /**
     * A camera given neither user nor password takes those held in the userinfo of its non-http
     * stream URL.
     */
    private static void takeUrlCredentials(Camera camera, String streamUrl) {
        // A user or password that is already non-empty wins over the URL, and http URLs are never
        // parsed for credentials.
        if ((camera.user != null && !camera.user.isEmpty()) || (camera.password != null && !camera.password.isEmpty())
                || streamUrl == null || streamUrl.startsWith("http")) return;
        String url = streamUrl.trim();
        int atIndex = url.indexOf('@');
        if (atIndex <= 0 || atIndex >= url.length() - 1) return;
        int start = url.indexOf("://");
        start = start >= 0 && start < atIndex ? start + 3 : 0;
        String info = url.substring(start, atIndex);
        int colon = info.indexOf(':');
        camera.user = colon < 0 ? info : info.substring(0, colon);
        camera.password = colon < 0 ? "" : info.substring(colon + 1);
    }
}
