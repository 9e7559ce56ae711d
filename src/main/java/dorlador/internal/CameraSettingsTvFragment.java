/*
 * Builds the settings list for one camera on TV and applies each change to that camera's
 * CameraConfig. p creates the rows, s handles a toggled or edited row, and x handles a pick from
 * the settings sub-list. Most rows map to a boolean in the config. The is... readers and set...
 * writers choose the field by the current selectedSetting, so x must update selectedSetting before
 * any row is re-read. Each config write is followed by a save through AppComponents.
 * refreshActionStates works out which rows are usable from the premium flag and from the FTP,
 * object recognition, ONVIF and smart analytics flags; it runs after the FTP, object recognition
 * and smart analytics rows change, after a profile pick, and on resume.
 */
package dorlador.internal;

import android.content.Intent;
import android.text.InputType;

import androidx.leanback.app.C_2;
import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.RecordingStorageTvActivity;
import com.jaldario.ap.dorlador.ui.AIModuleInstallActivity;
import com.jaldario.ap.dorlador.ui.OfferActivity;

import java.util.ArrayList;

import org.json.JSONException;

import analytics.Analytics;
import app.build.AppBuild;
import app.camera.ConfigManager;
import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraConfig2;
import app.camera2.CameraRegistry;
import core.CameraController;
import discovery.AppComponents;
import discovery.CameraDefaults;
import discovery.ErrorLogger;
import discovery.PanTiltRange;
import discovery.StorageManager;
import modes.CameraModes;
import app.recording.RecordingController;
import briravia.MessageUtils;

/**
 * Settings screen for one camera, chosen by the "SELECTED_CAMERA_NAME" argument. Most toggles read
 * and write the fields of the profile in selectedSetting: 25, 26 and 27 pick the person, vehicle
 * and animal fields, and any other id uses the default fields.
 */
public class CameraSettingsTvFragment extends C_2 {
    // id of the chosen settings profile: 24 is the default one, 25 to 27 the saved ones
    public long selectedSetting = 24L;

    /**
     * Gives the label for selectedSetting, used as the settings row text in p and in x. Any id
     * outside 24 to 27 gives an empty string.
     */
    public final String getSettingTitle() {
        if (selectedSetting == 24L) return getString(R.string.default_setting);
        if (selectedSetting == 25L) return getString(R.string.setting_1_label);
        if (selectedSetting == 26L) return getString(R.string.setting_2_label);
        if (selectedSetting == 27L) return getString(R.string.setting_3_label);
        return "";
    }

    /**
     * Reads the notification flag of the selected profile for row 15. setLedEnabled writes the
     * same four fields, so the box and the stored value stay paired. With selectedSetting 26 it
     * returns eventsActionVehicleNotification.
     */
    public final boolean isLedEnabled(CameraConfig config) {
        boolean led;
        if (selectedSetting == 25L)
            led = config.eventsActionPersonNotification;
        else if (selectedSetting == 26L)
            led = config.eventsActionVehicleNotification;
        else if (selectedSetting == 27L)
            led = config.eventsActionAnimalNotification;
        else
            led = config.eventsActionNotification;
        return led;
    }

    /**
     * Reads the sound flag of the selected profile for row 3. setNightModeEnabled writes the same
     * four fields.
     */
    public final boolean isNightModeEnabled(CameraConfig config) {
        boolean night;
        if (selectedSetting == 25L)
            night = config.eventsActionPersonSound;
        else if (selectedSetting == 26L)
            night = config.eventsActionVehicleSound;
        else if (selectedSetting == 27L)
            night = config.eventsActionAnimalSound;
        else
            night = config.eventsActionSound;
        return night;
    }

    /**
     * Reads the show-live flag of the selected profile for row 4. setFlipEnabled writes the same
     * four fields, and x reads this again after a profile switch.
     */
    public final boolean isFlipEnabled(CameraConfig config) {
        boolean night;
        if (selectedSetting == 25L)
            night = config.eventsActionPersonShowLive;
        else if (selectedSetting == 26L)
            night = config.eventsActionVehicleShowLive;
        else if (selectedSetting == 27L)
            night = config.eventsActionAnimalShowLive;
        else
            night = config.eventsActionShowLive;
        return night;
    }

    /**
     * Reads the picture-in-picture flag of the selected profile for row 7. setMirrorEnabled is the
     * matching writer.
     */
    public final boolean isMirrorEnabled(CameraConfig config) {
        boolean mirror;
        if (selectedSetting == 25L)
            mirror = config.eventActionPersonPiP;
        else if (selectedSetting == 26L)
            mirror = config.eventActionVehiclePiP;
        else if (selectedSetting == 27L)
            mirror = config.eventActionAnimalPiP;
        else
            mirror = config.eventActionPiP;
        return mirror;
    }

    /**
     * Reads the speak flag of the selected profile for row 5. setWatermarkEnabled writes it, and s
     * passes the same value to row 6.
     */
    public final boolean isWatermarkEnabled(CameraConfig config) {
        boolean watermark;
        if (selectedSetting == 25L)
            watermark = config.eventsActionPersonSpeak;
        else if (selectedSetting == 26L)
            watermark = config.eventsActionVehicleSpeak;
        else if (selectedSetting == 27L)
            watermark = config.eventsActionAnimalSpeak;
        else
            watermark = config.eventsActionSpeak;
        return watermark;
    }

