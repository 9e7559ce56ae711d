/*
 * Models one camera for the app: address and credentials, ONVIF service paths, device info, a
 * CameraConfig of user settings and a list of CameraProfile media profiles. fromJson and toJson
 * move all stored state to and from a JSONObject under matching keys, so a key renamed on one side
 * must be renamed on the other. getSelectedProfile and getMultiViewProfile resolve the profile
 * tokens held in config against the profiles list. getHost, getOnvifAddress and buildPlaybackUrl
 * derive addresses from ip, servicesPath and the selected profile's stream URI. Several methods
 * read info without a null check, so it must be set first, as fromJson does.
 */
package app.camera2;

import androidx.dynamicanimation.animation.d_2;
import app.camera.DeviceInfo;
import discovery.ErrorLogger;
import discovery.PanTiltRange;
import geometry.PanTiltVector;
import limits.PanTiltLimits;
import limits.ZoomLimits;
import modes.CameraModes;
import params.PtzParams;
import ptz.PtzConfiguration;
import app.motion.diff.TypedValue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are public and are filled directly by callers or by fromJson. No method here checks a
 * field when it is set, so the preconditions noted on each method fall on the code that fills the
 * object, such as a non-null info or a non-empty profiles list.
 */
public final class Camera {
    public String name;
    /**
     * Returned as the host by getHost, which buildPlaybackUrl and getOnvifAddress build on. When
     * CameraModes.sameMode(2, cameraType) holds and ip is null or empty, getHost takes the host
     * from the first profile's stream URI instead.
     */
    public String ip;
    public String user;
    /**
     * Starts empty. getSelectedProfile falls back to index 0 and getHost reads index 0, so an
     * empty list makes the first throw IndexOutOfBoundsException and the second return an empty
     * string.
     */
    public List<CameraProfile> profiles = new ArrayList<>();
    /**
     * Written by toJson as given, but left out of toString.
     */
    public String password;
    /**
     * When non-empty, this is the address getOnvifAddress returns in place of the host.
     */
    public String servicesPath;
    public String deviceInfoPath;
    public String profilesPath;
    public String streamURIPath;
    public String eventsPath;
    /**
     * A non-empty value makes isCloudBrand return false before the manufacturer is looked at.
     */
    public String recordingsPath;
    public String searchRecordingsPath;
    public String replayPath;
    public String ptzPath;
    /**
     * Saved and loaded by the JSON methods, with remotePort defaulting to 0 when absent; neither
     * field appears in toString.
     */
    public String remoteIp;
    public int remotePort;
    /**
     * Read without a null check by isCloudBrand (once recordingsPath is empty), by isDahuaVto and
     * by toJson; fromJson always sets a new DeviceInfo.
     */
    public DeviceInfo info;
    /**
     * Default settings for a camera built by a constructor; fromJson replaces the whole object
     * rather than updating this one.
     */
    public CameraConfig config = new CameraConfig();
    /**
     * Holds 1, 2 or 3, which toJson writes as 'onvif', 'gen' and 'stream'; fromJson maps any
     * unknown string back to 1. A value outside these three is written as 'gen' and shows as null
     * in toString.
     */
    public int cameraType;
    /** ONVIF client options and timeout for this camera; held for the session, not stored. */
    public Object requestOption;
    public Object connectOption;
    public Object sessionOption;
    public int timeout;
    /** Camera clock minus this device's clock, in ms, for the ONVIF security header; not stored. */
    public long timeShift;

    /**
     * New cameras default to type 1, written as 'onvif'.
     */
    public Camera(){
        this.cameraType = 1;
    }

    /**
     * Builds a type 2 camera, written as 'gen' by toJson.
     */
    public Camera(int mode){
        this.cameraType = 2;
    }

