/*
 * Lists one camera's recordings a day at a time. day is the int handed to RowGrouping.day to get
 * the date shown; it starts at 0 and moves by one per button press, and each change reloads the
 * list. loadEvents asks RecordingManager for that day's recordings through a MonitorPanel carrying
 * the camera name and the date, and forwards the results or the error text to an EventRouter of
 * kind 14. showEvents replaces the shared events list that the Rows adapter displays directly.
 * openItem selects a recording in RecordingManager before it starts PlaybackVideoActivity for the
 * same camera.
 */
package com.jaldario.ap.dorlador.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.ap.dorlador.tv.RowGrouping;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.camera2.DateFormats;
import app.camera2.RecordingEntry;
import app.motion.diff.MonitorPanel;
import app.recordings.RecordingManager;
import discovery.RecordingListener;
import dorlador.internal.CameraCallbacks;
import dorlador.internal.EventRouter;
import h.HostActivity;

/**
 * Phone list of the recordings and events of one camera (extra SELECTED_CAMERA_NAME), a day at a
 * time; a row plays its recording.
 */
public class PlaybackActivity extends HostActivity {
    public static final int REQUEST_CODE = 11;
    /**
     * The same list object is given to the adapter, so showEvents only changes its contents and
     * notifies.
     */
    public final ArrayList events = new ArrayList();
    /**
     * Starts at 0. The buttons move it by one in either direction with no bound.
     */
    public int day;
    public TextView dayView;
    public RecyclerView eventList;

    /** The day bar (previous, date, next) above the list; rows are clicked through CameraCallbacks kind 16. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraCallbacks clicks = new CameraCallbacks(this, 16);
        eventList = new RecyclerView(this);
        eventList.setLayoutManager(new LinearLayoutManager(this));
        // The anonymous subclass forwards each row click, with its position and view, to the
        // CameraCallbacks built above.
        eventList.setAdapter(new Rows(events) {
            @Override
            public void onRowClick(int position, View row) {
                clicks.onItemClick(position, row);
            }
        });
        dayView = new TextView(this);
        setContentView(dayList(this, dayView, eventList, v -> changeDay(-1), v -> changeDay(1)));
        // The first load, for day 0, runs right after the layout is set.
        loadEvents();
    }

    // Moves the listed day back (-1) or forward (+1).
    public void changeDay(int delta) {
        day += delta;
        loadEvents();
    }

    // The shown day's recordings and events come back through EventRouter kind 14.
    public void loadEvents() {
        Date shown = RowGrouping.day(day);
        // The date label is set before the load starts, so it changes at once while the list still
        // shows the previous rows until results arrive.
        dayView.setText(DateFormat.getDateInstance().format(shown));
        // A new router is created for each load, so each listener reports to its own instance.
        EventRouter router = new EventRouter(this, 14);
        // Only the camera name and the day's date are filled in; the panel's other fields are
        // null.
        MonitorPanel dayStart = new MonitorPanel(getIntent().getStringExtra("SELECTED_CAMERA_NAME"), null, null, shown, null, null);
        RecordingManager.getInstance().loadRecordingsForEvent(this, dayStart, new RecordingListener() {
            @Override
            public void onRecordings(List recordings) {
                router.onEventsReceived(recordings);
            }

            @Override
            public void onError(String message) {
                // An error is passed on as a status message, and the list is left as it was.
                router.onStatusMessage(message);
            }
        });
    }

    // Replaces the listed events.
    public void showEvents(List list) {
        // Clearing before adding makes the call a replacement. notifyDataSetChanged redraws every
        // row, since any position may have changed.
        events.clear();
        events.addAll(list);
        eventList.getAdapter().notifyDataSetChanged();
    }

    // Opens the event at this position in the player.
    public static void openItem(PlaybackActivity activity, int position) {
        // The position has to index the current events. The entry becomes the selected recording
        // before the player screen is started.
        RecordingManager.getInstance().selectRecording((RecordingEntry) activity.events.get(position));
        Intent intent = new Intent(activity, PlaybackVideoActivity.class);
        // The camera name is passed on unchanged to the player screen.
        intent.putExtra("SELECTED_CAMERA_NAME", activity.getIntent().getStringExtra("SELECTED_CAMERA_NAME"));
        activity.startActivity(intent);
    }

    // A day bar (previous, the date, next) over the list.
    public static LinearLayout dayList(HostActivity activity, TextView dayView, View list, View.OnClickListener previous, View.OnClickListener next) {
        LinearLayout bar = new LinearLayout(activity);
        Button back = new Button(activity);
        back.setText("<");
        back.setOnClickListener(previous);
        Button forward = new Button(activity);
        forward.setText(">");
        forward.setOnClickListener(next);
        bar.addView(back);
        // Width 0 with weight 1 lets the date take all the space between the two buttons. -2 is
        // WRAP_CONTENT for its height.
        bar.addView(dayView, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(forward);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(bar);
        // -1 for both sizes is MATCH_PARENT, so the list fills the space left under the bar.
        content.addView(list, new LinearLayout.LayoutParams(-1, -1));
        return content;
    }

    /** Rows of recordings, each showing its time range, or its start where it has no end. */
    public abstract static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Kept by reference, so changes to the caller's list show once the adapter is notified.
         */
        public final List items;

        public Rows(List items) {
            this.items = items;
        }

        /**
         * Called at click time with the row's current position and its view. Subclasses decide
         * what a click does.
         */
        public abstract void onRowClick(int position, View row);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of the platform single-line layout is itself a TextView, which
            // onBindViewHolder relies on when it casts itemView.
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // An entry counts as display form only when its end is null or empty and its start
            // parses with DateFormats.displayFormat from the first character; a start that does
            // not parse gives null there. For example, an entry with an end time always goes
            // through formatTimeRange.
            RecordingEntry entry = (RecordingEntry) items.get(position);
            // The recordings server's entries are in display form with no end: they show as they are.
            boolean displayForm = (entry.endTime == null || entry.endTime.isEmpty())
                    && DateFormats.displayFormat().parse(entry.startTime, new ParsePosition(0)) != null;
            ((TextView) holder.itemView).setText(displayForm ? entry.startTime : RecordingManager.getInstance().formatTimeRange(entry));
            // getAdapterPosition is read at click time, so a row that has moved since binding
            // reports its current position.
            holder.itemView.setOnClickListener(v -> onRowClick(holder.getAdapterPosition(), v));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