    /**
     * Reads the store-snapshot flag of the selected profile for row 33. setMotionEnabled is the
     * matching writer.
     */
    public final boolean isMotionEnabled(CameraConfig config) {
        boolean motion;
        if (selectedSetting == 25L)
            motion = config.eventActionPersonStoreSnapshot;
        else if (selectedSetting == 26L)
            motion = config.eventActionVehicleStoreSnapshot;
        else if (selectedSetting == 27L)
            motion = config.eventActionAnimalStoreSnapshot;
        else
            motion = config.eventActionStoreSnapshot;
        return motion;
    }

    /**
     * Reads the store-cloud flag of the selected profile for row 31. setAudioEnabled is the
     * matching writer, and the 31 branch of s can also force it to false.
     */
    public final boolean isAudioEnabled(CameraConfig config) {
        boolean audio;
        if (selectedSetting == 25L)
            audio = config.eventActionPersonStoreCloud;
        else if (selectedSetting == 26L)
            audio = config.eventActionVehicleStoreCloud;
        else if (selectedSetting == 27L)
            audio = config.eventActionAnimalStoreCloud;
        else
            audio = config.eventActionStoreCloud;
        return audio;
    }

    /**
     * Fills actions with the rows in a fixed order. Each builder gets a number in b, and those are
     * the numbers that s compares with action.a and that x, setActionChecked and setActionEnabled
     * look rows up by. Checked states come from the selected camera's config and the current
     * profile. The premium flag is passed to g on most rows.
     */
    @Override
    public final void p(ArrayList actions) {
        // Any exception ends the list early and is logged; rows already added stay in actions. For
        // example, a null from getSelectedCamera() throws at camera.config, leaving only the
        // restart row and, without premium, the offer row.
        try {
            Camera camera = getSelectedCamera();
            boolean hasPremium = AppBuild.instance.premium;

            // The offer row exists only without premium; s opens OfferActivity for its number 12.
            if(!hasPremium) {
               D_2 offerBuilder = new D_2(getActivity());
               offerBuilder.b = 12L;
               offerBuilder.c = getString(R.string.activate_premium_label);
               offerBuilder.k(true);
               offerBuilder.i(false);
               offerBuilder.n(2, 2);
               E_2 item = offerBuilder.a();
               item.g(true);
               actions.add(item);
            }
            D_2 restartBuilder = new D_2(getActivity());
            restartBuilder.b = 1L;
            restartBuilder.o(R.string.label_restart);
            restartBuilder.e(R.string.label_restart_description);
            restartBuilder.n(2, 2);
            E_2 restart = restartBuilder.a();
            restart.g(hasPremium);
            actions.add(restart);
            // Read once here, so all checked states below come from this object; a later profile
            // change relies on x to re-read them.
            CameraConfig config = camera.config;
            D_2 subscribeBuilder = new D_2(getActivity());
            subscribeBuilder.b = 8L;
            subscribeBuilder.e(R.string.subscribe_camera_description);
            subscribeBuilder.o(R.string.label_subscription);
            subscribeBuilder.b(-1);
            subscribeBuilder.n(2, 2);
            // Mirrors eventsSubscribeOnvif, which unsubscribe clears after unsubscribing.
            subscribeBuilder.c(config.eventsSubscribeOnvif);
            E_2 subscribeItem = subscribeBuilder.a();
            // subscribing needs a camera of the right type that has a stream address
            boolean canSubscribe = false;
            // The isEmpty check must come first so that getSelectedProfile() is only reached when
            // there is at least one stream. A null or empty primary URL also leaves the row
            // disabled.
            if (hasPremium && CameraModes.sameMode(1, camera.cameraType) && !camera.profiles.isEmpty()) {
                String streamUrl = camera.getSelectedProfile().streamUri;
                canSubscribe = streamUrl != null && !streamUrl.isEmpty();
            }
            subscribeItem.g(canSubscribe);
            actions.add(subscribeItem);

            // Rows 9, 10 and 13 show the object recognition, FTP and smart analytics flags;
            // together with eventsSubscribeOnvif these decide enablement in refreshActionStates.
            D_2 aiVisionBuilder = new D_2(getActivity());
            aiVisionBuilder.b = 9L;
            aiVisionBuilder.e(R.string.ai_vision_description);
            aiVisionBuilder.o(R.string.label_ai_vision);
            aiVisionBuilder.b(-1);
            aiVisionBuilder.n(2, 2);
            aiVisionBuilder.c(config.aiObjectRecognition);
            E_2 aiVisionItem = aiVisionBuilder.a();
            aiVisionItem.g(hasPremium);
            actions.add(aiVisionItem);

            // The ftp scheme, the default host and port 2221 are joined here, and the server info
            // text plus a space goes in front of them for the row description.
            String hostUrl = "ftp://" + CameraDefaults.getDefaultHost() + ":2221";
            String ftpDescription = getString(R.string.ftp_server_info) + " " + hostUrl;
            D_2 ftpBuilder = new D_2(getActivity());
            ftpBuilder.b = 10L;
            ftpBuilder.o(R.string.ftp_server);
            ftpBuilder.e = ftpDescription;
            ftpBuilder.n(2, 2);
            ftpBuilder.b(-1);
            ftpBuilder.c(config.eventsSubscribeFtp);
            E_2 ftpItem = ftpBuilder.a();
            ftpItem.g(hasPremium);
            actions.add(ftpItem);

            D_2 analyticsBuilder = new D_2(getActivity());
            analyticsBuilder.b = 13L;
            analyticsBuilder.o(R.string.message_ai_model_video_analytics);
            analyticsBuilder.b(-1);
            analyticsBuilder.c(config.aiSmartEnabled);
            E_2 analyticsItem = analyticsBuilder.a();
            analyticsItem.g(hasPremium);
            actions.add(analyticsItem);

            // The four sub-items carry 24 to 27, the same values x copies into selectedSetting
            // when one is picked.
            ArrayList<E_2> subItems = new ArrayList<>();
            D_2 defaultBuilder = new D_2(getActivity());
            defaultBuilder.b = 24L;
            defaultBuilder.o(R.string.default_setting);
            defaultBuilder.n(2, 2);
            subItems.add(defaultBuilder.a());
            D_2 setting1Builder = new D_2(getActivity());
            setting1Builder.b = 25L;
            setting1Builder.o(R.string.setting_1_label);
            subItems.add(setting1Builder.a());
            D_2 setting2Builder = new D_2(getActivity());
            setting2Builder.b = 26L;
            setting2Builder.o(R.string.setting_2_label);
            subItems.add(setting2Builder.a());
            D_2 setting3Builder = new D_2(getActivity());
            setting3Builder.b = 27L;
            setting3Builder.o(R.string.setting_3_label);
            subItems.add(setting3Builder.a());

            D_2 settingsBuilder = new D_2(getActivity());
            settingsBuilder.b = 2L;
            settingsBuilder.o(R.string.label_settings);
            // Starts with the label of the profile current when p runs; x updates it after each
            // pick.
            settingsBuilder.e = getSettingTitle();
            settingsBuilder.n(2, 2);
            E_2 settingsItem = settingsBuilder.a();
            // The sub-items are assigned to n of row 2 directly after the row is built.
            settingsItem.n = subItems;
            actions.add(settingsItem);

            // From here on, checked values depend on selectedSetting. x re-reads rows 3, 31, 37,
            // 4, 33, 15, 7 and 5 by number when the profile changes.
            D_2 nightBuilder = new D_2(getActivity());
            nightBuilder.b = 3L;
            nightBuilder.o(R.string.label_night_mode);
            nightBuilder.b(-1);
            nightBuilder.c(isNightModeEnabled(config));
            E_2 nightItem = nightBuilder.a();
            nightItem.g(hasPremium);
            actions.add(nightItem);

            D_2 audioBuilder = new D_2(getActivity());
            audioBuilder.b = 31L;
            audioBuilder.o(R.string.label_audio);
            audioBuilder.b(-1);
            audioBuilder.c(isAudioEnabled(config));
            E_2 audioItem = audioBuilder.a();
            audioItem.g(hasPremium);
            actions.add(audioItem);

            D_2 storageBuilder = new D_2(getActivity());
            storageBuilder.b = 37L;
            storageBuilder.o(R.string.storage_page_title);
            storageBuilder.b(-1);
            // Storage has no is... reader. This same choice of local recording field is written
            // out again in x and must stay in step with setStorageEnabled.
            storageBuilder.c(selectedSetting == 25L ? config.eventActionPersonLocalRecording :
                            (selectedSetting == 26L ? config.eventActionVehicleLocalRecording :
                                    (selectedSetting == 27L ? config.eventActionAnimalLocalRecording
                                            : config.eventActionLocalRecording)));
            E_2 storageItem = storageBuilder.a();
            storageItem.g(hasPremium);
            actions.add(storageItem);

            D_2 flipBuilder = new D_2(getActivity());
            flipBuilder.b = 4L;
            flipBuilder.o(R.string.label_flip);
            flipBuilder.b(-1);
            flipBuilder.c(isFlipEnabled(config));
            E_2 flipItem = flipBuilder.a();
            flipItem.g(hasPremium);
            actions.add(flipItem);

            D_2 motionBuilder = new D_2(getActivity());
            motionBuilder.b = 33L;
            motionBuilder.o(R.string.settings_motion_detect);
            motionBuilder.b(-1);
            motionBuilder.c(isMotionEnabled(config));
            E_2 motionItem = motionBuilder.a();
            motionItem.g(hasPremium);
            actions.add(motionItem);

            D_2 ledBuilder = new D_2(getActivity());
            ledBuilder.b = 15L;
            ledBuilder.o(R.string.label_led);
            ledBuilder.b(-1);
            ledBuilder.c(isLedEnabled(config));
            E_2 ledItem = ledBuilder.a();
            ledItem.g(hasPremium);
            actions.add(ledItem);

            D_2 mirrorBuilder = new D_2(getActivity());
            mirrorBuilder.b = 7L;
            mirrorBuilder.o(R.string.label_mirror);
            mirrorBuilder.b(-1);
            mirrorBuilder.c(isMirrorEnabled(config));
            E_2 mirrorItem = mirrorBuilder.a();
            mirrorItem.g(hasPremium);
            actions.add(mirrorItem);

            D_2 watermarkBuilder = new D_2(getActivity());
            watermarkBuilder.b = 5L;
            watermarkBuilder.o(R.string.label_watermark);
            watermarkBuilder.b(-1);
            watermarkBuilder.c(isWatermarkEnabled(config));
            E_2 watermarkItem = watermarkBuilder.a();
            watermarkItem.g(hasPremium);
            actions.add(watermarkItem);

            // Row 6 shows and edits the speak phrase or fallback from getCameraName; s hands the
            // edited text to setCameraName.
            String cameraName = getCameraName(config);
            D_2 nameBuilder = new D_2(getActivity());
            nameBuilder.b = 6L;
            nameBuilder.c = cameraName;
            nameBuilder.d = cameraName;
            nameBuilder.i(true);
            nameBuilder.j = InputType.TYPE_CLASS_TEXT;
            E_2 nameItem = nameBuilder.a();
            nameItem.g(hasPremium);
            actions.add(nameItem);

            D_2 percentBuilder = new D_2(getActivity());
            percentBuilder.b = 35L;
            // getPercentValue is read twice, once for the label and once for the editable digits.
            // For the default profile both show 0.
            percentBuilder.c = getString(R.string.label_percent) + " " + getPercentValue(config) + "%";
            percentBuilder.d = "" + getPercentValue(config);
            percentBuilder.i(true);
            percentBuilder.j = InputType.TYPE_CLASS_NUMBER;
            E_2 percent = percentBuilder.a();
            percent.g(hasPremium);
            actions.add(percent);
        } catch (Exception e) {
            ErrorLogger.getInstance().log("csft-createactions", e, true);
        }
    }

