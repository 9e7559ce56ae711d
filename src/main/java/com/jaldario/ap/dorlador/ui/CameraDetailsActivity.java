/*
 * Shows and edits the camera named by the SELECTED_CAMERA_NAME intent extra. onCreate wires the
 * toolbar, buttons and option check boxes to the camera's config. onResume refills the name,
 * brand, both profile tables and the detection sensitivity bar each time the screen returns. Every
 * lookup goes through getCamera, which reads the registry afresh instead of holding a Camera.
 * loadSnapshot creates a single-thread executor on first use, and onDestroy shuts it down.
 */
package com.jaldario.ap.dorlador.ui;

import app.recording.RecordingController;

import app.ui.tasks.MultiTaskRunnable;

import discovery.AppComponents;
import discovery.ConnectionPoolHolder;
import discovery.ErrorLogger;

import app.build.AppBuild;

import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.leanback.widget.F_2;

import startup.ActivityHook;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaldario.ap.dorlador.R;

import app.camera2.Camera;
import app.camera2.CameraProfile;
import app.camera2.CameraRegistry;

import app.isapi.SnapshotLoader;

import h.ActionBar;
import h.HostActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.camera3.ActionItem;
import app.camera3.ActivityClickListener;
import app.camera3.CheckedChangeListener;
import app.camera3.ItemActionListener;
import app.camera3.ItemClickListener;
import app.camera3.ItemSelectListener;
import app.camera3.ProfileSelectListener;
import app.camera3.ProgressChangeListener;
import app.camera3.SettingChangeListener;

import org.json.JSONException;

import briravia.MessageUtils;

public class CameraDetailsActivity extends HostActivity {

    public static final int DEFAULT_MODE = 0;

    public static int openCount;

    /**
     * Single-thread executor for snapshot loads; created on the first loadSnapshot call, then shut
     * down and cleared in onDestroy.
     */
    public ExecutorService executor;

    /**
     * Checked radio button of the main profiles table, assigned by populateProfiles to the row
     * whose token matches config.selectedProfile.
     */
    public AppCompatRadioButton selectedButton;
    /**
     * Checked radio button of the multi-view table, assigned by populateMultiViewProfiles to the
     * row whose token matches the camera's multi-view profile.
     */
    public AppCompatRadioButton selectedMultiViewButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try {

            ActivityHook.install(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_camera_details);

            a_2.d(this);

            // The title comes straight from the intent extra without a registry lookup, so the
            // toolbar shows the name even if getCamera later fails.
            String cameraName = getCameraName();

            // Toolbar problems are logged and swallowed here so the buttons and check boxes below
            // are still wired.
            try {
                Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 1));
                toolbar.setNavigationIcon(R.drawable.ic_action_back);

                ActionBar actionBar = getSupportActionBar();

