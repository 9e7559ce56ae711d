/*
 * Lists one camera's archived snapshots, either all of them or one day's, and opens the one
 * chosen. loadSnapshots works out a time range from selectedDay and asks DiagnosticsLog, on a new
 * thread, for the snapshots in it, with EventRouter's onSnapshotsReady as the callback. onDateSet
 * sets the day and reloads. The inner SnapshotRows draws rows from the snapshots list, and a click
 * goes through CameraCallbacks to openItem, which stores the snapshot as DiagnosticsLog's lock and
 * then starts SnapshotActivity.
 */
package com.jaldario.ap.dorlador.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.leanback.widget.F_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.ap.dorlador.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.camera2.Camera;
import app.camera2.DeviceKey;
import app.motion.diff.DiagnosticsLog;
import discovery.AppComponents;
import dorlador.internal.CameraCallbacks;
import dorlador.internal.EventRouter;
import h.HostActivity;

/**
 * Phone album of the archived snapshots (archsnap/<camera>/) of the camera named by extra
 * SELECTED_CAMERA_NAME: all of them, or those of the day picked with the day button. A row opens
 * the snapshot.
 */
public class SnapshotsActivity extends HostActivity implements DatePickerDialog.OnDateSetListener {
    public RecyclerView recyclerView;
    /**
     * SnapshotRows reads this through the field on every bind and every count.
     */
    public ArrayList snapshots = new ArrayList();
    /**
     * Null means no day is picked, and loadSnapshots then covers all time.
     */
    public Calendar selectedDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapshots);
        recyclerView = findViewById(R.id.snapshots_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SnapshotRows(new CameraCallbacks(this, 19)));
        // The day button opens a date picker on today (F_2's default kind).
        findViewById(R.id.snapshots_day).setOnClickListener(new F_2(this, 22));
        loadSnapshots();
    }

    /** The picked day becomes the shown one; its snapshots are listed. */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        selectedDay = Calendar.getInstance();
        // DatePicker months are zero-based like Calendar's, so month passes through unchanged;
        // hours, minutes and seconds are set to zero.
        selectedDay.set(year, month, day, 0, 0, 0);
        loadSnapshots();
    }

    // The archive is read on a worker thread; the list comes back through EventRouter (ListenerRunnable kind 15).
    public void loadSnapshots() {
        Camera camera = AppComponents.get(this).getCameraStore().findByName(getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
        // With no day, the range runs from the epoch to Long.MAX_VALUE milliseconds and takes in
        // every snapshot. With a day starting at T ms, it runs from T to T + 86,400,000, which is
        // 24 hours.
        Date from = selectedDay == null ? new Date(0) : selectedDay.getTime();
        Date to = selectedDay == null ? new Date(Long.MAX_VALUE) : new Date(from.getTime() + 86400000L);
        EventRouter router = new EventRouter(this, 5);
        // The camera and range are final locals captured before the thread starts, so a later
        // onDateSet does not alter a listing that is already running.
        new Thread(() -> DiagnosticsLog.getCounterInstance().listSnapshots(this, camera, from, to, router::onSnapshotsReady)).start();
    }

    // Opens the snapshot at this position: it becomes the shared selection that SnapshotActivity shows.
    public static void openItem(SnapshotsActivity activity, int position) {
        // The selection is stored before startActivity, so it is already in place when the new
        // screen opens.
        DiagnosticsLog.getCounterInstance().lock = activity.snapshots.get(position);
        activity.startActivity(new Intent(activity, SnapshotActivity.class));
    }

    /** A row: the picture at an eighth of its size and its time; a click goes to CameraCallbacks. */
    public final class SnapshotRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final CameraCallbacks clicks;

        public SnapshotRows(CameraCallbacks clicks) {
            this.clicks = clicks;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(16, 16, 16, 16);
            row.setCompoundDrawablePadding(16);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DeviceKey key = (DeviceKey) snapshots.get(position);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 8 decodes an eighth of the width and height, which is 1/64 of the
            // pixels: an image 1920 pixels wide becomes 240 wide.
            options.inSampleSize = 8;
            TextView row = (TextView) holder.itemView;
            row.setText(key.ip);
            row.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(key.name, options)), null, null, null);
            // getAdapterPosition is read at click time, so the position is current even if rows
            // have moved since binding.
            row.setOnClickListener(v -> clicks.onItemClick(holder.getAdapterPosition(), v));
        }

        @Override
        public int getItemCount() {
            // Reads the snapshots field of the outer activity.
            return snapshots.size();
        }
    }
}
