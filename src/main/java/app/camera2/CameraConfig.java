/*
 * Holds every setting of one camera as public fields that screens, the player, the motion service
 * and the on-device camera code read and write directly. The field initialisers are the defaults.
 * The helper methods turn the percentage settings into values in the 0..1 range, such as the
 * confidence thresholds of the person, vehicle and animal modes and the motion threshold derived
 * from sensitivity. Two static helpers normalise names and spoken phrases before they are stored.
 */
package app.camera2;

/**
 * Per-camera settings, stored under "config" by Camera.toJson and fromJson. The defaults are the
 * ones fromJson applies to absent keys.
 */
public final class CameraConfig {
    public String selectedProfile;
    public String selectedMultiViewProfile;
    /** Shown in the multi-camera view (web settings page checkbox). */
    public boolean multiviewEnabled;
    public boolean active;
    public boolean motion;
    public boolean softwareDecoding;
    public boolean compatMode;
    public boolean udp;
    public boolean mute;
    /**
     * Stretch and low latency start on, while the other stream flags above start off.
     */
    public boolean stretch169 = true;
    public boolean lowLatency = true;
    public boolean eventsSubscribeOnvif;
    public boolean eventsSubscribeFtp;
    public boolean eventsSubscribeHttp;
    public boolean eventsActiveMonitoring;
    public boolean eventsActionShowLive;
    public boolean eventsActionSpeak;
    /**
     * Phrases start empty rather than null, so readers can use them without a null check.
     */
    public String eventsActionSpeakPhrase = "";
    public boolean eventsActionSound;
    public boolean eventsActionNotification;
    public boolean eventActionStoreSnapshot;
    public boolean eventActionStoreCloud;
    public boolean eventActionLocalRecording;
    public boolean eventActionPiP;
    /**
     * A percentage, expected in 0..100; getPercent1 divides it by 100, so the default 55 gives
     * 0.55.
     */
    public int eventsActionPersonMinConfidence = 55;
    public boolean eventsActionPersonShowLive;
    public boolean eventsActionPersonSpeak;
    public String eventsActionPersonSpeakPhrase = "";
    public boolean eventsActionPersonSound;
    public boolean eventsActionPersonNotification;
    public boolean eventActionPersonStoreSnapshot;
    public boolean eventActionPersonStoreCloud;
    public boolean eventActionPersonLocalRecording;
    public boolean eventActionPersonPiP;
    /**
     * The vehicle minimum starts lower, at 51, which gives 0.51.
     */
    public int eventsActionVehicleMinConfidence = 51;
    public boolean eventsActionVehicleShowLive;
    public boolean eventsActionVehicleSpeak;
    public String eventsActionVehicleSpeakPhrase = "";
    public boolean eventsActionVehicleSound;
    public boolean eventsActionVehicleNotification;
    public boolean eventActionVehicleStoreSnapshot;
    public boolean eventActionVehicleStoreCloud;
    public boolean eventActionVehicleLocalRecording;
    public boolean eventActionVehiclePiP;
    /**
     * PTZ speed, 40 unless a stored value replaces it.
     */
    public int ptzSpeed = 40;
    public int eventsActionAnimalMinConfidence = 55;
    public boolean eventsActionAnimalShowLive;
    public boolean eventsActionAnimalSpeak;
    public String eventsActionAnimalSpeakPhrase = "";
    public boolean eventsActionAnimalSound;
    public boolean eventsActionAnimalNotification;
    public boolean eventActionAnimalStoreSnapshot;
    public boolean eventActionAnimalStoreCloud;
    public boolean eventActionAnimalLocalRecording;
    public boolean eventActionAnimalPiP;
    public boolean aiObjectRecognition;
    public boolean autoStartRecording;
    /** AI detection zone corners, 0..1 of the frame. */
    public float aiDetectionZoneX;
    public float aiDetectionZoneY;
    /**
     * With the defaults 0,0 and 1,1, the zone covers the whole frame; X2 and Y2 are the far
     * corner.
     */
    public float aiDetectionZoneX2 = 1.0f;
    public float aiDetectionZoneY2 = 1.0f;

