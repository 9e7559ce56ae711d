/*
 * Collects a name, address, user and password for an ONVIF camera. onCreate parses the
 * discovered-device extra if there is one, prefills the form through fillForm and writes the
 * address into its field. The add button is handled by F_2 kind 5, and three buttons switch to the
 * other add screens and close this one. fillForm and requireText are static and take the activity,
 * so the sibling add screens use them on their own forms.
 */
package com.jaldario.ap.dorlador.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.F_2;

import com.jaldario.ap.dorlador.R;

import app.focus.SettingsHolder;
import discovery.CameraDefaults;
import discovery.DeviceKey;
import h.HostActivity;

/**
 * Phone screen that adds an ONVIF camera by address and credentials (a discovered device comes
 * as extra ADD_DISCOVERED_DEVICE, "address;category"). It also opens the other add screens.
 */
public class AddCameraActivity extends HostActivity {
    public static final int REQUEST_CODE = 16;
    public SettingsHolder settings;
    public Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera);
        String discovered = getIntent().getStringExtra("ADD_DISCOVERED_DEVICE");
        // Only the name part of the parsed key is used; without the extra, address stays null and
        // fillForm gets null.
        String address = discovered != null ? DeviceKey.parse(discovered).name : null;
        // fillForm does not touch the address field, so the address is written separately on the
        // next line; a null address shows as empty text.
        fillForm(this, address);
        ((TextView) findViewById(R.id.add_camera_address)).setText(address);
        findViewById(R.id.add_camera_button).setOnClickListener(new F_2(this, 5));
        findViewById(R.id.add_camera_discover).setOnClickListener(v -> open(AddCameraDiscoveryActivity.class));
        findViewById(R.id.add_camera_make_model).setOnClickListener(v -> open(AddCameraMakeModelActivity.class));
        findViewById(R.id.add_camera_rtsp).setOnClickListener(v -> open(AddCameraRtspActivity.class));
    }

    // Another add screen takes over from this one.
    private void open(Class screen) {
        startActivity(new Intent(this, screen));
        // Finishing means that Back from the new screen skips this one.
        finish();
    }

    /**
     * The defaults of a new camera: a free name, and the user and password of a stored camera at
     * the address, else "admin" and none.
     */
    public static void fillForm(HostActivity activity, String address) {
        ((TextView) activity.findViewById(R.id.add_camera_name)).setText(CameraDefaults.getDefaultCameraName(activity));
        // The user is looked up first because the default password depends on both the user and
        // the address.
        String user = CameraDefaults.defaultUser(activity, address);
        ((TextView) activity.findViewById(R.id.edit_user)).setText(user);
        ((TextView) activity.findViewById(R.id.edit_password)).setText(CameraDefaults.defaultPassword(activity, user, address));
    }

    public String getCameraName() {
        // The name is trimmed, so a name of only spaces reads as empty.
        return ((EditText) findViewById(R.id.add_camera_name)).getText().toString().trim();
    }

    public String getCameraAddress() {
        return ((TextView) findViewById(R.id.add_camera_address)).getText().toString().trim();
    }

    /** The probe of the camera being added, if one runs. */
    public discovery.CameraAdder addTask;

    public String getCameraUrl() {
        // On this screen the stream URL is simply the typed address.
        return getCameraAddress();
    }

    /** A name and an address are needed; an empty one is marked on its field. */
    public boolean validateInput() {
        // The non-short-circuit & runs both checks, so an empty name and an empty address are both
        // marked in one pass.
        return requireText(this, R.id.add_camera_name, R.string.msg_name_required)
                & requireText(this, R.id.add_camera_address, R.string.err_valid_address);
    }

    /** False, and the message set on the field, when the field is empty. */
    public static boolean requireText(HostActivity activity, int field, int message) {
        TextView view = activity.findViewById(field);
        // Blank after trimming counts as empty, so spaces alone fail. On an editable field, the
        // error stays until the user changes the text.
        if (view.getText().toString().trim().isEmpty()) {
            view.setError(activity.getString(message));
            return false;
        }
        return true;
    }
}
