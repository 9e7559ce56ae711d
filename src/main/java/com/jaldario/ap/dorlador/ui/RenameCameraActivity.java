/*
 * Opens an edit form for one camera, filled in from its stored name, user and password. The save
 * button is handed to F_2 with 21.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.leanback.widget.F_2;

import com.jaldario.ap.dorlador.R;

import app.camera2.Camera;
import discovery.AppComponents;
import h.HostActivity;

/**
 * Phone screen that renames the camera named by extra SELECTED_CAMERA_NAME and sets its user and
 * password, or those of all cameras; saving is F_2 kind 21.
 */
public class RenameCameraActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rename_camera);
        setTitle(R.string.rename_camera);
        // The fields start with the stored values, so saving keeps what is not changed.
        Camera camera = AppComponents.get(this).getCameraStore().findByName(getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
        // If no camera has that name, all three fields stay empty.
        if (camera != null) {
            ((EditText) findViewById(R.id.rename_name)).setText(camera.name);
            ((EditText) findViewById(R.id.edit_user)).setText(camera.user);
            ((EditText) findViewById(R.id.edit_password)).setText(camera.password);
        }
        // Wired whether or not a camera was found.
        findViewById(R.id.renameSaveButton).setOnClickListener(new F_2(this, 21));
    }
}