    /**
     * Only profiles 25 to 27 have a percent; every other id gives 0. The fraction is scaled and
     * rounded, for example 0.45 becomes 45.
     */
    public final int getPercentValue(CameraConfig config) {
        float percent = 0f;
        if (selectedSetting == 25L) {
            percent = config.getPercent1();
        } else if (selectedSetting == 26L) {
            percent = config.getPercent2();
        } else if (selectedSetting == 27L) {
            percent = config.getPercent3();
        }
        // Math.round rather than a cast, so a stored fraction just below a whole percent still
        // lands on it.
        return Math.round(percent * 100f);
    }

    @Override
    public final DeviceInfo r() {
        Camera camera = getSelectedCamera();
        DeviceInfo deviceInfo =  new DeviceInfo(
                camera.name,
                (String) camera.info.manufacturer + " " + (String) camera.info.model,
                camera.getHost(),
                MessageUtils.getIcon(getActivity(), R.drawable.camera_alt_32px),
                8);
        return deviceInfo;
    }

    /**
     * Uses the profile's speak phrase when it is set and not empty; otherwise the profile label, a
     * space and the camera's name. For example, profile 25 with an empty phrase gives the label_1
     * text plus the name. The fallback is never stored; only setCameraName writes the phrase.
     */
    public final String getCameraName(CameraConfig config) {
        String title;
        if (selectedSetting == 25L) {
            if(config.eventsActionPersonSpeakPhrase != null && !config.eventsActionPersonSpeakPhrase.isEmpty()) {
                title = config.eventsActionPersonSpeakPhrase;
            } else {
                title = getString(R.string.label_1) + " " + getSelectedCamera().name;
            }
        } else if (selectedSetting == 26L) {
            if(config.eventsActionVehicleSpeakPhrase != null && !config.eventsActionVehicleSpeakPhrase.isEmpty()) {
                title = config.eventsActionVehicleSpeakPhrase;
            } else {
                title = getString(R.string.label_2) + " " + getSelectedCamera().name;
            }
        } else if (selectedSetting == 27L) {
            if(config.eventsActionAnimalSpeakPhrase != null && !config.eventsActionAnimalSpeakPhrase.isEmpty()) {
                title = config.eventsActionAnimalSpeakPhrase;
            } else {
                title = getString(R.string.label_3) + " " + getSelectedCamera().name;
            }
        } else {
            if(config.eventsActionSpeakPhrase != null && !config.eventsActionSpeakPhrase.isEmpty()) {
                title = config.eventsActionSpeakPhrase;
            } else {
                title = getString(R.string.label_default) + " " + getSelectedCamera().name;
            }
        }
        return title;
    }

