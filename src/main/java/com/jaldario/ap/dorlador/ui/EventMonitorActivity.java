/*
 * Lists today's monitor events in a RecyclerView backed by a CameraTaskHandler, which holds the
 * events and is configured once with the two callback objects. onCreate first cuts selectedDay to
 * local midnight, then configures the handler, then builds the list. The adapter reads
 * getRangeFiles on every count and bind, so the rows follow whatever the handler currently holds.
 * Tapping a row makes that event the handler's input, starts loading it in the background and
 * opens its view. On destroy, the lock of the shared events log is cleared.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.ap.dorlador.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import app.camera4.CameraTaskHandler;
import app.motion.diff.DiagnosticsLog;
import app.motion.diff.MonitorEvent;
import app.motion.diff.MonitorPanel;
import dorlador.internal.CallbackDispatcher;
import dorlador.internal.CameraCallbacks;
import h.HostActivity;
import timing.OpTimer;

/**
 * Phone screen of the live event list of the selected day (today), newest first: a new event is
 * added at the top and its picture shown; a row shows the event's picture and plays its
 * recording; the day's events of the other devices are merged from Dropbox when the screen opens
 * (CameraTaskHandler.configure), and the camera icon shows when that is done.
 */
public class EventMonitorActivity extends HostActivity {
    public static final int REQUEST_CODE = 9;
    public RecyclerView eventList;
    public View focusView;
    /**
     * Starts as the current moment and is cut to midnight in onCreate, so it then marks the start
     * of the local day.
     */
    public Calendar selectedDay = Calendar.getInstance();
    public final CameraTaskHandler events = new CameraTaskHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_monitor);
        // Zeroing hour, minute, second and millisecond turns, for example, 14:37:05.120 into
        // 00:00:00.000 of the same day.
        selectedDay.set(Calendar.HOUR_OF_DAY, 0);
        selectedDay.set(Calendar.MINUTE, 0);
        selectedDay.set(Calendar.SECOND, 0);
        selectedDay.set(Calendar.MILLISECOND, 0);
        // New and merged events reach CallbackDispatcher kind 12; the day range is CameraCallbacks'.
        events.configure(this, new CallbackDispatcher(this, 12), new CameraCallbacks(this, 22));
        eventList = findViewById(R.id.event_list);
        eventList.setLayoutManager(new LinearLayoutManager(this));
        eventList.setAdapter(new EventRows());
    }

    @Override
    protected void onDestroy() {
        // The events log is an instance obtained per context, and its lock is reset to null as
        // this screen is destroyed, before the superclass teardown.
        DiagnosticsLog.getEventsInstance(this).lock = null;
        super.onDestroy();
    }

    // Row text of an event: its time, the slot (camera) and the file it was archived as.
    public static String formatEvent(EventMonitorActivity activity, MonitorEvent event, String slot, OpTimer timer) {
        // Date reads the timestamp as epoch milliseconds, and it is formatted in the default
        // locale's time style. For example, an event at 09:05 with slot "Door" and file "a.mp4"
        // gives "9:05:00 AM Door a.mp4" in a US English locale.
        String time = DateFormat.getTimeInstance().format(new Date(event.timestamp));
        return time + " " + slot + " " + event.fileName;
    }

    /** The events of the day: time and camera, and what was seen. */
    public final class EventRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the platform two-line item layout, whose text1 and text2 views the binding
            // fills.
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The list is fetched again for every bind and its element is cast to MonitorPanel, so
            // every element of the handler's range has to be one.
            MonitorPanel event = (MonitorPanel) events.getRangeFiles(EventMonitorActivity.this).get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(DateFormat.getTimeInstance().format(event.time) + " " + event.source);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(event.message);
            // The listener captures the event bound to this row, not its position.
            holder.itemView.setOnClickListener(v -> {
                // The order is kept: input is set first, then the background load starts, then the
                // event view is shown.
                events.input = event;
                events.startBackgroundLoad(EventMonitorActivity.this, event);
                events.showAiEventView(EventMonitorActivity.this);
            });
        }

        @Override
        public int getItemCount() {
            // Counted from the same handler list that onBindViewHolder indexes, so positions 0 to
            // size-1 are valid there.
            return events.getRangeFiles(EventMonitorActivity.this).size();
        }
    }
}
