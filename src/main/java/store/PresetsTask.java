/*
 * Expects a PanTiltRange whose holder is the activity, whose target is the camera and whose extra
 * is a TaskCounter or null. It shows the panel and wires the zoom and save buttons. It then
 * rebuilds the preset table from list, with one row per PtzPreset. Every move, save and removal
 * goes through the shared ConnectionPoolHolder, and the answers go to the wrapped callbacks.
 */
package store;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import androidx.appcompat.widget.O_2;

import app.camera2.Camera;
import app.camera3.PresetTask;
import app.ptz.TaskCounter;
import discovery.ConnectionPoolHolder;
import discovery.PanTiltRange;
import dorlador.internal.CameraCallbacks;
import dorlador.internal.EventRouter;
import h.HostActivity;
import ptz.PtzPreset;

/**
 * Kind 15, on the UI thread: once a PTZ camera's presets are in, shows the PTZ panel and lists
 * the presets in its table (2131297010); choosing one moves the camera there, a long press
 * removes it. Also wires the zoom and save-preset buttons.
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

    /**
     * Starts a zoom at the given signed level and posts stopPtz to the main thread 500 ms later,
     * so each click gives one burst. The zoom-out button passes the negative level.
     */
    static void zoom(Camera camera, float level) {
        ConnectionPoolHolder.getInstance().zoomMove(camera, level);
        new Handler(Looper.getMainLooper()).postDelayed(() -> TaskCounter.stopPtz(camera), 500L);
    }

    @Override
    public void run() {
        // The casts require holder to be an Activity and target to be a Camera, or a
        // ClassCastException is thrown.
        Activity activity = (Activity) owner.holder;
        Camera camera = (Camera) owner.target;
        TaskCounter.setPtzPanelVisibility(activity, View.VISIBLE);
        // The panel is set up only for a HostActivity that has a counter.
        if (owner.extra != null && activity instanceof HostActivity) {
            ((TaskCounter) owner.extra).setPtzPanel((HostActivity) activity, camera, true);
        }
        TaskCounter counter = (TaskCounter) owner.extra;
        ConnectionPoolHolder pool = ConnectionPoolHolder.getInstance();
        // Zoom in and out (2131296603, 2131297024) move for half a second at the camera's PTZ speed.
        View zoomIn = activity.findViewById(2131296603);
        View zoomOut = activity.findViewById(2131297024);
        if (zoomIn != null && zoomOut != null) {
            // Example: a ptzSpeed of 3 gives a level of 0.6 for zooming in and -0.6 for zooming
            // out.
            float level = camera.config.ptzSpeed / 5.0f;
            zoomIn.setOnClickListener(v -> zoom(camera, level));
            zoomOut.setOnClickListener(v -> zoom(camera, -level));
        }
        // Save (2131296368) stores the current position under the first free "<n>acptz" name.
        View add = activity.findViewById(2131296368);
        if (add != null) {
            add.setOnClickListener(v -> pool.setHomePosition(camera, ConnectionPoolHolder.nextFreeToken(list),
                    new EventRouter(new O_2(activity, camera, counter), 0)));
        }
        TableLayout table = (TableLayout) activity.findViewById(2131297010);
        // Without the table, the buttons stay wired but no presets are listed.
        if (table == null) {
            return;
        }
        // Clearing first stops rows from piling up when the task runs again with a new list.
        table.removeAllViews();
        for (Object each : list) {
            PtzPreset preset = (PtzPreset) each;
            TextView name = new TextView(activity);
            // A preset with a null or empty name is shown by its token.
            name.setText(preset.name != null && !preset.name.isEmpty() ? preset.name : preset.token);
            name.setPadding(16, 8, 16, 8);
            // Focusable, so that a row can be reached and chosen with a key or remote and not only
            // by touch.
            name.setFocusable(true);
            // The move's reply goes to an empty lambda, so nothing is done with it.
            name.setOnClickListener(v -> ConnectionPoolHolder.getInstance().setPreset(camera, preset, token -> { }));
            // A long press removes the preset; the list is then fetched again.
            if (activity instanceof HostActivity) {
                name.setOnLongClickListener(v -> {
                    pool.removePreset(camera, preset, new CameraCallbacks(new PresetTask((HostActivity) activity, camera, counter), 1));
                    return true;
                });
            }
            TableRow row = new TableRow(activity);
            row.addView(name);
            table.addView(row);
        }
    }
}
