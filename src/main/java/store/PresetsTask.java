package store;

import android.app.Activity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import app.camera2.Camera;
import app.ptz.TaskCounter;
import discovery.ConnectionPoolHolder;
import discovery.PanTiltRange;
import h.HostActivity;
import ptz.PtzPreset;

/**
 * Kind 15, on the UI thread: once a PTZ camera's presets are in, shows the PTZ panel and lists
 * the presets in its table (2131297010); choosing one moves the camera there.
 */
public final class PresetsTask implements Runnable {
    public final int kind;
    public final PanTiltRange owner;
    public final List list;

    public PresetsTask(int kind, PanTiltRange owner, List list) {
        this.kind = kind;
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        Activity activity = (Activity) owner.holder;
        Camera camera = (Camera) owner.target;
        TaskCounter.setPtzPanelVisibility(activity, View.VISIBLE);
        if (owner.extra != null && activity instanceof HostActivity) {
            ((TaskCounter) owner.extra).setPtzPanel((HostActivity) activity, camera, true);
        }
        TableLayout table = (TableLayout) activity.findViewById(2131297010);
        if (table == null) {
            return;
        }
        table.removeAllViews();
        for (Object each : list) {
            PtzPreset preset = (PtzPreset) each;
            TextView name = new TextView(activity);
            name.setText(preset.name != null && !preset.name.isEmpty() ? preset.name : preset.token);
            name.setPadding(16, 8, 16, 8);
            name.setFocusable(true);
            name.setOnClickListener(v -> ConnectionPoolHolder.getInstance().setPreset(camera, preset, token -> { }));
            TableRow row = new TableRow(activity);
            row.addView(name);
            table.addView(row);
        }
    }
}
