package com.jaldario.ap.dorlador.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.Camera;
import app.camera2.CameraRegistry;
import discovery.AppComponents;
import h.HostActivity;

/**
 * The phone camera list: one row a stored camera (name, brand and model). A click opens the
 * camera's live view, a long click its details.
 */
public class CameraListActivity extends HostActivity {
    public RecyclerView cameraListView;
    public CameraRegistry cameraRegistry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraRegistry = AppComponents.get(this).getCameraStore();
        cameraListView = new RecyclerView(this);
        cameraListView.setLayoutManager(new LinearLayoutManager(this));
        cameraListView.setAdapter(new CameraRows());
        setContentView(cameraListView);
    }

    /** Shows cameras added, renamed or removed on the other screens. */
    @Override
    protected void onResume() {
        super.onResume();
        cameraListView.getAdapter().notifyDataSetChanged();
    }

    /** The rows over cameraRegistry. */
    public final class CameraRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Camera camera = cameraRegistry.cameras.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(camera.name);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(camera.info == null ? "" : camera.info.manufacturer + " " + camera.info.model);
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(CameraListActivity.this, MainActivity.class);
                intent.putExtra("SELECTED_PLAYBACK_CAMERA_NAME", camera.name);
                startActivity(intent);
            });
            holder.itemView.setOnLongClickListener(v -> {
                Intent intent = new Intent(CameraListActivity.this, CameraDetailsActivity.class);
                intent.putExtra("SELECTED_CAMERA_NAME", camera.name);
                startActivity(intent);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return cameraRegistry.cameras.size();
        }
    }
}