    @Override
    public final int w() {
        return R.style.SettingsDialogThemeTv;
    }

    /**
     * Handles a toggled or edited row by branching on its a value. Branches whose requirement is
     * missing (a split module, storage entries, a token, a root path) put the box back with
     * setActionChecked and open another screen instead of storing the new value. Exceptions from
     * branches without their own catch are logged under one tag.
     */
    @Override
    public final void s(E_2 action) {
        try {
            long actionId = action.a;
            if (12L == actionId) {
                try {
                    Intent purchases = new Intent(getActivity(), OfferActivity.class);
                    purchases.putExtra("OFFER_ADVANCED_FEATURES", true);
                    startActivity(purchases);
                } catch (Exception e) {
                    ErrorLogger.getInstance().log("set bill", e, true);
                }
            } else if (8L == actionId) {
                // Checking starts a subscription through PanTiltRange with a dispatcher and a
                // controller for this camera; this branch does not write eventsSubscribeOnvif
                // itself. Clearing goes through unsubscribe, which does clear it.
                if (action.c()) {
                    Camera camera = getSelectedCamera();
                    try {
                        PanTiltRange.getInstance(getActivity()).subscribe(
                                getActivity(),
                                camera,
                                new CallbackDispatcher(this, camera, 1),
                                new CameraController(camera, 20)
                        );
                } catch (Exception e) {
                    ErrorLogger.getInstance().log("subscchckbtv", e, true);
                }
                } else {
                    unsubscribe(getSelectedCamera());
                }
            } else if (9L == actionId) {
                // Turning on without the named split module installed reverts the box and opens
                // AIModuleInstallActivity. The return then leaves the config unchanged.
                if(action.c()) {
                    if (!SplitInstallManagerFactory.create(getContext()).getInstalledModules().contains("aivison")) {
                        setActionChecked(9L, false);
                        Intent installIntent = new Intent(getContext(), AIModuleInstallActivity.class);
                        startActivity(installIntent);
                        return;
                    }
                }
                // aiObjectRecognition is one of the flags refreshActionStates reads, so the
                // refresh below comes after the write and the save.
                getSelectedCamera().config.aiObjectRecognition = action.c();
                AppComponents.getInstance(getActivity()).save(getContext());
                if (action.c()) {
                    ConfigManager.getInstance().bindMotionService(getContext());
                }
                refreshActionStates(getSelectedCamera().config);
            } else if (10L == actionId) {
                // Writes the FTP flag and saves. The FTP service starts only when the flag is
                // turned on, and enablement is refreshed because this flag feeds
                // refreshActionStates.
                getSelectedCamera().config.eventsSubscribeFtp = action.c();
                AppComponents.getInstance(getActivity()).save(getContext());
                if (action.c()) {
                    ConfigManager.getInstance().startFtpService(getContext());
                }
                refreshActionStates(getSelectedCamera().config);
            } else if (11L == actionId) {
                getSelectedCamera().config.eventsSubscribeHttp = action.c();
                AppComponents.getInstance(getActivity()).save(getContext());
                if (action.c()) {
                    ConfigManager.getInstance().bindMotionService(getContext());
                }
                refreshActionStates(getSelectedCamera().config);
            } else if (3L == actionId) {
                setNightModeEnabled((action.c()));
            } else if(33L == actionId) {
                setMotionEnabled(action.c());
            } else if (4L == actionId) {
                setFlipEnabled(action.c());
            }else if (15L == actionId) {
                // Row 15 needs at least one entry in the StorageManager list. When the list is
                // empty, the box is reverted and StorageFragment is shown, whether the row was
                // being checked or cleared.
                if(StorageManager.getInstance(getContext()).list.isEmpty()) {
                    setActionChecked(15L, false);
                    C_2.f(getFragmentManager(), new StorageFragment());
                    return;
                } else {
                    setLedEnabled(action.c());
                }
            } else if (5L == actionId) {
                // After the speak flag is written, row 6 gets the same value through g, the call
                // setActionEnabled uses, without the o(k(...)) step that setActionEnabled adds.
                setWatermarkEnabled(action.c());
                E_2 nameAction = j(6L);
                nameAction.g(action.c());

            } else if (6L == actionId) {
                // The edited text is read from f and passed on as a string.
                setCameraName(action, action.f.toString());
            } else if (35L == actionId) {
                try {
                    // Non-numeric text makes parseInt throw; the catch logs it and leaves both the
                    // label and the config unchanged.
                    setPercentValue(action, Integer.parseInt(action.f.toString()));
                } catch (Exception nfe) {
                    ErrorLogger.getInstance().logError("conflt",nfe);
                }
            } else if (7L == actionId) {
                setMirrorEnabled(action.c());
            } else if (13L == actionId) {
                // Same module check as the 9 branch. Turning on without the module reverts the
                // box, opens the install screen and skips the config write.
                if(action.c()) {
                    SplitInstallManager splitInstallManager = SplitInstallManagerFactory.create(getContext());
                    if (!splitInstallManager.getInstalledModules().contains("aivison")) {
                        setActionChecked(13L, false);
                        Intent installIntent = new Intent(getContext(), AIModuleInstallActivity.class);
                        startActivity(installIntent);
                        return;
                    } else {
                        Analytics.getInstance();
                    }
                }

                // aiSmartEnabled gates the rows of profiles 25 to 27 in refreshActionStates, so
                // the refresh below is needed once the change is saved.
                getSelectedCamera().config.aiSmartEnabled = action.c();
                CameraConfig config = getSelectedCamera().config;
                // Turning smart analytics off clears sound, notification, show live, picture in
                // picture and speech for profiles 1 and 2 only; profile 3 and the default keep
                // their values.
                if(!action.c()) {
                    config.eventsActionPersonSound = false;
                    config.eventsActionPersonNotification = false;
                    config.eventsActionPersonShowLive = false;
                    config.eventActionPersonPiP = false;
                    config.eventsActionPersonSpeak = false;
                    config.eventsActionVehicleSound = false;
                    config.eventsActionVehicleNotification = false;
                    config.eventsActionVehicleShowLive = false;
                    config.eventActionVehiclePiP = false;
                    config.eventsActionVehicleSpeak = false;
                }
                AppComponents.getInstance(getActivity()).save(getContext());
                refreshActionStates(getSelectedCamera().config);
            } else if (31L == actionId) {
                // Loaded on each toggle, but only its Dropbox token is checked, and only when
                // turning on; turning off always stores false.
                CameraConfig2 camConfig = CameraController.getInstance().loadSettings(getContext());
                if (action.c()) {
                    boolean hasValidSerial =
                            camConfig.dropboxAccessToken != null &&
                                    !camConfig.dropboxAccessToken.isEmpty();

                    // Audio needs a cloud (Dropbox) access token. Without one, audio is stored
                    // off, the box is reverted and the billing screen opens.
                    if (!hasValidSerial) {
                        setAudioEnabled(false);
                        setActionChecked(31L, false);

                        C_2.f(
                                getFragmentManager(),
                                new BillingFragment()
                        );
                        return;
                    }
                }
                setAudioEnabled(action.c());
            } else if (37L == actionId) {
                // Turning on needs a root path from RecordingController. Without one, the flag is
                // stored off, the box is reverted and RecordingStorageTvActivity opens. Turning
                // off is always stored.
                if(action.c() && !RecordingController.getInstance(getContext()).hasRootPath()) {
                    setStorageEnabled(false);
                    setActionChecked(37L, false);
                    Intent intent = new Intent(getActivity(), RecordingStorageTvActivity.class );
                    startActivity(intent);
                } else {
                    setStorageEnabled(action.c());
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log("settings events act tv", e, true);
        }
    }

    /**
     * Writes the notification flag that isLedEnabled reads for the same profile, then saves all
     * app components. The save can throw JSONException, which s catches and logs.
     */
    public final void setLedEnabled(boolean value) throws JSONException {
        if (selectedSetting == 26L) {
            getSelectedCamera().config.eventsActionVehicleNotification = value;
        } else if (selectedSetting == 25L) {
            getSelectedCamera().config.eventsActionPersonNotification = value;
        } else if (selectedSetting == 27L) {
            getSelectedCamera().config.eventsActionAnimalNotification = value;
        } else {
            getSelectedCamera().config.eventsActionNotification = value;
        }
        AppComponents.getInstance(getActivity()).save(getContext());
    }

    /**
     * Writes the sound flag that isNightModeEnabled reads for the same profile, then saves.
     */
    public final void setNightModeEnabled(boolean value) throws JSONException {
        if (selectedSetting == 26L) {
            getSelectedCamera().config.eventsActionVehicleSound = value;
        } else if (selectedSetting == 25L) {
            getSelectedCamera().config.eventsActionPersonSound = value;
        } else if (selectedSetting == 27L) {
            getSelectedCamera().config.eventsActionAnimalSound = value;
        } else {
            getSelectedCamera().config.eventsActionSound = value;
        }
        AppComponents.getInstance(getActivity()).save(getContext());
    }

    /**
     * Writes the show-live flag that isFlipEnabled reads for the same profile, then saves.
     */
    public final void setFlipEnabled(boolean value) throws JSONException {
        if (selectedSetting == 26L) {
            getSelectedCamera().config.eventsActionVehicleShowLive = value;
        } else if (selectedSetting == 25L) {
            getSelectedCamera().config.eventsActionPersonShowLive = value;
        } else if (selectedSetting == 27L) {
            getSelectedCamera().config.eventsActionAnimalShowLive = value;
        } else {
            getSelectedCamera().config.eventsActionShowLive = value;
        }
        AppComponents.getInstance(getActivity()).save(getContext());
    }

    /**
     * Writes the store-snapshot flag that isMotionEnabled reads for the same profile, then saves.
     */
    public final void setMotionEnabled(boolean value) throws JSONException {
        if (selectedSetting == 26L) {
            getSelectedCamera().config.eventActionVehicleStoreSnapshot = value;
        } else if (selectedSetting == 25L) {
            getSelectedCamera().config.eventActionPersonStoreSnapshot = value;
        } else if (selectedSetting == 27L) {
            getSelectedCamera().config.eventActionAnimalStoreSnapshot = value;
        } else {
            getSelectedCamera().config.eventActionStoreSnapshot = value;
        }
        AppComponents.getInstance(getActivity()).save(getContext());
    }

    /**
     * Writes the picture-in-picture flag that isMirrorEnabled reads for the same profile, then
     * saves.
     */
    public final void setMirrorEnabled(boolean value) throws JSONException {
        if (selectedSetting == 26L) {
            getSelectedCamera().config.eventActionVehiclePiP = value;
        } else if (selectedSetting == 25L) {
            getSelectedCamera().config.eventActionPersonPiP = value;
        } else if (selectedSetting == 27L) {
            getSelectedCamera().config.eventActionAnimalPiP = value;
        } else {
            getSelectedCamera().config.eventActionPiP = value;
        }
        AppComponents.getInstance(getActivity()).save(getContext());
    }

    /**
     * Writes the speak flag that isWatermarkEnabled reads. Turning smart analytics off also clears
     * this flag for profiles 25 and 26.
     */
    public final void setWatermarkEnabled(boolean value) throws JSONException {
        if (selectedSetting == 26L) {
            getSelectedCamera().config.eventsActionVehicleSpeak = value;
        } else if (selectedSetting == 25L) {
            getSelectedCamera().config.eventsActionPersonSpeak = value;
        } else if (selectedSetting == 27L) {
            getSelectedCamera().config.eventsActionAnimalSpeak = value;
        } else {
            getSelectedCamera().config.eventsActionSpeak = value;
        }
        AppComponents.getInstance(getActivity()).save(getContext());
    }

    /**
     * Writes the store-cloud flag that isAudioEnabled reads. The 31 branch of s calls this with
     * false when no access token exists.
     */
    public final void setAudioEnabled(boolean value) throws JSONException {
        if (selectedSetting == 26L) {
            getSelectedCamera().config.eventActionVehicleStoreCloud = value;
        } else if (selectedSetting == 25L) {
            getSelectedCamera().config.eventActionPersonStoreCloud = value;
        } else if (selectedSetting == 27L) {
            getSelectedCamera().config.eventActionAnimalStoreCloud = value;
        } else {
            getSelectedCamera().config.eventActionStoreCloud = value;
        }
        AppComponents.getInstance(getActivity()).save(getContext());
    }

    /**
     * Writes the local recording flag that p and x read inline, then saves.
     */
    public final void setStorageEnabled(boolean value) throws JSONException {
        if (selectedSetting == 26L) {
            getSelectedCamera().config.eventActionVehicleLocalRecording = value;
        } else if (selectedSetting == 25L) {
            getSelectedCamera().config.eventActionPersonLocalRecording = value;
        } else if (selectedSetting == 27L) {
            getSelectedCamera().config.eventActionAnimalLocalRecording = value;
        } else {
            getSelectedCamera().config.eventActionLocalRecording = value;
        }
        AppComponents.getInstance(getActivity()).save(getContext());
    }

    /**
     * Sets the row's c to the raw text, then stores the sanitized text as the profile's speak
     * phrase, which getCameraName returns from then on.
     */
    public final void setCameraName(E_2 action, String name) throws JSONException {
        action.c = name;
        if (selectedSetting == 26L) {
            getSelectedCamera().config.eventsActionVehicleSpeakPhrase = CameraConfig.sanitizeName(name);
        } else if (selectedSetting == 25L) {
            getSelectedCamera().config.eventsActionPersonSpeakPhrase = CameraConfig.sanitizeName(name);
        } else if (selectedSetting == 27L) {
            getSelectedCamera().config.eventsActionAnimalSpeakPhrase = CameraConfig.sanitizeName(name);
        } else {
            getSelectedCamera().config.eventsActionSpeakPhrase = CameraConfig.sanitizeName(CameraConfig.sanitizeName(name));
        }
        AppComponents.getInstance(getActivity()).save(getContext());
    }

    /**
     * The label is set from the value as typed, before clamping, so it can differ from what is
     * stored.
     */
    public final void setPercentValue(E_2 action, int value) throws JSONException {
        action.c = getString(R.string.label_percent) + " " + value + "%";
        // kept as a whole percentage between 20 and 99
        float percent = value / 100f;
        // Examples: 150 gives 1.5, is clamped to 0.99 and stored as 99; 5 gives 0.05, is raised to
        // 0.2 and stored as 20; 45 stays 45.
        if (percent < 0.2f) {
            percent = 0.2f;
        }
        if (percent > 0.99f) {
            percent = 0.99f;
        }
        // Only profiles 25 to 27 get a min confidence field. For any other id only the save runs,
        // and refreshActionStates keeps row 35 disabled for them.
        if (selectedSetting == 25L) {
            getSelectedCamera().config.eventsActionPersonMinConfidence = Math.round(percent * 100f);
        } else if (selectedSetting == 26L) {
            getSelectedCamera().config.eventsActionVehicleMinConfidence = Math.round(percent * 100f);
        } else if (selectedSetting == 27L) {
            getSelectedCamera().config.eventsActionAnimalMinConfidence = Math.round(percent * 100f);
        }
        AppComponents.getInstance(getActivity()).save(getContext());
    }

    @Override
    public final boolean x(E_2 clickedAction) {
        try {
            selectedSetting = clickedAction.a;
            E_2 action = j(2L);
            action.d = getSettingTitle();
            o(k(2L));
            CameraConfig config = getSelectedCamera().config;
            setActionChecked(3L, isNightModeEnabled(config));
            setActionChecked(4L, isFlipEnabled(config));
            setActionChecked(15L, isLedEnabled(config));
            setActionChecked(33L, isMotionEnabled(config));
            setActionChecked(7L, isMirrorEnabled(config));
            setActionChecked(5L, isWatermarkEnabled(config));
            setActionChecked(31L, isAudioEnabled(config));
            setActionChecked(37L, selectedSetting == 25L ? config.eventActionPersonLocalRecording :
                    (selectedSetting == 26L ? config.eventActionVehicleLocalRecording :
                            (selectedSetting == 27L ? config.eventActionAnimalLocalRecording : config.eventActionLocalRecording)));

            // c and f of row 6 both get getCameraName's result for the new profile.
            E_2 cameraName = j(6L);
            cameraName.c = getCameraName(config);
            cameraName.f = getCameraName(config);

            // For the default profile the percent label and digits both show 0.
            E_2 percent = j(35L);
            percent.c = getString(R.string.label_percent) + " " + getPercentValue(config) + "%";
            percent.f = "" + getPercentValue(config);
            o(k(35L));

            o(k(6L));
            // Runs last so that enablement follows the new profile; ids 25 to 27 also need
            // aiSmartEnabled.
            refreshActionStates(config);
            return true;
        } catch (Exception e) {
            ErrorLogger.getInstance().log("csft-subclick", e, true);
        }
        return true;
    }

    /**
     * Used by s to put a box back when a requirement is missing, and by x to show the new
     * profile's values. The boolean becomes 1 or 0 for h.
     */
    public final void setActionChecked(long actionId, boolean value) {
        E_2 ledAction = j(actionId);
        ledAction.h(value ? 1 : 0, 1);
        o(k(actionId));
    }

    /**
     * Called only from refreshActionStates, once per row number.
     */
    public final void setActionEnabled(long actionId, boolean value) {
        E_2 action = j(actionId);
        action.g(value);
        o(k(actionId));
    }


    /**
     * Looks the camera up by the SELECTED_CAMERA_NAME argument on each call, so nothing is cached
     * between calls. onResume treats a null result as a missing camera and finishes the activity.
     */
    public final Camera getSelectedCamera() {
        String setupName = getArguments().getString("SELECTED_CAMERA_NAME");
        AppComponents cm = AppComponents.getInstance(getActivity());
        return ((CameraRegistry) cm.cameraRegistry).findByName(setupName);
    }

    /**
     * eventsSubscribeOnvif is cleared on the selected camera right after the PanTiltRange call
     * returns, not in a callback. If that call throws, the flag and the save are skipped and the
     * error is logged.
     */
    public final void unsubscribe(Camera camera) {
        try {
            PanTiltRange.getInstance(getActivity()).unsubscribe(
                    getActivity(),
                    camera,
                    new CameraCallbacks(this, 2)
            );
            getSelectedCamera().config.eventsSubscribeOnvif = false;
            AppComponents.getInstance(getActivity()).save(getContext());
        } catch (Exception e) {
            ErrorLogger.getInstance().log("usubscr", e, true);
        }

    }

    @Override
    public final void onResume() {
        // Runs again when a screen started by s is closed. The camera is looked up afresh and
        // enablement is recomputed with the premium flag read again.
        super.onResume();
        try {
            Camera camera = getSelectedCamera();
            if(camera == null) {
                getActivity().finish();
                return;
            }
            refreshActionStates(camera.config);
        } catch (Exception e) {
            ErrorLogger.getInstance().log("csft-resume", e, true);
        }
    }

    /**
     * Rows of profiles 25 to 27 need premium, smart analytics and at least one of FTP, object
     * recognition or ONVIF; the default profile needs premium and one of the three. Example: with
     * premium, FTP on and smart analytics off, rows are disabled for profile 26 but enabled for
     * the default profile. Without premium, every row listed is disabled.
     */
    public final void refreshActionStates(CameraConfig config) {
        boolean hasPremium = AppBuild.instance.premium;
        long id = selectedSetting;
        if(id == 25L || id == 26L || id == 27L) {
            boolean enabled = hasPremium &&
                    (config.aiSmartEnabled && (config.eventsSubscribeFtp
                            || config.aiObjectRecognition
                            || config.eventsSubscribeOnvif
                    ));
            setActionEnabled(3L, enabled);
            setActionEnabled(33L, enabled);
            setActionEnabled(4L, enabled);
            setActionEnabled(15L, enabled);
            setActionEnabled(5L, enabled);
            setActionEnabled(5L, enabled);
            setActionEnabled(7L, enabled);
            setActionEnabled(31L, enabled);
            setActionEnabled(35L, enabled);
        } else {
            boolean enabled = hasPremium &&
                    (config.eventsSubscribeFtp
                            || config.aiObjectRecognition
                            || config.eventsSubscribeOnvif
                    );
            setActionEnabled(3L, enabled);
            setActionEnabled(33L, enabled);
            setActionEnabled(4L, enabled);
            setActionEnabled(15L, enabled);
            setActionEnabled(5L, enabled);
            setActionEnabled(5L, enabled);
            setActionEnabled(7L, enabled);
            setActionEnabled(31L, enabled);
            // Row 35 is always disabled for the default profile, which has no min confidence field
            // in setPercentValue.
            setActionEnabled(35L, false);
        }
    }
}
