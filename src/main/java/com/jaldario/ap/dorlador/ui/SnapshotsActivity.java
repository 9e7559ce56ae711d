package com.jaldario.ap.dorlador.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import h.HostActivity;

/**
 * Phone list of the archived snapshots.
 */
public class SnapshotsActivity extends HostActivity implements android.app.DatePickerDialog.OnDateSetListener {
    public RecyclerView recyclerView;
    public ArrayList snapshots = new ArrayList();
    public java.util.Calendar selectedDay;

    /** The picked day becomes the shown one; the list is redrawn. */
    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
        selectedDay = java.util.Calendar.getInstance();
        selectedDay.set(year, month, day, 0, 0, 0);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    // Opens the snapshot at this position.
    public static void openItem(SnapshotsActivity activity, int position) {
    }
}