    /**
     * Returns the profile whose token equals config.selectedProfile, scanning in list order so the
     * first match wins if tokens repeat. With no match it returns the first profile; this includes
     * a null selectedProfile and a list where every token is null. An empty list makes that get(0)
     * throw IndexOutOfBoundsException.
     */
    public final CameraProfile getSelectedProfile() {
        final String selectedProfile = this.config.selectedProfile;
        final List<CameraProfile> list = this.profiles;
        for (final CameraProfile next : list) {
            final String storedToken = next.token;
            // The null check lets profiles without a token sit in the list without throwing; such
            // profiles can never be selected by token.
            if (storedToken != null && storedToken.equals(selectedProfile)) {
                return next;
            }
        }
        return (CameraProfile) this.profiles.get(0);
    }
    /**
     * Chooses the profile for multi-view in three steps: an exact token match on
     * config.selectedMultiViewProfile first, then the best profile within the size bounds below,
     * then the selected profile.
     */
    public final CameraProfile getMultiViewProfile() {
        final String multiViewProfile = this.config.selectedMultiViewProfile;
        for (final CameraProfile next : (List<CameraProfile>) this.profiles) {
            final String storedToken = next.token;
            if (storedToken != null && storedToken.equals(multiViewProfile)) {
                return next;
            }
        }

        // Evaluated before the size scan as the final fallback, so an empty profiles list throws
        // here even when nothing would be picked.
        final CameraProfile selectedProfile = this.getSelectedProfile();

        // maxW and maxH hold the size of the profile being looked at; max_W and max_H hold the
        // size of the best profile so far. These start at 0, so any profile with a positive size
        // can win first.
        int maxW = 0;
        int maxH = 0;
        int max_W = 0;
        int max_H = 0;
        CameraProfile bestProfile = null;
        final List<CameraProfile> list = this.profiles;
        for (final CameraProfile next2 : list) {
            maxW = next2.width; // width
            maxH = next2.height; // height
            // A profile replaces the best only if it is strictly wider and strictly taller, with a
            // width below 1280 and a height of at most 720. Example, in list order 640x360,
            // 1280x720, 1024x768, 960x540: 640x360 is taken, 1280x720 fails on width, 1024x768
            // fails on height, and 960x540 beats 640x360 and is returned. Since both sides must
            // grow, a later profile that is wider but not taller never replaces the best.
            if (maxW > max_W && maxW < 1280) {
                if (maxH > max_H && maxH <= 720) {
                    max_H = maxH;
                    bestProfile = next2;
                    max_W = maxW;
                }
            }
        }
        // Nothing fit the bounds, e.g. a camera whose profiles are all 1920x1080 or have a size of
        // 0.
        if (bestProfile == null) {
            return selectedProfile;
        }

        return bestProfile;
    }
    /**
     * True only when recordingsPath is null or empty and the manufacturer matches one of three
     * fixed names, ignoring case. These are the same names buildPlaybackUrl builds playback URLs
     * for.
     */
    public final boolean isCloudBrand(){
        final String recordingsPath = this.recordingsPath;
        if (recordingsPath != null && !recordingsPath.isEmpty()) {
            return false;
        }

        // Compare brand manufacturer
        String manufacturer = (String) this.info.manufacturer;
        if ("LC".equalsIgnoreCase(manufacturer)) {
            return true;
        }else if ("Imou".equalsIgnoreCase(manufacturer)) {
            return true;
        }else if ("Lechange".equalsIgnoreCase(manufacturer)) {
            return true;
        }

        return false;
    }
    /**
     * Returns an RTSP playback URL covering date to date2 when the manufacturer matches the three
     * names isCloudBrand checks, and an empty string for any other manufacturer. Any exception on
     * the way is caught and also gives an empty string, for example a null info, an empty profiles
     * list or a null stream URI. Callers must therefore treat an empty result as no playback.
     */
    public final String buildPlaybackUrl(Date date, Date date2) {
        String playUrl = "";
        try {
            String manufac = (String)this.info.manufacturer; // manufacturer
            final String profileURI = this.getSelectedProfile().streamUri;
            String selChannel = "1";
            // group(1) holds all digits, so "channel=12" gives "12"; without digits "1" stays.
            final Pattern compile = Pattern.compile("channel=([0-9]+)");
            // Pattern.matcher throws on a null streamUri, which the catch turns into an empty
            // result.
            final Matcher matcher = compile.matcher(profileURI);
            // find stops at the first 'channel=' in the URI, so a URI carrying two takes the
            // first.
            if (matcher.find() && matcher.groupCount() > 0) {
                selChannel = matcher.group(1);
            }

            if ("LC".equalsIgnoreCase(manufac)
                    || "Imou".equalsIgnoreCase(manufac)
                    || "Lechange".equalsIgnoreCase(manufac)){
                final Object model = this.info.model;
                final String stDate = DateFormatter.toPlaybackTime(date);
                final String edDate = DateFormatter.toPlaybackTime(date2);
                // When getHost falls back to a stream URI, it uses the first profile's URI, which
                // need not be the selected profile the channel came from.
                playUrl = "rtsp://" + this.getHost() + "/cam/playback?channel=" + selChannel + "&subtype=0&starttime=" + stDate + "&endtime=" + edDate;
            }
        } catch (Exception e) {
            // The error is not reported
            synchronized (ErrorLogger.class) {
            }
        }

        return playUrl;
    }
    /** The ONVIF device service address: the stored services path, else the host. */
    public final String getOnvifAddress() {
        // An empty string counts as unset. This matters because fromJson stores an empty string
        // for a missing 'servicesPath'.
        if (this.servicesPath != null && !this.servicesPath.isEmpty()) {
            return this.servicesPath;
        }
        return getHost();
    }

    /**
     * ONVIF events are pulled (PullPoint) when the camera is subscribed to ONVIF events without
     * pushing them to the HTTP event listener.
     */
    public final boolean usesPullPoint() {
        // Both flags default to false in fromJson, so a saved camera lacking these keys does not
        // pull.
        return this.config.eventsSubscribeOnvif && !this.config.eventsSubscribeHttp;
    }

