/*
 * Edits event actions for the camera named by the SELECTED_PLAYBACK_CAMERA_NAME extra. The field
 * mode picks which config flags the eight option boxes, the seek bar and the spoken label show:
 * 25, 26 and 27 use the person, vehicle and animal fields, and any other value uses the general
 * ones. onResume loads the recording, AI and playback boxes and then calls populateProductSpinner
 * and populateOptions. onPause writes the AI and playback boxes back and saves the registry. Most
 * controls are enabled only in demo builds.
 */
package com.jaldario.ap.dorlador.ui;

import app.camera.ConfigManager;

import discovery.AppComponents;
import discovery.CameraDefaults;
import discovery.ErrorLogger;

import app.build.AppBuild;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.leanback.widget.F_2;

import startup.ActivityHook;

import com.google.android.material.datepicker.e_2;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.jaldario.ap.dorlador.R;

import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraProfile;
import app.camera2.CameraRegistry;

import h.ActionBar;
import h.DialogBuilder;
import h.HostActivity;

import java.util.Arrays;
import java.util.List;

import app.camera3.AivisonToggleListener;
import app.camera3.CheckedChangeListener;
import app.camera3.ConfirmListener;
import app.camera3.DismissListener;
import app.camera3.HintToggleListener;
import app.camera3.NameTextWatcher;
import app.camera3.ProductSpinnerListener;
import app.camera3.SettingCheckListener;
import app.camera3.SimpleToggleListener;
import app.camera3.TextProgressListener;

import modes.CameraModes;

import z.TimeoutChecker;

