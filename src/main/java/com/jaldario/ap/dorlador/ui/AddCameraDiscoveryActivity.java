/*
 * Runs network discovery through Analytics kind 5 with CameraCallbacks kind 20, which delivers the
 * result to showDevices. showDevices keeps the device keys in devices in the same order as the
 * rows it displays, so a clicked position indexes straight into devices. A click sends the chosen
 * key to the add screen for its kind and then ends discovery through EventRouter kind 30.
 */
package com.jaldario.ap.dorlador.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldario.ap.dorlador.R;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import discovery.DeviceKey;
import dorlador.internal.CameraCallbacks;
import dorlador.internal.EventRouter;
import h.HostActivity;

/**
 * Phone list of the cameras found on the network; new ones are marked "*". A pick opens the add
 * screen of its kind with extra ADD_DISCOVERED_DEVICE.
 */
public class AddCameraDiscoveryActivity extends HostActivity {
    /**
     * Parallel to the list: entry i is the key behind row i, and showDevices replaces both
     * together.
     */
    public final ArrayList devices = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_discovery);
        ((ListView) findViewById(R.id.discovered_list)).setOnItemClickListener((parent, view, position, id) -> {
            // The category test is exact and case-sensitive, so any other category, null included,
            // goes to the ONVIF screen.
            DeviceKey device = (DeviceKey) devices.get(position);
            // The app's phone cameras have their own add screen; the others are probed by ONVIF.
            Intent intent = new Intent(this, "AICAMERAVIEW".equals(device.category) ? AddCameraDevActivity.class : AddCameraActivity.class);
            // toKey encodes the device again so that the add screen can read it back with
            // DeviceKey.parse.
            intent.putExtra("ADD_DISCOVERED_DEVICE", device.toKey());
            startActivity(intent);
            // The discovery is done: EventRouter's DiscoveryListener closes this screen.
            new EventRouter(this, 30).finishDiscovery();
        });
        // The LAN probes and the RTSP scan run on a worker thread; CameraCallbacks brings the result here.
        new Analytics(5, (byte) 0).run(this, new CameraCallbacks(this, 20));
    }

    public void showDevices(List found) {
        // Clearing first makes a repeated result replace the list instead of adding duplicates.
        devices.clear();
        devices.addAll(found);
        ArrayList rows = new ArrayList();
        for (Object item : found) {
            DeviceKey device = (DeviceKey) item;
            // Each row is the name, a star when selected is set, a space and the category; name
            // cam, selected, category ONVIF gives "cam* ONVIF".
            rows.add(device.name + (device.selected ? "*" : "") + " " + device.category);
        }
        ((ListView) findViewById(R.id.discovered_list)).setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, rows));
        ((TextView) findViewById(R.id.discover_status)).setText(found.isEmpty()
                ? getString(R.string.discover_no_cameras) + ". " + getString(R.string.msg_check_network)
                : getString(R.string.discover_select_camera));
    }
}