    public static String extractHost(String url) {
        String prefix = "rtsp://";
        // 'https' is tested before 'http' because an https URL also starts with 'http'. In the
        // other order the replace would strip nothing and the '/' cut would leave 'https:'.
        if (url.startsWith("https")) {
            prefix = "https://";
        } else if (url.startsWith("http")) {
            prefix = "http://";
        }
        url = url.replace(prefix, "");
        int idx = url.indexOf("@");
        // indexOf finds the first '@'; the test idx > 0 leaves a string that starts with '@'
        // untouched.
        if (idx > 0) {
            idx += 1;
            url = url.substring(idx);
        }
        // A string with no '/' after the host, or one starting with '/', is returned as it stands.
        idx = url.indexOf("/");
        if (idx > 0) {
            url = url.substring(0, idx);
        }
        return url;
    }
    /**
     * Returns ip, except when CameraModes.sameMode(2, cameraType) holds and ip is null or empty;
     * then extractHost cuts the host from the first profile's stream URI. For other types a null
     * ip is returned as null.
     */
    public final String getHost(){
        if (CameraModes.sameMode(2, this.cameraType)){
            // Without an IP, the host is taken from the first profile's stream URI
            if (this.ip == null || this.ip.isEmpty()) {
                try {
                    // An empty profiles list or a null stream URI throws here and is turned into
                    // an empty host below.
                    final String firstProfileURI = ((CameraProfile)this.profiles.get(0)).streamUri;
                    return extractHost(firstProfileURI);
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return this.ip;
    }

    /**
     * Rebuilds a Camera from the object toJson writes. Several keys are required and throw
     * JSONException when missing: 'info', 'config', 'profiles', each profile's 'name' and 'token',
     * and the range objects inside any PTZ limits. Every other key falls back to a default. The
     * returned camera always has a fresh DeviceInfo, CameraConfig and profiles list.
     */
    public static Camera fromJson(JSONObject jsonObject) throws JSONException{
        // Starts as type 1 from the default constructor; cameraType is overwritten below from the
        // JSON.
        Camera vec = new Camera();

        // optString returns an empty string for a missing key, so these strings are never null
        // after loading; getHost, getOnvifAddress and isCloudBrand read empty as unset.
        vec.name = jsonObject.optString("name");
        vec.ip = jsonObject.optString("ip");
        vec.password = jsonObject.optString("password");
        vec.user = jsonObject.optString("user");
        // Reads the four info keys toJson ends up writing.
        final JSONObject infoJson = jsonObject.getJSONObject("info");
        final DeviceInfo info = new DeviceInfo(12, false);
        info.manufacturer = infoJson.optString("manufacturer");
        info.model = infoJson.optString("model");
        info.firmware = infoJson.optString("firmware");
        info.hardwareId = infoJson.optString("hardwareId");
        vec.info = info;

        final JSONObject configJson = jsonObject.getJSONObject("config");
        final CameraConfig config = new CameraConfig();
            config.selectedProfile = configJson.optString("selectedProfile");
            config.selectedMultiViewProfile = configJson.optString("selectedMultiViewProfile");
            // Each setting uses an opt call with its own default, so JSON saved before a setting
            // existed still loads. For example, stretch169 and lowLatency default to true,
            // sensitivity to 50 and ptzSpeed to 40. The person and animal minimum confidences
            // default to 55, against 51 for vehicles.
            config.active = configJson.optBoolean("active", false);
            config.motion = configJson.optBoolean("motion", false);
            config.softwareDecoding = configJson.optBoolean("softwareDecoding", false);
            config.compatMode = configJson.optBoolean("compatMode", false);
            config.udp = configJson.optBoolean("udp", false);
            config.mute = configJson.optBoolean("mute", false);
            config.stretch169 = configJson.optBoolean("stretch169", true);
            config.lowLatency = configJson.optBoolean("lowLatency", true);
            config.eventsSubscribeOnvif = configJson.optBoolean("eventsSubscribeOnvif", false);
            config.eventsSubscribeFtp = configJson.optBoolean("eventsSubscribeFtp", false);
            config.eventsSubscribeHttp = configJson.optBoolean("eventsSubscribeHttp", false);
            config.eventsActiveMonitoring = configJson.optBoolean("eventsActiveMonitoring", false);
            config.eventsActionShowLive = configJson.optBoolean("eventsActionShowLive", false);
            config.eventsActionSpeak = configJson.optBoolean("eventsActionSpeak", false);
            config.eventsActionSpeakPhrase = CameraConfig.normalizePhrase(CameraConfig.normalizePhrase(configJson.optString("eventsActionSpeakPhrase")));
            config.eventsActionSound = configJson.optBoolean("eventsActionSound", false);
            config.eventsActionNotification = configJson.optBoolean("eventsActionNotification", false);
            config.eventActionStoreSnapshot = configJson.optBoolean("eventActionStoreSnapshot", false);
            config.eventActionStoreCloud = configJson.optBoolean("eventActionStoreCloud", false);
            config.eventActionLocalRecording = configJson.optBoolean("eventActionLocalRecording", false);
            config.eventActionPiP = configJson.optBoolean("eventActionPiP", false);
            config.eventsActionPersonMinConfidence = configJson.optInt("eventsActionPersonMinConfidence", 55);
            config.eventsActionPersonShowLive = configJson.optBoolean("eventsActionPersonShowLive", false);
            config.eventsActionPersonSpeak = configJson.optBoolean("eventsActionPersonSpeak", false);
            config.eventsActionPersonSpeakPhrase = CameraConfig.normalizePhrase(configJson.optString("eventsActionPersonSpeakPhrase"));
            config.eventsActionPersonSound = configJson.optBoolean("eventsActionPersonSound", false);
            config.eventsActionPersonNotification = configJson.optBoolean("eventsActionPersonNotification", false);
            config.eventActionPersonStoreSnapshot = configJson.optBoolean("eventActionPersonStoreSnapshot", false);
            config.eventActionPersonStoreCloud = configJson.optBoolean("eventActionPersonStoreCloud", false);
            config.eventActionPersonLocalRecording = configJson.optBoolean("eventActionPersonLocalRecording", false);
            config.eventActionPersonPiP = configJson.optBoolean("eventActionPersonPiP", false);
            config.eventsActionVehicleMinConfidence = configJson.optInt("eventsActionVehicleMinConfidence", 51);
            config.eventsActionVehicleShowLive = configJson.optBoolean("eventsActionVehicleShowLive", false);
            config.eventsActionVehicleSpeak = configJson.optBoolean("eventsActionVehicleSpeak", false);
            config.eventsActionVehicleSpeakPhrase = CameraConfig.normalizePhrase(configJson.optString("eventsActionVehicleSpeakPhrase"));
            config.eventsActionVehicleSound = configJson.optBoolean("eventsActionVehicleSound", false);
            config.eventsActionVehicleNotification = configJson.optBoolean("eventsActionVehicleNotification", false);
            config.eventActionVehicleStoreSnapshot = configJson.optBoolean("eventActionVehicleStoreSnapshot", false);
            config.eventActionVehicleStoreCloud = configJson.optBoolean("eventActionVehicleStoreCloud", false);
            config.eventActionVehicleLocalRecording = configJson.optBoolean("eventActionVehicleLocalRecording", false);
            config.eventActionVehiclePiP = configJson.optBoolean("eventActionVehiclePiP", false);
            config.ptzSpeed = configJson.optInt("ptzSpeed", 40);
            config.eventsActionAnimalMinConfidence = configJson.optInt("eventsActionAnimalMinConfidence", 55);
            config.eventsActionAnimalShowLive = configJson.optBoolean("eventsActionAnimalShowLive", false);
            config.eventsActionAnimalSpeak = configJson.optBoolean("eventsActionAnimalSpeak", false);
            config.eventsActionAnimalSpeakPhrase = CameraConfig.normalizePhrase(configJson.optString("eventsActionAnimalSpeakPhrase"));
            config.eventsActionAnimalSound = configJson.optBoolean("eventsActionAnimalSound", false);
            config.eventsActionAnimalNotification = configJson.optBoolean("eventsActionAnimalNotification", false);
            config.eventActionAnimalStoreSnapshot = configJson.optBoolean("eventActionAnimalStoreSnapshot", false);
            config.eventActionAnimalStoreCloud = configJson.optBoolean("eventActionAnimalStoreCloud", false);
            config.eventActionAnimalLocalRecording = configJson.optBoolean("eventActionAnimalLocalRecording", false);
            config.eventActionAnimalPiP = configJson.optBoolean("eventActionAnimalPiP", false);
            config.aiObjectRecognition = configJson.optBoolean("aiObjectRecognition", false);
            config.autoStartRecording = configJson.optBoolean("autoStartRecording", false);
            // Zone corners are stored as integers in ten-thousandths and divided by 10000 here,
            // e.g. 2500 becomes 0.25f. The defaults 0 and 10000 give the full 0.0 to 1.0 span on
            // each axis.
            config.aiDetectionZoneX = (float)configJson.optInt("aiDetectionZoneX", 0) / 10000.0f;
            config.aiDetectionZoneY = (float)configJson.optInt("aiDetectionZoneY", 0) / 10000.0f;
            config.aiDetectionZoneX2 = (float)configJson.optInt("aiDetectionZoneX2", 10000) / 10000.0f;
            config.aiDetectionZoneY2 = (float)configJson.optInt("aiDetectionZoneY2", 10000) / 10000.0f;
            // The details, event and TV camera settings screens' options.
            config.option1 = configJson.optBoolean("option1", false);
            config.option2 = configJson.optBoolean("option2", false);
            config.option3 = configJson.optBoolean("option3", false);
            config.option4 = configJson.optBoolean("option4", false);
            config.option5 = configJson.optBoolean("option5", false);
            config.option6 = configJson.optBoolean("option6", false);
            config.option7 = configJson.optBoolean("option7", false);
            config.cloudOption = configJson.optBoolean("cloudOption", false);
            config.cloudStoreAll = configJson.optBoolean("cloudStoreAll", false);
            config.cloudStoreAlways = configJson.optBoolean("cloudStoreAlways", false);
            config.cloudStoreUserRequest = configJson.optBoolean("cloudStoreUserRequest", false);
            config.sensitivity = configJson.optInt("sensitivity", 50);
            config.multiviewEnabled = configJson.optBoolean("multiviewEnabled", false);
            config.playbackEnabled = configJson.optBoolean("playbackEnabled", false);
            config.aivisionOverlayEnabled = configJson.optBoolean("aivisionOverlayEnabled", false);
            config.feature1 = configJson.optBoolean("feature1", false);
            config.feature2 = configJson.optBoolean("feature2", false);
            config.feature3 = configJson.optBoolean("feature3", false);
            config.feature4 = configJson.optBoolean("feature4", false);
            config.feature5 = configJson.optBoolean("feature5", false);
            config.feature6 = configJson.optBoolean("feature6", false);
            config.feature7 = configJson.optBoolean("feature7", false);
            config.feature8 = configJson.optBoolean("feature8", false);
            config.feature1Mode25 = configJson.optBoolean("feature1Mode25", false);
            config.feature2Mode25 = configJson.optBoolean("feature2Mode25", false);
            config.feature3Mode25 = configJson.optBoolean("feature3Mode25", false);
            config.feature4Mode25 = configJson.optBoolean("feature4Mode25", false);
            config.feature5Mode25 = configJson.optBoolean("feature5Mode25", false);
            config.feature6Mode25 = configJson.optBoolean("feature6Mode25", false);
            config.feature7Mode25 = configJson.optBoolean("feature7Mode25", false);
            config.feature8Mode25 = configJson.optBoolean("feature8Mode25", false);
            config.feature1Mode26 = configJson.optBoolean("feature1Mode26", false);
            config.feature2Mode26 = configJson.optBoolean("feature2Mode26", false);
            config.feature3Mode26 = configJson.optBoolean("feature3Mode26", false);
            config.feature4Mode26 = configJson.optBoolean("feature4Mode26", false);
            config.feature5Mode26 = configJson.optBoolean("feature5Mode26", false);
            config.feature6Mode26 = configJson.optBoolean("feature6Mode26", false);
            config.feature7Mode26 = configJson.optBoolean("feature7Mode26", false);
            config.feature8Mode26 = configJson.optBoolean("feature8Mode26", false);
            config.feature1Mode27 = configJson.optBoolean("feature1Mode27", false);
            config.feature2Mode27 = configJson.optBoolean("feature2Mode27", false);
            config.feature3Mode27 = configJson.optBoolean("feature3Mode27", false);
            config.feature4Mode27 = configJson.optBoolean("feature4Mode27", false);
            config.feature5Mode27 = configJson.optBoolean("feature5Mode27", false);
            config.feature6Mode27 = configJson.optBoolean("feature6Mode27", false);
            config.feature7Mode27 = configJson.optBoolean("feature7Mode27", false);
            config.feature8Mode27 = configJson.optBoolean("feature8Mode27", false);
            config.aiSmartEnabled = configJson.optBoolean("aiSmartEnabled", false);
            config.nightMode1 = configJson.optBoolean("nightMode1", false);
            config.nightMode2 = configJson.optBoolean("nightMode2", false);
            config.nightMode3 = configJson.optBoolean("nightMode3", false);
            config.nightModeDefault = configJson.optBoolean("nightModeDefault", false);
            config.flip1 = configJson.optBoolean("flip1", false);
            config.flip2 = configJson.optBoolean("flip2", false);
            config.flip3 = configJson.optBoolean("flip3", false);
            config.flipDefault = configJson.optBoolean("flipDefault", false);
            config.mirror1 = configJson.optBoolean("mirror1", false);
            config.mirror2 = configJson.optBoolean("mirror2", false);
            config.mirror3 = configJson.optBoolean("mirror3", false);
            config.mirrorDefault = configJson.optBoolean("mirrorDefault", false);
            config.motion1 = configJson.optBoolean("motion1", false);
            config.motion2 = configJson.optBoolean("motion2", false);
            config.motion3 = configJson.optBoolean("motion3", false);
            config.motionDefault = configJson.optBoolean("motionDefault", false);
            // Custom names default to empty strings, not null.
            config.customName = configJson.optString("customName");
            config.customName25 = configJson.optString("customName25");
            config.customName26 = configJson.optString("customName26");
            config.customName27 = configJson.optString("customName27");
        vec.config = config;

        // 'gen' and 'stream' map to 2 and 3. Anything else, 'onvif' and a missing key included,
        // maps to 1, the reverse of toJson's mapping.
        String cType = jsonObject.optString("cameraType");
        if ("gen".equals(cType)) {
            vec.cameraType = 2;
        } else if ("stream".equals(cType)) {
            vec.cameraType = 3;
        } else {
            vec.cameraType = 1;
        }
        // Missing paths load as empty strings; isCloudBrand and getOnvifAddress treat empty as
        // absent.
        vec.servicesPath = jsonObject.optString("servicesPath");
        vec.deviceInfoPath = jsonObject.optString("deviceInfoPath");
        vec.profilesPath = jsonObject.optString("profilesPath");
        vec.streamURIPath = jsonObject.optString("streamURIPath");
        vec.eventsPath = jsonObject.optString("eventsPath");
        vec.recordingsPath = jsonObject.optString("recordingsPath");
        vec.searchRecordingsPath = jsonObject.optString("searchRecordingsPath");
        vec.replayPath = jsonObject.optString("replayPath");
        vec.ptzPath = jsonObject.optString("ptzPath");
        vec.remoteIp = jsonObject.optString("remoteIp");
        vec.remotePort = jsonObject.optInt("remotePort", 0);

        // A missing 'profiles' array throws JSONException; an empty array yields an empty list.
        final JSONArray profilesJsonArray = jsonObject.getJSONArray("profiles");
        final List<CameraProfile> profiles = new ArrayList<>(profilesJsonArray.length());
        for (int i = 0; i < profilesJsonArray.length(); i++) {
            final JSONObject profileJson = profilesJsonArray.getJSONObject(i);
            CameraProfile profile = new CameraProfile();

            // getString throws when 'name' or 'token' is missing, so one such profile fails the
            // whole load.
            profile.name = profileJson.getString("name");
            profile.token = profileJson.getString("token");
            profile.encoding = profileJson.optString("encoding");
            profile.frameRate = profileJson.optString("frameRate");
            // optInt gives 0 for a missing size. Such a profile can never win
            // getMultiViewProfile's size scan, which needs both sides above 0.
            profile.height = profileJson.optInt("height");
            profile.width = profileJson.optInt("width");
            profile.snapshotUri = profileJson.optString("snapshotUri");
            profile.streamUri = profileJson.optString("streamUri");
            // isNull is true for a missing key and for JSON null alike, so either one skips PTZ
            // for this profile. This matches toJson, which writes the key only when a
            // configuration exists.
            if (!profileJson.isNull("ptzConfiguration")) {
                final JSONObject ptzConfigurationJson = profileJson.getJSONObject("ptzConfiguration");

                PtzConfiguration ptzConfiguration = new PtzConfiguration();
                ptzConfiguration.token = ptzConfigurationJson.optString("token");
                ptzConfiguration.nodeToken = ptzConfigurationJson.optString("nodeToken");
                // The key 'defaultAbsolutePantTiltPositionSpace' is spelled the same way in
                // toJson; changing it on one side alone loses the value on reload.
                ptzConfiguration.defaultPanTiltPositionSpace = ptzConfigurationJson.optString("defaultAbsolutePantTiltPositionSpace");
                ptzConfiguration.defaultZoomPositionSpace = ptzConfigurationJson.optString("defaultAbsoluteZoomPositionSpace");
                ptzConfiguration.defaultRelativePanTiltTranslationSpace = ptzConfigurationJson.optString("defaultRelativePanTiltTranslationSpace");
                ptzConfiguration.defaultRelativeZoomTranslationSpace = ptzConfigurationJson.optString("defaultRelativeZoomTranslationSpace");
                ptzConfiguration.defaultContinuousPanTiltVelocitySpace = ptzConfigurationJson.optString("defaultContinuousPanTiltVelocitySpace");
                ptzConfiguration.defaultContinuousZoomVelocitySpace = ptzConfigurationJson.optString("defaultContinuousZoomVelocitySpace");
                // Default PTZ Speed
                if (!ptzConfigurationJson.isNull("defaultPTZSpeed")) {
                    // panTilt and zoom are each optional inside 'defaultPTZSpeed'. A missing one
                    // leaves that half of the pair unassigned here, and toJson then skips it.
                    final JSONObject ptzSpeedJson = ptzConfigurationJson.getJSONObject("defaultPTZSpeed");
                    PtzParams params = new PtzParams(0);
                    final JSONObject panTiltJson = ptzSpeedJson.optJSONObject("panTilt");
                    if (panTiltJson != null) {
                        final PanTiltVector vector = new PanTiltVector();
                        vector.space = panTiltJson.optString("space");
                        // optDouble returns NaN for a missing x or y, and the float cast keeps
                        // NaN; toJson's put then throws JSONException for that NaN.
                        vector.x = (float) panTiltJson.optDouble("x");
                        vector.y = (float) panTiltJson.optDouble("y");
                        params.first = vector;
                    }
                    final JSONObject zoomJson = ptzSpeedJson.optJSONObject("zoom");
                    if (zoomJson != null) {
                        // The zoom speed is held in a TypedValue, with the space string in label
                        // and the x value in weight; toJson reads the same two fields back.
                        final TypedValue value = new TypedValue(1);
                        value.label = zoomJson.optString("space");
                        value.weight = (float) zoomJson.optDouble("x");
                        params.second = value;
                    }
                    ptzConfiguration.defaultPtzSpeed = params;
                }
                // Pan Tilt limits
                if (!ptzConfigurationJson.isNull("panTiltLimits")) {
                    final JSONObject panTiltLimitsJson = ptzConfigurationJson.getJSONObject("panTiltLimits");
                    PanTiltLimits panTiltLimits = new PanTiltLimits();
                    // Inside 'panTiltLimits', the 'range' object and its 'xRange' and 'yRange'
                    // objects are read with getJSONObject, so a missing one throws and fails the
                    // whole load.
                    final JSONObject rangeJson = panTiltLimitsJson.getJSONObject("range");
                    PanTiltRange range = new PanTiltRange(26, false);
                    // The range space is stored under "uri", as toJson writes it.
                    range.space = rangeJson.optString("uri");
                    range.xRange = d_2.a(rangeJson.getJSONObject("xRange"));
                    range.yRange = d_2.a(rangeJson.getJSONObject("yRange"));
                    panTiltLimits.range = range;
                    ptzConfiguration.panTiltLimits = panTiltLimits;
                }
                // Zoom limits
                if (!ptzConfigurationJson.isNull("zoomLimits")) {
                    final JSONObject zoomLimitsJson = ptzConfigurationJson.getJSONObject("zoomLimits");
                    ZoomLimits limits = new ZoomLimits();
                    // Zoom limits keep their range as a PtzParams pair: first is the space string
                    // from 'uri', second is the parsed 'xRange'. toJson casts them back to String
                    // and d_2 in that order.
                    final JSONObject rangeJson = zoomLimitsJson.getJSONObject("range");
                    PtzParams params = new PtzParams(0);
                    params.first = rangeJson.optString("uri");
                    params.second = d_2.a(rangeJson.getJSONObject("xRange"));
                    limits.range = params;
                    ptzConfiguration.zoomLimits = limits;
                }
                // defaultPTZTimeout
                if (!ptzConfigurationJson.isNull("defaultPTZTimeout")) {
                    ptzConfiguration.defaultPtzTimeout = ptzConfigurationJson.optString("defaultPTZTimeout");
                }

                profile.ptzConfiguration = ptzConfiguration;
            }
            profiles.add(profile);
        }
        vec.profiles = profiles;

        return vec;
    }
    /**
     * A null info throws.
     */
    public final JSONObject toJson() throws JSONException{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", this.name);
        // The inverse of fromJson's mapping: 3 is 'stream', 1 is 'onvif', and any other value is
        // 'gen'.
        jsonObject.put("cameraType", this.cameraType == 3 ? "stream" :
                this.cameraType == 1 ? "onvif" : "gen");
        jsonObject.put("ip", this.ip);
        jsonObject.put("user", this.user);
        jsonObject.put("password", this.password);

        final DeviceInfo info = this.info;
        final JSONObject infoJson = new JSONObject();
        infoJson.put("manufacturer", (String) info.manufacturer);
        infoJson.put("model", (String) info.model);
        infoJson.put("firmware", (String) info.firmware);
        // put with a null value removes the key, so 'serialNum' never appears in the output.
        infoJson.put("serialNum", null);
        infoJson.put("hardwareId", (String) info.hardwareId);
        jsonObject.put("info", infoJson);

        final CameraConfig config = this.config;
        final JSONObject configJson = new JSONObject();
        configJson.put("selectedProfile", config.selectedProfile);
        configJson.put("selectedMultiViewProfile", config.selectedMultiViewProfile);
        configJson.put("active", config.active);
        configJson.put("motion", config.motion);
        configJson.put("softwareDecoding", config.softwareDecoding);
        configJson.put("compatMode", config.compatMode);
        configJson.put("stretch169", config.stretch169);
        configJson.put("lowLatency", config.lowLatency);
        configJson.put("eventsSubscribeOnvif", config.eventsSubscribeOnvif);
        configJson.put("eventsSubscribeFtp", config.eventsSubscribeFtp);
        configJson.put("eventsSubscribeHttp", config.eventsSubscribeHttp);
        configJson.put("eventsActiveMonitoring", config.eventsActiveMonitoring);
        configJson.put("eventsActionShowLive", config.eventsActionShowLive);
        configJson.put("eventsActionSpeak", config.eventsActionSpeak);
        configJson.put("eventsActionSpeakPhrase", config.eventsActionSpeakPhrase);
        configJson.put("eventsActionSound", config.eventsActionSound);
        configJson.put("eventsActionNotification", config.eventsActionNotification);
        configJson.put("eventActionStoreSnapshot", config.eventActionStoreSnapshot);
        configJson.put("eventActionStoreCloud", config.eventActionStoreCloud);
        configJson.put("eventActionLocalRecording", config.eventActionLocalRecording);
        configJson.put("eventActionPiP", config.eventActionPiP);
        configJson.put("eventsActionPersonMinConfidence", config.eventsActionPersonMinConfidence);
        configJson.put("eventsActionPersonShowLive", config.eventsActionPersonShowLive);
        configJson.put("eventsActionPersonSpeak", config.eventsActionPersonSpeak);
        configJson.put("eventsActionPersonSpeakPhrase", config.eventsActionPersonSpeakPhrase);
        configJson.put("eventsActionPersonSound", config.eventsActionPersonSound);
        configJson.put("eventsActionPersonNotification", config.eventsActionPersonNotification);
        configJson.put("eventActionPersonStoreSnapshot", config.eventActionPersonStoreSnapshot);
        configJson.put("eventActionPersonStoreCloud", config.eventActionPersonStoreCloud);
        configJson.put("eventActionPersonLocalRecording", config.eventActionPersonLocalRecording);
        configJson.put("eventActionPersonPiP", config.eventActionPersonPiP);
        configJson.put("eventsActionVehicleMinConfidence", config.eventsActionVehicleMinConfidence);
        configJson.put("eventsActionVehicleShowLive", config.eventsActionVehicleShowLive);
        configJson.put("eventsActionVehicleSpeak", config.eventsActionVehicleSpeak);
        configJson.put("eventsActionVehicleSpeakPhrase", config.eventsActionVehicleSpeakPhrase);
        configJson.put("eventsActionVehicleSound", config.eventsActionVehicleSound);
        configJson.put("eventsActionVehicleNotification", config.eventsActionVehicleNotification);
        configJson.put("eventActionVehicleStoreSnapshot", config.eventActionVehicleStoreSnapshot);
        configJson.put("eventActionVehicleStoreCloud", config.eventActionVehicleStoreCloud);
        configJson.put("eventActionVehicleLocalRecording", config.eventActionVehicleLocalRecording);
        configJson.put("eventActionVehiclePiP", config.eventActionVehiclePiP);
        configJson.put("eventsActionAnimalMinConfidence", config.eventsActionAnimalMinConfidence);
        configJson.put("eventsActionAnimalShowLive", config.eventsActionAnimalShowLive);
        configJson.put("eventsActionAnimalSpeak", config.eventsActionAnimalSpeak);
        configJson.put("eventsActionAnimalSpeakPhrase", config.eventsActionAnimalSpeakPhrase);
        configJson.put("eventsActionAnimalSound", config.eventsActionAnimalSound);
        configJson.put("eventsActionAnimalNotification", config.eventsActionAnimalNotification);
        configJson.put("eventActionAnimalStoreSnapshot", config.eventActionAnimalStoreSnapshot);
        configJson.put("eventActionAnimalStoreCloud", config.eventActionAnimalStoreCloud);
        configJson.put("eventActionAnimalLocalRecording", config.eventActionAnimalLocalRecording);
        configJson.put("eventActionAnimalPiP", config.eventActionAnimalPiP);
        // Zone floats are written as ten-thousandths, truncated by the int cast: 0.25f becomes
        // 2500, and any fraction below one ten-thousandth is dropped. fromJson divides by 10000
        // again.
        configJson.put("aiDetectionZoneX", (int) (config.aiDetectionZoneX * 10000.0f));
        configJson.put("aiDetectionZoneY", (int) (config.aiDetectionZoneY * 10000.0f));
        configJson.put("aiDetectionZoneX2", (int) (config.aiDetectionZoneX2 * 10000.0f));
        configJson.put("aiDetectionZoneY2", (int) (config.aiDetectionZoneY2 * 10000.0f));
        configJson.put("ptzSpeed", config.ptzSpeed);
        configJson.put("aiObjectRecognition", config.aiObjectRecognition);
        configJson.put("autoStartRecording", config.autoStartRecording);
        configJson.put("mute", config.mute);
        configJson.put("udp", config.udp);
        // The details, event and TV camera settings screens' options.
        configJson.put("option1", config.option1);
        configJson.put("option2", config.option2);
        configJson.put("option3", config.option3);
        configJson.put("option4", config.option4);
        configJson.put("option5", config.option5);
        configJson.put("option6", config.option6);
        configJson.put("option7", config.option7);
        configJson.put("cloudOption", config.cloudOption);
        configJson.put("cloudStoreAll", config.cloudStoreAll);
        configJson.put("cloudStoreAlways", config.cloudStoreAlways);
        configJson.put("cloudStoreUserRequest", config.cloudStoreUserRequest);
        configJson.put("sensitivity", config.sensitivity);
        configJson.put("multiviewEnabled", config.multiviewEnabled);
        configJson.put("playbackEnabled", config.playbackEnabled);
        configJson.put("aivisionOverlayEnabled", config.aivisionOverlayEnabled);
        configJson.put("feature1", config.feature1);
        configJson.put("feature2", config.feature2);
        configJson.put("feature3", config.feature3);
        configJson.put("feature4", config.feature4);
        configJson.put("feature5", config.feature5);
        configJson.put("feature6", config.feature6);
        configJson.put("feature7", config.feature7);
        configJson.put("feature8", config.feature8);
        configJson.put("feature1Mode25", config.feature1Mode25);
        configJson.put("feature2Mode25", config.feature2Mode25);
        configJson.put("feature3Mode25", config.feature3Mode25);
        configJson.put("feature4Mode25", config.feature4Mode25);
        configJson.put("feature5Mode25", config.feature5Mode25);
        configJson.put("feature6Mode25", config.feature6Mode25);
        configJson.put("feature7Mode25", config.feature7Mode25);
        configJson.put("feature8Mode25", config.feature8Mode25);
        configJson.put("feature1Mode26", config.feature1Mode26);
        configJson.put("feature2Mode26", config.feature2Mode26);
        configJson.put("feature3Mode26", config.feature3Mode26);
        configJson.put("feature4Mode26", config.feature4Mode26);
        configJson.put("feature5Mode26", config.feature5Mode26);
        configJson.put("feature6Mode26", config.feature6Mode26);
        configJson.put("feature7Mode26", config.feature7Mode26);
        configJson.put("feature8Mode26", config.feature8Mode26);
        configJson.put("feature1Mode27", config.feature1Mode27);
        configJson.put("feature2Mode27", config.feature2Mode27);
        configJson.put("feature3Mode27", config.feature3Mode27);
        configJson.put("feature4Mode27", config.feature4Mode27);
        configJson.put("feature5Mode27", config.feature5Mode27);
        configJson.put("feature6Mode27", config.feature6Mode27);
        configJson.put("feature7Mode27", config.feature7Mode27);
        configJson.put("feature8Mode27", config.feature8Mode27);
        configJson.put("aiSmartEnabled", config.aiSmartEnabled);
        configJson.put("nightMode1", config.nightMode1);
        configJson.put("nightMode2", config.nightMode2);
        configJson.put("nightMode3", config.nightMode3);
        configJson.put("nightModeDefault", config.nightModeDefault);
        configJson.put("flip1", config.flip1);
        configJson.put("flip2", config.flip2);
        configJson.put("flip3", config.flip3);
        configJson.put("flipDefault", config.flipDefault);
        configJson.put("mirror1", config.mirror1);
        configJson.put("mirror2", config.mirror2);
        configJson.put("mirror3", config.mirror3);
        configJson.put("mirrorDefault", config.mirrorDefault);
        configJson.put("motion1", config.motion1);
        configJson.put("motion2", config.motion2);
        configJson.put("motion3", config.motion3);
        configJson.put("motionDefault", config.motionDefault);
        configJson.put("customName", config.customName);
        configJson.put("customName25", config.customName25);
        configJson.put("customName26", config.customName26);
        configJson.put("customName27", config.customName27);
        jsonObject.put("config", configJson);

        jsonObject.put("servicesPath", this.servicesPath);
        jsonObject.put("deviceInfoPath", this.deviceInfoPath);
        jsonObject.put("profilesPath", this.profilesPath);
        jsonObject.put("streamURIPath", this.streamURIPath);
        jsonObject.put("eventsPath", this.eventsPath);
        jsonObject.put("recordingsPath", this.recordingsPath);
        jsonObject.put("searchRecordingsPath", this.searchRecordingsPath);
        jsonObject.put("replayPath", this.replayPath);
        jsonObject.put("ptzPath", this.ptzPath);

        // Profiles are written in list order, which fromJson keeps, so the first-profile fallbacks
        // in getSelectedProfile and getHost point at the same profile after a reload.
        final JSONArray profilesJsonArray = new JSONArray();
        final List<CameraProfile> list = this.profiles;
        for (CameraProfile profile : list) {
            final JSONObject profileJson = new JSONObject();
            profileJson.put("name", profile.name);
            profileJson.put("token", profile.token);
            profileJson.put("encoding", profile.encoding);
            profileJson.put("height", profile.height);
            profileJson.put("width", profile.width);
            profileJson.put("frameRate", profile.frameRate);
            profileJson.put("snapshotUri", profile.snapshotUri);
            profileJson.put("streamUri", profile.streamUri);
            // Only present configurations are written; fromJson reads a missing 'ptzConfiguration'
            // the same as null.
            final PtzConfiguration ptzConfiguration = profile.ptzConfiguration;
            if (ptzConfiguration != null) {
                final JSONObject ptzConfigurationJson = new JSONObject();
                ptzConfigurationJson.put("token", ptzConfiguration.token);
                ptzConfigurationJson.put("nodeToken", ptzConfiguration.nodeToken);
                ptzConfigurationJson.put("defaultAbsolutePantTiltPositionSpace", ptzConfiguration.defaultPanTiltPositionSpace);
                ptzConfigurationJson.put("defaultAbsoluteZoomPositionSpace", ptzConfiguration.defaultZoomPositionSpace);
                ptzConfigurationJson.put("defaultRelativePanTiltTranslationSpace", ptzConfiguration.defaultRelativePanTiltTranslationSpace);
                ptzConfigurationJson.put("defaultRelativeZoomTranslationSpace", ptzConfiguration.defaultRelativeZoomTranslationSpace);
                ptzConfigurationJson.put("defaultContinuousPanTiltVelocitySpace", ptzConfiguration.defaultContinuousPanTiltVelocitySpace);
                ptzConfigurationJson.put("defaultContinuousZoomVelocitySpace", ptzConfiguration.defaultContinuousZoomVelocitySpace);
                // Default PTZ Speed
                final PtzParams ptzSpeed = ptzConfiguration.defaultPtzSpeed;
                if (ptzSpeed != null) {
                    final JSONObject ptzSpeedJson = new JSONObject();
                    final PanTiltVector vector = (PanTiltVector) ptzSpeed.first;
                    if (vector != null) {
                        final JSONObject panTiltJson = new JSONObject();
                        // The float x and y are widened to double, so 0.1f is written as
                        // 0.10000000149011612 and cast back to 0.1f by fromJson. A NaN or infinite
                        // value makes put throw JSONException.
                        panTiltJson.put("x", vector.x);
                        panTiltJson.put("y", vector.y);
                        panTiltJson.put("space", (String) vector.space);
                        ptzSpeedJson.put("panTilt", panTiltJson);
                    }
                    final TypedValue value = (TypedValue) ptzSpeed.second;
                    if (value != null) {
                        final JSONObject zoomJson = new JSONObject();
                        zoomJson.put("x", value.weight);
                        zoomJson.put("space", value.label);
                        ptzSpeedJson.put("zoom", zoomJson);
                    }
                    ptzConfigurationJson.put("defaultPTZSpeed", ptzSpeedJson);
                }
                // Pan Tilt limits
                final PanTiltLimits panTiltLimits = ptzConfiguration.panTiltLimits;
                // range and its x and y ranges are used without null checks. A PanTiltLimits can
                // therefore only be written once its range is fully set, as fromJson leaves it.
                if (panTiltLimits != null) {
                    final JSONObject panTiltLimitsJson = new JSONObject();
                    final PanTiltRange range = (PanTiltRange) panTiltLimits.range;
                    final JSONObject rangeJson = new JSONObject();
                    rangeJson.put("uri", (String) range.space);
                    rangeJson.put("xRange", ((d_2) range.xRange).c());
                    rangeJson.put("yRange", ((d_2) range.yRange).c());
                    panTiltLimitsJson.put("range", rangeJson);
                    ptzConfigurationJson.put("panTiltLimits", panTiltLimitsJson);
                }
                // Zoom limits
                final ZoomLimits zoomLimits = ptzConfiguration.zoomLimits;
                // The range pair is read back with the space string first and the x range second,
                // the layout fromJson builds; a null range throws.
                if (zoomLimits != null) {
                    final JSONObject zoomLimitsJson = new JSONObject();
                    final PtzParams params = (PtzParams) zoomLimits.range;
                    final JSONObject rangeJson = new JSONObject();
                    rangeJson.put("uri", (String) params.first);
                    rangeJson.put("xRange", ((d_2) params.second).c());
                    zoomLimitsJson.put("range", rangeJson);
                    ptzConfigurationJson.put("zoomLimits", zoomLimitsJson);
                }
                // Written even when null; put then drops the key, and fromJson leaves the field
                // untouched.
                ptzConfigurationJson.put("defaultPTZTimeout", ptzConfiguration.defaultPtzTimeout);
                profileJson.put("ptzConfiguration", ptzConfigurationJson);
            }
            profilesJsonArray.put(profileJson);
        }

        jsonObject.put("profiles", profilesJsonArray);
        // Key order in a JSONObject carries no meaning; fromJson reads remoteIp and remotePort by
        // name.
        jsonObject.put("remoteIp", this.remoteIp);
        jsonObject.put("remotePort", this.remotePort);

        return jsonObject;
    }

    @Override
    public final String toString() {
        return "Camera{name='" + this.name + "', "
                    + "ip='" + this.ip + "', "
                    + "user='" + this.user + "', "
                    + "servicesPath='" + this.servicesPath + "', "
                    + "deviceInformationPath='" + this.deviceInfoPath + "', "
                    + "profilesPath='" + this.profilesPath + "', "
                    + "streamURIPath='" + this.streamURIPath + "', "
                    + "eventsPath='" + this.eventsPath + "', "
                    + "recordingsPath='" + this.recordingsPath + "', "
                    + "searchRecordingsPath='" + this.searchRecordingsPath + "', "
                    + "replayPath='" + this.replayPath + "', "
                    + "ptzPath='" + this.ptzPath + "', "
                    + "profiles=" + this.profiles + ", "
                    + "info=" + this.info + ", "
                    + "config=" + this.config + ", "
                    + "cameraType=" + (this.cameraType == 3 ? "STREAMER" :
                                       this.cameraType == 1 ? "ONVIF" :
                                       this.cameraType == 2 ? "GENERIC" : "null" ) + '}';
    }
    /**
     * True when the manufacturer equals one fixed name, ignoring case, and the model contains
     * 'vto' in any case. A null manufacturer returns false at the first test. A matching
     * manufacturer with a null model throws NullPointerException, and so does a null info.
     */
    public final boolean isDahuaVto(){
        String manufacturer = (String) this.info.manufacturer;
        if (!"dahua".equalsIgnoreCase(manufacturer)) return false;

        String model = (String) this.info.model;
        return model.toLowerCase().contains("vto");
    }

}
