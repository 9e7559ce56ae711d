/*
 * Lists the models of the devices held by StorageManager and lets the user open one or pair a new
 * one. The list is rebuilt in onResume, so devices added or removed on another screen show on
 * return. A tap passes the tapped model as SELECTED_DEVICE_NAME to PairingHostDeviceActivity.
 */
package com.jaldario.ap.dorlador.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.leanback.widget.F_2;
import com.jaldario.ap.dorlador.R;
import discovery.DetectionResult;
import discovery.StorageManager;
import h.HostActivity;

/**
 * Phone list of the paired devices, which can add one.
 */
public class PairingHostDevicesActivity extends HostActivity {
    public ArrayAdapter<String> devices;

    /** The paired devices' models; a tap opens one (PairingHostDeviceActivity), the button pairs another. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(this);
        add.setText(R.string.action_pair_device);
        add.setOnClickListener(new F_2(this, 18));
        ListView list = new ListView(this);
        devices = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(devices);
        // The row's model text is what is passed as SELECTED_DEVICE_NAME, so rows with the same
        // model pass the same value.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(this, PairingHostDeviceActivity.class)
                .putExtra("SELECTED_DEVICE_NAME", devices.getItem(position))));
        root.addView(add);
        root.addView(list);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps the list from gaining duplicates each time the screen resumes.
        devices.clear();
        for (Object device : StorageManager.getInstance(this).list) {
            // Every stored entry has to be a DetectionResult for this cast.
            devices.add(((DetectionResult) device).model);
        }
    }
}