                if (actionBar != null) {
                    actionBar.setTitle(cameraName);
                }
            } catch (Exception e) {
                ErrorLogger.getLogger().logError("setuptoolb", e);
            }
            
            FloatingActionButton testFloatingActionButton = findViewById(R.id.showActionButton);
            testFloatingActionButton.setOnClickListener(new ActivityClickListener(this, 0));

            View connectButton = findViewById(R.id.connectButton);
            connectButton.setOnClickListener(new F_2(this, 9));

            // Each box gets its checked state from config before its listener is attached, so the
            // initial setChecked never reaches the listener; SettingChangeListener gets a
            // different index (0 to 6) per box.
            CheckBox cloudOptionCheckBox = findViewById(R.id.cloudOptionCheckBox);
            cloudOptionCheckBox.setChecked(getCamera().config.option1);
            cloudOptionCheckBox.setOnCheckedChangeListener(new SettingChangeListener(this, 0));

            CheckBox checkBox3 = findViewById(R.id.checkBox3);
            checkBox3.setChecked(getCamera().config.option2);
            checkBox3.setOnCheckedChangeListener(new SettingChangeListener(this, 1));

            CheckBox checkBox4 = findViewById(R.id.checkBox4);
            checkBox4.setChecked(getCamera().config.option3);
            checkBox4.setOnCheckedChangeListener(new SettingChangeListener(this, 2));

            CheckBox checkBox5 = findViewById(R.id.checkBox5);
            checkBox5.setChecked(getCamera().config.option4);
            checkBox5.setOnCheckedChangeListener(new SettingChangeListener(this, 3));

            CheckBox checkBox6 = findViewById(R.id.checkBox6);
            // A stored cloud flag survives only in demo builds; otherwise setCloudOption clears it
            // in config and saves the registry. Example: cloudOption true with demo false is saved
            // as false and the box shows unchecked; with demo true the box shows checked.
            boolean isCloudEnabled = getCamera().config.cloudOption;

            if (isCloudEnabled) {
                if (!AppBuild.current.demo) {
                    setCloudOption(false);
                    isCloudEnabled = false;
                }
            }

            checkBox6.setChecked(isCloudEnabled);
            // Unlike the other boxes this one uses CheckedChangeListener, which is also handed the
            // box itself.
            checkBox6.setOnCheckedChangeListener(new CheckedChangeListener(this, checkBox6, 0));

            CheckBox checkBox7 = findViewById(R.id.checkBox7);
            checkBox7.setChecked(getCamera().config.option5);
            checkBox7.setOnCheckedChangeListener(new SettingChangeListener(this, 4));

            CheckBox checkBox8 = findViewById(R.id.checkBox8);
            checkBox8.setChecked(getCamera().config.option6);
            checkBox8.setOnCheckedChangeListener(new SettingChangeListener(this, 5));

            CheckBox checkBox9 = findViewById(R.id.checkBox9);
            // Inverted mapping: the box is checked when option7 is false.
            checkBox9.setChecked(!getCamera().config.option7);
            checkBox9.setOnCheckedChangeListener(new SettingChangeListener(this, 6));

            // A demo build takes the demo title, else a paid build takes the pro title, else the
            // existing title stays.
            if (AppBuild.current.demo) {
                setTitle(R.string.title_activity_camera_demo);
            } else if (AppBuild.current.isPaid()) {
                setTitle(R.string.title_activity_camera_pro);
            }
        } catch (Exception e) {
            // Any throw above ends setup at that point, so later views stay unwired; the error is
            // logged.
            ErrorLogger.getLogger().logError("create cam det", e, true);
        }

    }


    @Override
    public final void onDestroy() {

        try {

            // An executor that is already shut down is left as is; otherwise it is shut down and
            // the field cleared, so a later loadSnapshot would create a new one.
            if (executor != null) {
                if (!executor.isShutdown()) {
                    executor.shutdown();
                    executor = null;
                }
            }

        } catch (Exception e) {
            ErrorLogger.getLogger().logError("sheserv", e);
        }

        // Placed after the try so the superclass teardown runs even if shutting the executor
        // throws.
        super.onDestroy();
    }

    @Override
    public final void onResume() {

        super.onResume();

        try {

            AppComponents components = AppComponents.from(this);
            CameraRegistry registry = (CameraRegistry)components.cameraRegistry;
            // The same extra that getCameraName reads, fetched here directly.
            String cameraName = getIntent().getStringExtra("SELECTED_CAMERA_NAME");

            // If findCamera returns null, the next dereference throws into the outer catch, which
            // shows the message as a toast and logs it.
            Camera camera = registry.findCamera(cameraName);

            TextView cameraModelTextView = findViewById(R.id.cameraModelTextView);
            cameraModelTextView.setText(camera.name);

            TextView cameraBrandTextView = findViewById(R.id.cameraBrandTextView);
            cameraBrandTextView.setText(camera.info.manufacturer + " " + camera.info.model);

            // The selected profile's stream URI is read up front and handed to the
            // MultiTaskRunnable posted below.
            CameraProfile selectedProfile = camera.getSelectedProfile();
            String streamUrl = selectedProfile.streamUri;

            // Each fill clears its table first, so repeated resumes do not stack rows.
            populateProfiles(camera, getLayoutInflater(), findViewById(R.id.profilesTable));
            populateMultiViewProfiles(camera, getLayoutInflater(), findViewById(R.id.multivProfilesTable));

            // onResume runs on the main thread, so runOnUiThread executes this runnable at once
            // rather than queueing it.
            runOnUiThread(new MultiTaskRunnable(this, 28, camera, streamUrl));

            // The sensitivity block has its own catch, so a failure here is only logged and never
            // toasted.
            try {

                TextView sensTextView = findViewById(R.id.detSensitivitySTextView);
                SeekBar seekBar = findViewById(R.id.detSensBar);

                // Label and bar are visible only when ConnectionPoolHolder.supportsPlayback
                // accepts the camera, but they are filled in either way.
                if (!ConnectionPoolHolder.supportsPlayback(camera)) {
                    sensTextView.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                } else {
                    sensTextView.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                }

                int progress = camera.config.sensitivity;
                sensTextView.setText(getString(R.string.report_det_sensitivity) + " " + progress);

                seekBar.setProgress(progress);

                // Attached after setProgress, so the initial value does not reach the listener; it
                // gets the starting progress and the label to update.
                seekBar.setOnSeekBarChangeListener(new ProgressChangeListener(this, camera, sensTextView, progress));

            } catch (Exception e) {
                ErrorLogger.getLogger().logError("detsenui", e);
            }


        } catch (Exception e) {
            MessageUtils.showToast(this, e.getLocalizedMessage());
            ErrorLogger.getLogger().logError("popdet", e);
        }

    }

    /**
     * Returns eight entries in a fixed order, each pairing an icon, a label and a listener:
     * ItemClickListener and ItemSelectListener with indexes 0 to 2, ItemActionListener with 0 and
     * 1. If any step throws, the entries added so far are returned.
     */
    public final ArrayList buildMenuItems() {

        ArrayList result = new ArrayList<>();

        try {
            result.add(new ActionItem(R.drawable.ic_camera_grey_24dp, getString(R.string.action_details), new ItemClickListener(this, 0)));
            result.add(new ActionItem(R.drawable.ic_action_option_grey_24dp, getString(R.string.action_camera_settings), new ItemSelectListener(this, 0)));

            getApplicationContext();
            getCamera();

            result.add(new ActionItem(R.drawable.ic_update_camera_grey_24dp, getString(R.string.action_recording_faces), new ItemActionListener(this, 0)));

            getCamera();

            result.add(new ActionItem(R.drawable.ic_video_library_grey_24dp, getString(R.string.action_personal_events), new ItemClickListener(this, 1)));
            result.add(new ActionItem(R.drawable.ic_filter_list_grey_24dp, getString(R.string.action_personal_album), new ItemSelectListener(this, 1)));
            result.add(new ActionItem(R.drawable.ic_update_grey_24dp, getString(R.string.action_personal_fences), new ItemActionListener(this, 1)));

            result.add(new ActionItem(R.drawable.ic_action_card_grey_24dp, getString(R.string.action_check_status), new ItemClickListener(this, 2)));
            result.add(new ActionItem(R.drawable.ic_assignment_grey_24dp, getString(R.string.action_camera_group), new ItemSelectListener(this, 2)));

        } catch (Exception e) {
            ErrorLogger.getLogger().logError("cact", e);
        }

        return result;

    }

    /**
     * Sets the flag on the registry's camera and then persists the whole registry; the method
     * declares JSONException for the save, so callers must handle it.
     */
    public final void setCloudOption(boolean isCloudOptionSet) throws JSONException {
        getCamera().config.cloudOption = isCloudOptionSet;
        AppComponents components = AppComponents.from(this);
        components.saveRegistry(this);
    }

    /**
     * Looks the camera up by the intent's name on every call rather than caching it, so callers
     * always get the registry's current entry.
     */
    public final Camera getCamera() {
        AppComponents components = AppComponents.from(this);
        CameraRegistry registry = (CameraRegistry)components.cameraRegistry;

        return registry.findCamera(getCameraName());
    }

    /**
     * Returns null when the activity was started without this extra, as Intent.getStringExtra does
     * for a missing key.
     */
    public final String getCameraName() {
        return getIntent().getStringExtra("SELECTED_CAMERA_NAME");
    }

    /**
     * Same row building as populateProfiles, but for the multi-view choice. The match is against
     * getMultiViewProfile().token, and the listeners get 1 where populateProfiles passes 0. A
     * throw stops the fill and is logged, leaving the rows added so far.
     */
    public final void populateMultiViewProfiles(Camera camera, LayoutInflater inflater, TableLayout multivProfilesTable) {
        try {

            multivProfilesTable.removeAllViews();

            for (CameraProfile eachProfile : camera.profiles) {

                // Inflated with attachToRoot false, then added explicitly at the end of the loop
                // once its views are filled.
                TableRow tableRow = (TableRow)inflater.inflate(R.layout.layout_profile, multivProfilesTable, false);

                AppCompatRadioButton radioButton = tableRow.findViewById(R.id.radioButton);

                // A profile with a null token makes equals throw, which ends the fill in the
                // catch.
                if (eachProfile.token.equals(camera.getMultiViewProfile().token)) {
                    // Checked before the listener is attached, so this initial check does not fire
                    // it.
                    radioButton.setChecked(true);
                    selectedMultiViewButton = radioButton;
                }

                radioButton.setOnCheckedChangeListener(new ProfileSelectListener(this, camera, eachProfile, radioButton, 1));

                TextView profileNameView = tableRow.findViewById(R.id.profileName);
                profileNameView.setText(eachProfile.name);

                TextView profileCharsView = tableRow.findViewById(R.id.profileChars);
                profileCharsView.setText(eachProfile.getDescription());

                multivProfilesTable.addView(tableRow);
            }

        } catch (Exception e) {
            ErrorLogger.getLogger().logError("populating profiles mv", e, true);
        }
    }

    /**
     * One radio row per profile. The row whose token equals config.selectedProfile is checked and kept in
     * selectedButton, so the listener can uncheck it when another row is picked.
     */
    public final void populateProfiles(Camera camera, LayoutInflater inflater, TableLayout profilesTable) {
        try {

            profilesTable.removeAllViews();

            for (CameraProfile eachProfile : camera.profiles) {

                TableRow tableRow = (TableRow)inflater.inflate(R.layout.layout_profile, profilesTable, false);

                AppCompatRadioButton radioButton = tableRow.findViewById(R.id.radioButton);

                // A null config.selectedProfile matches no row, since equals(null) is false; the
                // table then shows nothing checked.
                if (eachProfile.token.equals(camera.config.selectedProfile)) {
                      radioButton.setChecked(true);
                      selectedButton = radioButton;
                }

                // Index 0 marks listeners of this table; the multi-view table passes 1.
                radioButton.setOnCheckedChangeListener(new ProfileSelectListener(this, camera, eachProfile, radioButton, 0));

                TextView profileNameView = tableRow.findViewById(R.id.profileName);
                profileNameView.setText(eachProfile.name);

                TextView profileCharsView = tableRow.findViewById(R.id.profileChars);
                profileCharsView.setText(eachProfile.getDescription());

                profilesTable.addView(tableRow);
            }

        } catch (Exception e) {
            ErrorLogger.getLogger().logError("populating profiles", e, true);
        }
    }



    /**
     * Queues a SnapshotLoader on the single-thread executor, so snapshot loads run one after
     * another off the UI thread. The RecordingController it gets holds the snapshot ImageView and
     * the camera name.
     */
    public final void loadSnapshot(Camera camera) {
        try {
            ImageView snapshotImageView = findViewById(R.id.snapshotImageView);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            RecordingController controller = new RecordingController(snapshotImageView, getCameraName());
            SnapshotLoader loader = new SnapshotLoader(this, camera, controller);
            executor.submit(loader);
        } catch (Exception e) {
        }
    }

    /**
     * Lists the camera's details, one label and value row each, in the given table.
     */
    public final void showDetails(Camera camera, LayoutInflater inflater, TableLayout table) {
        // Cleared first, so repeated calls replace the rows rather than append to them.
        table.removeAllViews();
        // Four label and value pairs. The brand joins manufacturer and model with one space, so
        // manufacturer "M" and model "100" show "M 100"; the last value is the selected profile's
        // stream URI.
        String[][] rows = {
                {getString(R.string.camera_name_label), camera.name},
                {getString(R.string.camera_address_label), camera.getHost()},
                {getString(R.string.camera_brand_label), camera.info.manufacturer + " " + camera.info.model},
                {getString(R.string.camera_rtsp_address_label), camera.getSelectedProfile().streamUri}};
        for (String[] row : rows) {
            // Rows and text views are created in code rather than inflated, so they carry default
            // TextView styling.
            TableRow tableRow = new TableRow(this);
            TextView label = new TextView(this);
            label.setText(row[0]);
            TextView value = new TextView(this);
            value.setText(row[1]);
            tableRow.addView(label);
            tableRow.addView(value);
            table.addView(tableRow);
        }
    }




    
}
