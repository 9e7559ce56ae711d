package com.jaldario.ap.dorlador.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import app.motion.diff.MonitorEvent;
import h.HostActivity;
import timing.OpTimer;

/**
 * Phone screen of the live event list of the selected day.
 */
public class EventMonitorActivity extends HostActivity {
    public static final int REQUEST_CODE = 9;
    public RecyclerView eventList;
    public View focusView;
    public Calendar selectedDay = Calendar.getInstance();

    // Row text of an event: its time, the slot (camera) and the file it was archived as.
    public static String formatEvent(EventMonitorActivity activity, MonitorEvent event, String slot, OpTimer timer) {
        String time = DateFormat.getTimeInstance().format(new Date(event.timestamp));
        return time + " " + slot + " " + event.fileName;
    }
}