    // Settings that the screens, the player and the motion service read. Camera.toJson stores the
    // screens' options (option1..7, cloudOption, sensitivity, feature*, customName*, the TV
    // profile toggles, ...); the others hold for the session only.
    public boolean aiSmartEnabled, aivisionOverlayEnabled;
    public boolean allowUdp, archiveAll, archiveMotion, archiveUserRequest;
    public boolean audioDisabled, audioEnabled;
    public boolean beepAlways, beepOnFace;
    public boolean cloudOption, cloudStoreAll, cloudStoreAlways, cloudStoreUserRequest;
    public String customName, customName25, customName26, customName27;
    public boolean debugLogging;
    public String eventDescription, eventLabel, eventSubtitle;
    public boolean feature1, feature2, feature3, feature4, feature5, feature6, feature7, feature8;
    public boolean feature1Mode25, feature2Mode25, feature3Mode25, feature4Mode25, feature5Mode25,
            feature6Mode25, feature7Mode25, feature8Mode25;
    public boolean feature1Mode26, feature2Mode26, feature3Mode26, feature4Mode26, feature5Mode26,
            feature6Mode26, feature7Mode26, feature8Mode26;
    public boolean feature1Mode27, feature2Mode27, feature3Mode27, feature4Mode27, feature5Mode27,
            feature6Mode27, feature7Mode27, feature8Mode27;
    public boolean fixedProfile, legacyDecoder;
    public boolean flip1, flip2, flip3, flipDefault;
    public boolean mailAlways, mailOnFace, mailOnMotion, mailOnPerson;
    public boolean mirror1, mirror2, mirror3, mirrorDefault;
    public boolean motion1, motion2, motion3, motionDefault,
            muteMotionEvents;
    public boolean nightMode1, nightMode2, nightMode3, nightModeDefault;
    public boolean notifyAlways, notifyOnFace, notifyOnText;
    public boolean option1, option2, option3, option4, option5, option6, option7;
    public boolean playbackEnabled, singleViewRenderer, sirenEnabled, useRenderer;
    public String port, snapshotUrl, streamUrl, transport;
    /** Motion sensitivity, 0..100. */
    public int sensitivity = 50;
    public boolean speakAlways, speakOnFace;
    public boolean storeAlways, storeFaces;
    public boolean streamType;
    // The on-device camera's settings (CameraManager keeps them in "configuration.*" preferences).
    public int facingBack = 1, selectedCameraIndex, quota = 1024, sensor = 50;
    public boolean muteAudio = true, voicePrompts = true, autostartPip, cameraPreview = true, streamFlag;
    public boolean recordingsOnSdCard, autoRecord, recordTime, recordBattery;
    public String recordingsLocation = "";
    /** Details screen options of the on-device camera. */
    public boolean baseStation, keepScreenOn, keepScreenOn2, showWithVpn;
    /** Detection filters: comma-separated labels, texts and detection names. */
    public String detectionFilter = "", labelFilter = "", textFilter = "";

    /** Minimum confidences of the modes 25 (person), 26 (vehicle) and 27 (animal), 0..1. */
    public float getPercent1() {
        // Integer percent to fraction by float division: 55 gives 0.55 and 100 gives 1.0, while
        // values over 100 give more than 1.
        return this.eventsActionPersonMinConfidence / 100f;
    }

    public float getPercent2() {
        return this.eventsActionVehicleMinConfidence / 100f;
    }

    public float getPercent3() {
        return this.eventsActionAnimalMinConfidence / 100f;
    }

    /**
     * The mode getters alias the percent getters, so modes 25, 26 and 27 always agree with the
     * percent names.
     */
    public float getLevelMode25() {
        return getPercent1();
    }

    public float getLevelMode26() {
        return getPercent2();
    }

    public float getLevelMode27() {
        return getPercent3();
    }

    /** Person (and face) scores must exceed the person minimum confidence, 0..1. */
    public float personThreshold() {
        // Same formula as getPercent1. faceThreshold reuses it, so faces have no threshold of
        // their own.
        return this.eventsActionPersonMinConfidence / 100f;
    }

    public float faceThreshold() {
        return personThreshold();
    }

    /** Higher sensitivity lowers the motion score needed, 0..1. */
    public float motionThreshold() {
        // An inverted scale: sensitivity 50 gives 0.5, 80 gives 0.2, 0 gives 1.0 and 100 gives
        // 0.0.
        return (100 - this.sensitivity) / 100f;
    }

    public String getDetectionFilter() {
        return this.detectionFilter;
    }

    public String getLabelFilter() {
        return this.labelFilter;
    }

    public String getTextFilter() {
        return this.textFilter;
    }

    /** Frames go to AI detection when object recognition is on. */
    public boolean usesAiStream() {
        return this.aiObjectRecognition;
    }

    /** A name as stored: never null, trimmed. */
    public static String sanitizeName(String name) {
        // Only the ends are trimmed and inner spaces stay, so two leading spaces before Front door
        // are removed but the space between the words is kept.
        return name == null ? "" : name.trim();
    }

    /** A spoken phrase as stored: never null, on one line, trimmed. */
    public static String normalizePhrase(String phrase) {
        if (phrase == null) {
            return "";
        }
        // Each CR and each LF becomes one space before trimming. So Hi followed by CR LF and then
        // there becomes Hi and there with two spaces between, and a trailing LF is trimmed away.
        return phrase.replace('\r', ' ').replace('\n', ' ').trim();
    }

    @Override
    public final String toString() {
        // Prints only the profile choices, active and motion; every other setting is left out.
        return "CameraConfig{selectedProfile='" + this.selectedProfile + "', selectedMultiViewProfile='"
                + this.selectedMultiViewProfile + "', active=" + this.active + ", motion=" + this.motion + '}';
    }
}
