/*
 * Lists the stored cameras and hosts a menu of file and screen actions. onCreate takes the camera
 * registry and builds a toolbar above a RecyclerView whose CameraRows adapter reads
 * cameraRegistry.cameras directly. It also binds ConfigManager and starts the in-app review flow
 * when no rating time is stored. Menu item ids double as request codes: ids 1 and 2 open a
 * document picker whose result onActivityResult hands to CameraTask on a worker thread, and every
 * higher id opens an entry of MENU_SCREENS. onResume redraws all rows, because the adapter keeps
 * no copy of the list.
 */
package com.jaldario.ap.dorlador.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.ap.dorlador.R;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import app.camera.CameraManager;
import app.camera.ConfigManager;
import app.camera2.Camera;
import app.camera2.CameraRegistry;
import app.camera3.ExportCallback;
import app.camera3.ImportCallback;
import app.motion.diff.CameraTask;
import core.CameraController;
import discovery.AppComponents;
import discovery.StorageStats;
import h.HostActivity;

/**
 * The phone camera list: one row a stored camera (name, brand and model). A click opens the
 * camera's live view, a long click its details. The toolbar menu exports the configuration to a
 * document, imports it from one and opens the phone screens that have no other opener.
 */
public class CameraListActivity extends HostActivity implements ExportCallback {
    /**
     * Also the menu id of the export item; the click handler and onActivityResult compare against
     * it.
     */
    public static final int REQUEST_EXPORT = 1;
    public static final int REQUEST_IMPORT = 2;
    /** The screens of the menu items after import (item ids 3 on), and their labels. */
    public static final Class<?>[] MENU_SCREENS = {AddCameraActivity.class, MultiViewActivity.class, OnDeviceCameraActivity.class,
            EventMonitorActivity.class, CloudStorageActivity.class, PairingClientActivity.class, PairingHostDevicesActivity.class,
            RecordingStorageActivity.class, CustomerSupportActivity.class};
    /**
     * MENU_LABELS[i] is the label for MENU_SCREENS[i], and both get item id 3 + i, so the two
     * arrays must keep the same length and order.
     */
    public static final int[] MENU_LABELS = {R.string.add_camera, R.string.menu_multi_view, R.string.menu_phone_camera,
            R.string.menu_events, R.string.menu_cloud_storage, R.string.menu_pairing_client, R.string.menu_paired_devices,
            R.string.recording_storage, R.string.customer_support_header};
    public RecyclerView cameraListView;
    public CameraRegistry cameraRegistry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraRegistry = AppComponents.get(this).getCameraStore();
        Toolbar toolbar = new Toolbar(this);
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(item -> {
            // Item 1 is export and item 2 is import; every higher id is a screen.
            if (item.getItemId() > REQUEST_IMPORT) {
                // The index is the id minus 3, so id 3 gives index 0, the add-camera screen, and
                // id 11 gives index 8, customer support.
                Class<?> screen = MENU_SCREENS[item.getItemId() - REQUEST_IMPORT - 1];
                // The multi-view is the scroll view when the settings ask for it, as on the TV.
                if (screen == MultiViewActivity.class && CameraController.getInstance().getSettings(this).scrollView) {
                    screen = ScrollActivity.class;
                }
                startActivity(new Intent(this, screen));
                return true;
            }
            // Export creates a new document and import opens an existing one; the menu id goes on
            // as the request code.
            Intent pick = new Intent(item.getItemId() == REQUEST_EXPORT ? Intent.ACTION_CREATE_DOCUMENT : Intent.ACTION_OPEN_DOCUMENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            // Any MIME type is accepted, so the picker does not filter by file type.
            pick.setType("*/*");
            // This is the suggested name when a new document is created.
            pick.putExtra(Intent.EXTRA_TITLE, AppComponents.backupFileName());
            startActivityForResult(pick, item.getItemId());
            return true;
        });
        cameraListView = new RecyclerView(this);
        cameraListView.setLayoutManager(new LinearLayoutManager(this));
        cameraListView.setAdapter(new CameraRows());
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(toolbar);
        // -1 is MATCH_PARENT in both directions, so the list fills the space below the toolbar.
        content.addView(cameraListView, new LinearLayout.LayoutParams(-1, -1));
        setContentView(content);
        ConfigManager.getInstance().bindIfNeeded(this);
        // The in-app review is asked for until it was shown once (CameraManager.onComplete).
        if (StorageStats.get(this).lastRateTime == 0L) {
            ReviewManager reviewManager = ReviewManagerFactory.create(this);
            // The listener is given both the review manager and this activity, because the review
            // has to be launched with both once the request completes.
            reviewManager.requestReviewFlow().addOnCompleteListener(new CameraManager(0, reviewManager, this));
        }
    }

    /** Fills the toolbar menu each time the action bar rebuilds it. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The two file items get ids 1 and 2, the request codes themselves, which is what lets the
        // click handler pass the id straight to startActivityForResult.
        menu.add(0, REQUEST_EXPORT, 0, R.string.activity_export_configuration);
        menu.add(0, REQUEST_IMPORT, 0, R.string.activity_import_configuration);
        for (int i = 0; i < MENU_SCREENS.length; i++) {
            // Screen items get ids 3 upward in array order, which is the inverse of the index
            // arithmetic in the click handler.
            menu.add(0, REQUEST_IMPORT + 1 + i, 0, MENU_LABELS[i]);
        }
        return true;
    }

    /** The chosen document is written (export, CameraTask kind 2) or read (import, kind 3) on a worker thread. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no URI, does nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == REQUEST_EXPORT) {
            // This activity is the ExportCallback, so onResult reports how the export ended.
            new Thread(new CameraTask(this, 2, this, data.getData())).start();
        } else if (requestCode == REQUEST_IMPORT) {
            new Thread(new CameraTask(new ImportCallback(this), this, data.getData())).start();
        }
    }

    /** Tells how the export ended. */
    @Override
    public void onResult(boolean success) {
        // onResult can be called from the worker thread, so the toast is posted to the UI thread.
        runOnUiThread(() -> Toast.makeText(this, success ? R.string.msg_operation_done : R.string.file_operation_error, Toast.LENGTH_SHORT).show());
    }

    /** Shows cameras added, renamed or removed on the other screens. */
    @Override
    protected void onResume() {
        super.onResume();
        // A full refresh redraws every row, since no change is tracked per item.
        cameraListView.getAdapter().notifyDataSetChanged();
    }

    /** The rows over cameraRegistry. */
    public final class CameraRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // simple_list_item_2 supplies text1 for the name and text2 for brand and model.
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass is used and the text views
            // are looked up again on each bind.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows read the live list by position, so they follow changes only after
            // notifyDataSetChanged.
            Camera camera = cameraRegistry.cameras.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(camera.name);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(camera.info == null ? "" : camera.info.manufacturer + " " + camera.info.model);
            // Listeners are set again on each bind so that a recycled row opens the camera it now
            // shows.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(CameraListActivity.this, MainActivity.class);
                // The live view receives the camera by name, not by position.
                intent.putExtra("SELECTED_PLAYBACK_CAMERA_NAME", camera.name);
                startActivity(intent);
            });
            holder.itemView.setOnLongClickListener(v -> {
                Intent intent = new Intent(CameraListActivity.this, CameraDetailsActivity.class);
                intent.putExtra("SELECTED_CAMERA_NAME", camera.name);
                startActivity(intent);
                // Returning true consumes the long click, so the plain click listener does not
                // fire as well.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the same live list that onBindViewHolder indexes.
            return cameraRegistry.cameras.size();
        }
    }
}