public class CameraEventSettingsActivity extends HostActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * At 24 the percent seek bar is hidden. The product spinner's entry sets it.
     */
    public long mode = 24L;

    /**
     * Label watcher added by the last populateOptions call, kept so the next call can detach it
     * before refilling the label.
     */
    public NameTextWatcher nameWatcher;

    /**
     * Shows a cancel and apply dialog around the bookmark layout; DismissListener and
     * ConfirmListener get index 0 here and 1 in showGoToDialog. Failures are logged, not thrown.
     */
    public final void showBookmarkDialog() {

        try {

            DialogBuilder builder = new DialogBuilder(this, R.style.AppTheme_AlertDialog);

            LayoutInflater inflater = getLayoutInflater();

            // Inflated with no parent because the dialog provides the container through setView.
            final View view = inflater.inflate(R.layout.content_bookmark_dialog_events, null);

            builder.setNegativeButton(R.string.control_cancel, new DismissListener(0));
            builder.setPositiveButton(getString(R.string.control_apply), new ConfirmListener(this, 0));
            builder.setView(view);
            builder.show();

        } catch (Exception e) {
            ErrorLogger.getLogger().logError("bookmdlg", e, true);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try {

            ActivityHook.install(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_camera_event);

            a_2.d(this);

            // Unlike the details screen, the title needs a registry lookup; if getCamera yields
            // null, reading name throws and the outer catch skips all setup below.
            String cameraName = getCamera().name;

            try {
                Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(new e_2(this, 10));
                toolbar.setNavigationIcon(R.drawable.ic_action_back);

                ActionBar actionBar = getSupportActionBar();

                if (actionBar != null) {
                    actionBar.setTitle(cameraName);
                }
            } catch (Exception e) {
                ErrorLogger.getLogger().logError("setuptoolb", e);
            }

            View helpButton = findViewById(R.id.helpButton);
            helpButton.setOnClickListener(new F_2(this, 10));

            // A non-demo build shows the upgrade prompt on every creation; a demo build hides the
            // connect button instead.
            if (!AppBuild.current.demo) {

                TimeoutChecker.showUpgradePrompt(this);

                // The unlock button leads to the purchase offer of the advanced features.
                findViewById(R.id.eventsConnectButton).setOnClickListener(v -> AppBuild.unlockPremium(this));

            } else {
                View connectButton = findViewById(R.id.eventsConnectButton);
                connectButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            ErrorLogger.getLogger().logError("settings activity on create", e, true);
        }

    }

    @Override
    public final void onPause() {

        super.onPause();

        try {

            // Only the AI and playback box states are copied into config here, then the whole
            // registry is saved.
            Camera camera = getCamera();
            CheckBox aivisionCheckBox = findViewById(R.id.checkBoxAivision);
            camera.config.aiObjectRecognition = aivisionCheckBox.isChecked();
            CheckBox playbackCheckBox = findViewById(R.id.checkBoxPlayback);
            camera.config.playbackEnabled = playbackCheckBox.isChecked();

            AppComponents components = AppComponents.from(this);
            components.saveRegistry(this);

            try {
                // A binding failure only logs a warning, since the registry save above has already
                // happened.
                ConfigManager.getInstance().bindIfNeeded(this);
            } catch (Exception e) {
                ErrorLogger.getLogger().logWarning("emdsm");
            }

        } catch (Exception e) {
            ErrorLogger.getLogger().logError("config save", e, true);
        }

    }

    @Override
    public final void onResume() {

        super.onResume();

        try {

            Camera camera = getCamera();
            CameraConfig config = camera.config;

            // Shows config.eventActionLocalRecording, the same flag populateOptions puts in the
            // third option box for the general mode.
            CheckBox checkBoxRecording = findViewById(R.id.checkBoxRecording);
            checkBoxRecording.setChecked(config.eventActionLocalRecording);


            // Recording can be toggled only in a demo build, for a camera whose type matches mode
            // 1 by CameraModes.sameMode and whose selected profile has a non-empty stream URI.
            // Example: a demo build with a matching type but no profiles keeps this false and the
            // box stays disabled.
            boolean enableRecording = false;

            if (AppBuild.current.demo) {

                if (CameraModes.sameMode(1, camera.cameraType)) {
                    // Emptiness is tested first, so getSelectedProfile runs only when at least one
                    // profile exists.
                    boolean isProfilesEmpty = camera.profiles.isEmpty();
                    boolean hasProfile = false;

                    if (!isProfilesEmpty) {
                        CameraProfile selectedProfile = camera.getSelectedProfile();
                        String streamUrl = selectedProfile.streamUri;
                        if (streamUrl != null && !streamUrl.isEmpty()) {
                            hasProfile = true;
                        }
                    }

                    if (hasProfile) {
                        enableRecording = true;
                    }
                }

            }

            // The same flag enables the recording icon here and the subscription box further down.
            checkBoxRecording.setEnabled(enableRecording);

            checkBoxRecording.setOnCheckedChangeListener(new CheckedChangeListener(this, camera, 1));

            View recordingIconImageView = findViewById(R.id.recordingMsgIconImageView);
            recordingIconImageView.setEnabled(enableRecording);

            CheckBox checkBoxAivision = findViewById(R.id.checkBoxAivision);
            checkBoxAivision.setChecked(config.aiObjectRecognition);
            // Enabled only in demo builds, and the check below always turns it off below Android N
            // (API 24).
            checkBoxAivision.setEnabled(AppBuild.current.demo);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                checkBoxAivision.setEnabled(false);
            }

            // SplitInstallManager lists the installed dynamic feature modules; whether "aivison"
            // is among them goes to both AI listeners and gates the overlay box's state.
            SplitInstallManager manager = SplitInstallManagerFactory.create(this);

            boolean hasAivisonModule = manager.getInstalledModules().contains("aivison");

            checkBoxAivision.setOnCheckedChangeListener(new AivisonToggleListener(this, hasAivisonModule, checkBoxAivision, 0));

            // The overlay box shows checked only when the module is installed and
            // config.aivisionOverlayEnabled is set. Example: flag true but module missing shows
            // unchecked, with config left unchanged.
            boolean isAivisionEnabled = hasAivisonModule && config.aivisionOverlayEnabled;

            CheckBox checkBoxAivisionOverlay = findViewById(R.id.checkBoxAivisionOverlay);
            checkBoxAivisionOverlay.setChecked(isAivisionEnabled);

            CheckBox checkBoxPlayback = findViewById(R.id.checkBoxPlayback);
            checkBoxPlayback.setChecked(config.playbackEnabled);
            checkBoxPlayback.setEnabled(AppBuild.current.demo);

            checkBoxPlayback.setOnCheckedChangeListener(new SimpleToggleListener(this, 0));

            checkBoxAivisionOverlay.setEnabled(AppBuild.current.demo);
            checkBoxAivisionOverlay.setOnCheckedChangeListener(new AivisonToggleListener(this, hasAivisonModule, checkBoxAivisionOverlay, 1));

            // The ONVIF event subscription needs what recording needs; CallbackDispatcher kind 11
            // reports how it ended.
            CheckBox subscriptionCheckBox = findViewById(R.id.aisubscheck);
            subscriptionCheckBox.setChecked(config.eventsSubscribeOnvif);
            subscriptionCheckBox.setEnabled(enableRecording);
            subscriptionCheckBox.setOnCheckedChangeListener(new SimpleToggleListener(this, 1));

            // Both read the current mode: the spinner shows its entry, and populateOptions loads
            // the matching flags.
            populateProductSpinner();
            populateOptions();

            String actualFtpAddress = CameraDefaults.getFtpHost();
            String ftpText = getString(R.string.report_ftp_address) + " ftp://" + actualFtpAddress + ":2221";
            TextView ftpAddr = findViewById(R.id.settings_ftp_address);
            ftpAddr.setText(ftpText);

        } catch (Exception e) {
            ErrorLogger.getLogger().logError("populate", e, true);
        }

    }

    /**
     * Reads the stored level for mode 25, 26 or 27 and scales it to a whole percent, dropping the
     * fraction; any other mode gives 0. Example: level 0.456 in mode 25 becomes 45.6, then 45.
     */
    public final int getProgressValue(CameraConfig config) {

        float value;

        if (mode == 25L) {
            value = config.getLevelMode25();
        } else if (mode == 26L) {
            value = config.getLevelMode26();
        } else if (mode == 27L) {
            value = config.getLevelMode27();
        } else {
            value = 0;
        }

        return (int)(value * 100f);
    }

    /**
     * Looks up by SELECTED_PLAYBACK_CAMERA_NAME, a different extra from the details screen, on
     * every call with no caching.
     */
    public final Camera getCamera() {

        AppComponents components = AppComponents.from(this);
        CameraRegistry registry = (CameraRegistry)components.cameraRegistry;
        String name = getIntent().getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME");
        return registry.findCamera(name);
    }

    /**
     * True when the recording, AI or playback box is checked and, for modes 25, 26 and 27,
     * config.aivisionOverlayEnabled is also set; other modes need only a checked box. Example:
     * mode 26, playback checked, overlay off gives false.
     */
    public final boolean isModeEnabled(CameraConfig config) {

        boolean result = isAnyOptionChecked();

        if (result) {

            if (mode == 25L) {

                if (!config.aivisionOverlayEnabled) {
                    result = false;
                }

            } else if (mode == 26L) {

                if (!config.aivisionOverlayEnabled) {
                    result = false;
                }

            } else if (mode == 27L) {

                if (!config.aivisionOverlayEnabled) {
                    result = false;
                }

            }

        }

        return result;
    }

    /**
     * Reads the live box states, not config, so the result follows unsaved changes on screen.
     */
    public final boolean isAnyOptionChecked() {
        CheckBox checkBoxAivision = findViewById(R.id.checkBoxAivision);
        CheckBox checkBoxPlayback = findViewById(R.id.checkBoxPlayback);
        CheckBox checkBoxRecording = findViewById(R.id.checkBoxRecording);

        return checkBoxRecording.isChecked() || checkBoxAivision.isChecked() || checkBoxPlayback.isChecked();
    }

    public final void populateProductSpinner() {

        try {

            Spinner spinner = findViewById(R.id.spinnerProduct);
            // Four entries in a fixed order; the shown position is mode minus 24, so mode 24
            // selects the first entry and mode 27 the fourth.
            List<String> list = Arrays.asList(getString(R.string.camera_product_paid), getString(R.string.camera_product_pro), getString(R.string.camera_product_demo), getString(R.string.camera_product_free));

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, R.id.txt, list);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_layout);

            spinner.setAdapter(dataAdapter);
            // The shown entry follows the mode (24 to 27) that the listener sets.
            spinner.setSelection((int) (mode - 24L));

            spinner.setOnItemSelectedListener(new ProductSpinnerListener(this));

        } catch (Exception e) {
            ErrorLogger.getLogger().logError("popprod", e, true);
        }

    }

    /**
     * Same dialog pattern as showBookmarkDialog, but with the time picker layout, a go-to button
     * and index 1 listeners.
     */
    public final void showGoToDialog() {

        try {

            DialogBuilder builder = new DialogBuilder(this, R.style.AppTheme_AlertDialog);

            LayoutInflater inflater = getLayoutInflater();

            final View view = inflater.inflate(R.layout.layout_timepicker, null);

            builder.setNegativeButton(R.string.control_cancel, new DismissListener(1));
            builder.setPositiveButton(getString(R.string.control_go_to), new ConfirmListener(this, 1));
            builder.setView(view);
            builder.show();
        } catch (Exception e) {
            ErrorLogger.getLogger().logError("gotocst", e, true);
        }

    }

    /**
     * Fills the eight option boxes, the percent seek bar and the spoken label from config for the
     * current mode. Each control is enabled only when the build is demo and isModeEnabled holds.
     * Boxes one to seven get SettingCheckListener with indexes 0 to 6. The eighth box gets its
     * listener last, a HintToggleListener bound to the label field.
     */
    public final void populateOptions() {

        Camera camera = getCamera();
        CameraConfig config = camera.config;

        CheckBox firstOptionCheckBox = findViewById(R.id.optionCheckBox1);
        // Mode 25, 26 and 27 read the person, vehicle and animal flag, and any other value reads
        // the general flag; the same four-way choice repeats for every box below.
        if (mode == 25L) {
            firstOptionCheckBox.setChecked(config.eventsActionPersonSound);
        } else if (mode == 26L) {
            firstOptionCheckBox.setChecked(config.eventsActionVehicleSound);
        } else if (mode == 27L) {
            firstOptionCheckBox.setChecked(config.eventsActionAnimalSound);
        } else {
            firstOptionCheckBox.setChecked(config.eventsActionSound);
        }

        firstOptionCheckBox.setEnabled(AppBuild.current.demo && isModeEnabled(config));
        firstOptionCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, 0));

        CheckBox secondOptionCheckBox = findViewById(R.id.optionCheckBox2);
        if (mode == 25L) {
            secondOptionCheckBox.setChecked(config.eventActionPersonStoreCloud);
        } else if (mode == 26L) {
            secondOptionCheckBox.setChecked(config.eventActionVehicleStoreCloud);
        } else if (mode == 27L) {
            secondOptionCheckBox.setChecked(config.eventActionAnimalStoreCloud);
        } else {
            secondOptionCheckBox.setChecked(config.eventActionStoreCloud);
        }

        secondOptionCheckBox.setEnabled(AppBuild.current.demo && isModeEnabled(config));
        secondOptionCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, 1));

        CheckBox thirdOptionCheckBox = findViewById(R.id.optionCheckBox3);
        if (mode == 25L) {
            thirdOptionCheckBox.setChecked(config.eventActionPersonLocalRecording);
        } else if (mode == 26L) {
            thirdOptionCheckBox.setChecked(config.eventActionVehicleLocalRecording);

        } else if (mode == 27L) {
            thirdOptionCheckBox.setChecked(config.eventActionAnimalLocalRecording);

        } else {
            thirdOptionCheckBox.setChecked(config.eventActionLocalRecording);

        }
        // The enabling rule is re-evaluated per control, calling isModeEnabled again each time
        // with the same result.
        thirdOptionCheckBox.setEnabled(AppBuild.current.demo && isModeEnabled(config));
        thirdOptionCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, 2));

        CheckBox fourthOptionCheckBox = findViewById(R.id.optionCheckBox4);
        if (mode == 25L) {
            fourthOptionCheckBox.setChecked(config.eventsActionPersonShowLive);
        } else if (mode == 26L) {
            fourthOptionCheckBox.setChecked(config.eventsActionVehicleShowLive);

        } else if (mode == 27L) {
            fourthOptionCheckBox.setChecked(config.eventsActionAnimalShowLive);

        } else {
            fourthOptionCheckBox.setChecked(config.eventsActionShowLive);

        }
        fourthOptionCheckBox.setEnabled(AppBuild.current.demo && isModeEnabled(config));
        fourthOptionCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, 3));

        CheckBox fifthOptionCheckBox = findViewById(R.id.optionCheckBox5);
        if (mode == 25L) {
            fifthOptionCheckBox.setChecked(config.eventActionPersonStoreSnapshot);

        } else if (mode == 26L) {
            fifthOptionCheckBox.setChecked(config.eventActionVehicleStoreSnapshot);

        } else if (mode == 27L) {
            fifthOptionCheckBox.setChecked(config.eventActionAnimalStoreSnapshot);

        } else {
            fifthOptionCheckBox.setChecked(config.eventActionStoreSnapshot);
        }
        fifthOptionCheckBox.setEnabled(AppBuild.current.demo && isModeEnabled(config));
        fifthOptionCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, 4));

        CheckBox sixthOptionCheckBox = findViewById(R.id.optionCheckBox6);
        if (mode == 25L) {
            sixthOptionCheckBox.setChecked(config.eventsActionPersonNotification);
        } else if (mode == 26L) {
            sixthOptionCheckBox.setChecked(config.eventsActionVehicleNotification);

        } else if (mode == 27L) {
            sixthOptionCheckBox.setChecked(config.eventsActionAnimalNotification);

        } else {
            sixthOptionCheckBox.setChecked(config.eventsActionNotification);

        }
        sixthOptionCheckBox.setEnabled(AppBuild.current.demo && isModeEnabled(config));
        sixthOptionCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, 5));

        CheckBox seventhOptionCheckBox = findViewById(R.id.optionCheckBox7);
        if (mode == 25L) {
            seventhOptionCheckBox.setChecked(config.eventActionPersonPiP);
        } else if (mode == 26L) {
            seventhOptionCheckBox.setChecked(config.eventActionVehiclePiP);

        } else if (mode == 27L) {
            seventhOptionCheckBox.setChecked(config.eventActionAnimalPiP);
        } else {
            seventhOptionCheckBox.setChecked(config.eventActionPiP);
        }
        seventhOptionCheckBox.setEnabled(AppBuild.current.demo && isModeEnabled(config));
        seventhOptionCheckBox.setOnCheckedChangeListener(new SettingCheckListener(this, 6));

        // This box's listener is attached only at the end of the method, once the label field has
        // been filled and its watcher replaced.
        CheckBox eighthOptionCheckBox = findViewById(R.id.optionCheckBox8);

        if (mode == 25L) {
            eighthOptionCheckBox.setChecked(config.eventsActionPersonSpeak);
        } else if (mode == 26L) {
            eighthOptionCheckBox.setChecked(config.eventsActionVehicleSpeak);

        } else if (mode == 27L) {
            eighthOptionCheckBox.setChecked(config.eventsActionAnimalSpeak);

        } else {
            eighthOptionCheckBox.setChecked(config.eventsActionSpeak);
        }
        eighthOptionCheckBox.setEnabled(AppBuild.current.demo && isModeEnabled(config));

        try {

            TextView seekbarTextView = findViewById(R.id.recordSettingSTextView);
            SeekBar seekBar = findViewById(R.id.recordSettingSeekBar);

            // Only mode 24 hides the bar; every other value shows it, and values outside 25 to 27
            // show progress 0.
            if (mode == 24L) {
                seekbarTextView.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
            } else {
                seekbarTextView.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
            }

            // The label repeats the value set on the bar. Example: level 0.5 in mode 27 puts 50 on
            // the bar and "50%" after the label text.
            int progress = getProgressValue(config);
            seekbarTextView.setText(getString(R.string.report_events_progress_percent) + " " + getProgressValue(config) + "%");
            seekbarTextView.setEnabled(AppBuild.current.demo && isModeEnabled(config));

            seekBar.setProgress(progress);
            seekBar.setEnabled(AppBuild.current.demo && isModeEnabled(config));

            // Attached after setProgress; the listener is bound to this config and this label.
            seekBar.setOnSeekBarChangeListener(new TextProgressListener(this, config, seekbarTextView));

        } catch (Exception e) {
            ErrorLogger.getLogger().logError("detsenui", e);
        }

        EditText editText = findViewById(R.id.editTextLabel);

        // The hint always uses the general label text plus the camera name, whatever the mode.
        final String defaultHint = getString(R.string.report_enter_custom_label) + " " + getCamera().name;
        editText.setHint(defaultHint);
        editText.setEnabled(AppBuild.current.demo && isModeEnabled(config));

        // The label holds the mode's stored phrase when it is non-empty; otherwise it holds the
        // mode's default text, a space and the camera name. Null and empty fall back alike.
        // Example: mode 26 with an empty phrase shows the mode-26 default text followed by the
        // name.
        String text;

        if (mode == 25L) {

            if (config.eventsActionPersonSpeakPhrase != null) {
                if (!config.eventsActionPersonSpeakPhrase.isEmpty()) {
                    text = config.eventsActionPersonSpeakPhrase;
                } else {
                    text = getString(R.string.report_custom_label_mode_25) + " " + getCamera().name;
                }
            } else {
                text = getString(R.string.report_custom_label_mode_25) + " " + getCamera().name;
            }

        } else if (mode == 26L) {

            if (config.eventsActionVehicleSpeakPhrase != null) {
                if (!config.eventsActionVehicleSpeakPhrase.isEmpty()) {
                    text = config.eventsActionVehicleSpeakPhrase;
                } else {
                    text = getString(R.string.report_custom_label_mode_26) + " " + getCamera().name;
                }
            } else {
                text = getString(R.string.report_custom_label_mode_26) + " " + getCamera().name;
            }

        } else if (mode == 27L) {

            if (config.eventsActionAnimalSpeakPhrase != null) {
                if (!config.eventsActionAnimalSpeakPhrase.isEmpty()) {
                    text = config.eventsActionAnimalSpeakPhrase;
                } else {
                    text = getString(R.string.report_custom_label_mode_27) + " " + getCamera().name;
                }
            } else {
                text = getString(R.string.report_custom_label_mode_27) + " " + getCamera().name;
            }

        } else {

            if (config.eventsActionSpeakPhrase != null) {
                if (!config.eventsActionSpeakPhrase.isEmpty()) {
                    text = config.eventsActionSpeakPhrase;
                } else {
                    text = getString(R.string.report_enter_custom_label) + " " + getCamera().name;
                }
            } else {
                text = getString(R.string.report_enter_custom_label) + " " + getCamera().name;
            }

        }

        // The watcher of an earlier resume goes first, so that filling in the label stores nothing.
        editText.removeTextChangedListener(nameWatcher);
        editText.setText(text);

        // A fresh watcher is made on every call and stored, so the next call removes it and only
        // one stays attached.
        nameWatcher = new NameTextWatcher(this);
        editText.addTextChangedListener(nameWatcher);

        // Replaces any earlier listener on the eighth box; HintToggleListener is given the label
        // field.
        eighthOptionCheckBox.setOnCheckedChangeListener(new HintToggleListener(this, editText));

    }

}
