/*
 * Robolectric tests of the camera details screen. Each test first stores a camera through the
 * MainActivityTest helpers, then starts CameraDetailsActivity with the camera's name in the
 * SELECTED_CAMERA_NAME extra. The first test drives check boxes, the sensitivity bar and the two
 * profile tables, and reads the stored config back with saved to show that each change is written
 * at once. It then checks the action menu's details entry and that Connect hands the camera on to
 * MainActivity. The second test walks the action menu and checks which screen each entry starts.
 */
package com.jaldario.ap.dorlador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.jaldario.ap.dorlador.R;

@RunWith(RobolectricTestRunner.class)
public class CameraDetailsActivityTest {

    /**
     * Reads the config of the first camera in the stored CAMERA_LIST_1 array. Only one camera is
     * stored, so index 0 is the one under test. A missing list falls back to "[]", and
     * getJSONObject(0) then throws, failing the test instead of passing.
     */
    JSONObject saved(CameraDetailsActivity activity) throws Exception {
        return new JSONArray(PreferenceManager.getDefaultSharedPreferences(activity).getString("CAMERA_LIST_1", "[]"))
                .getJSONObject(0).getJSONObject("config");
    }

    @Test
    public void optionsAndProfilesAreSavedAndConnectOpensTheLiveView() throws Exception {
        // Main comes first and sub second, so row 0 of each profile table is main and row 1 is
        // sub. The radio button steps below depend on that order.
        JSONObject stored = MainActivityTest.camera("Porch", new Object[] {"main", 1920, 1080, "rtsp://127.0.0.1:8554/main"},
                new Object[] {"sub", 640, 360, "rtsp://127.0.0.1:8554/sub"});
        stored.getJSONArray("profiles").getJSONObject(0).put("snapshotUri", "http://127.0.0.1:9/snap.jpg");
        // The cloud option stays off outside the demo build, even when stored on.
        stored.getJSONObject("config").put("cloudOption", true).put("option7", true);
        // The camera must be stored before the activity is built, because the view checks right
        // after setup expect it to be loaded already.
        MainActivityTest.store(stored);
        CameraDetailsActivity activity = Robolectric.buildActivity(CameraDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraDetailsActivity.class).putExtra("SELECTED_CAMERA_NAME", "Porch"))
                .setup().get();
        // Runs any main-thread work queued during setup before the widgets are read.
        ShadowLooper.idleMainLooper();

        assertEquals("Porch", ((TextView) activity.findViewById(R.id.cameraModelTextView)).getText().toString());
        assertEquals("Acme C1", ((TextView) activity.findViewById(R.id.cameraBrandTextView)).getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBox6)).isChecked());
        // The stored cloudOption was true, but setup has already written it back as false.
        assertFalse(saved(activity).getBoolean("cloudOption"));
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBox9)).isChecked());

        ((CheckBox) activity.findViewById(R.id.checkBox6)).setChecked(true);
        // The screen undoes the check at once, so the cloud option can't be turned on from this
        // box.
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBox6)).isChecked());
        ((CheckBox) activity.findViewById(R.id.checkBox3)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.checkBox9)).setChecked(true);
        SeekBar sensitivity = activity.findViewById(R.id.detSensBar);
        // Fires the listener that a drag would fire: first the progress change to 70, then the end
        // of tracking. The saved sensitivity of 70 is checked further down.
        shadowOf(sensitivity).getOnSeekBarChangeListener().onProgressChanged(sensitivity, 70, true);
        shadowOf(sensitivity).getOnSeekBarChangeListener().onStopTrackingTouch(sensitivity);
        TableLayout main = activity.findViewById(R.id.profilesTable);
        TableLayout multi = activity.findViewById(R.id.multivProfilesTable);
        // One row per stored profile.
        assertEquals(2, main.getChildCount());
        // Without a stored choice the multi-view profile is the sub stream.
        assertTrue(((AppCompatRadioButton) multi.getChildAt(1).findViewById(R.id.radioButton)).isChecked());
        ((AppCompatRadioButton) main.getChildAt(1).findViewById(R.id.radioButton)).setChecked(true);
        ((AppCompatRadioButton) multi.getChildAt(0).findViewById(R.id.radioButton)).setChecked(true);

        // Nothing paused or saved the screen, so these values show that every widget change above
        // was written straight into the stored config.
        JSONObject config = saved(activity);
        assertTrue(config.getBoolean("option2"));
        assertFalse(config.getBoolean("cloudOption"));
        // option7 was stored true and checkBox9 was checked, yet the saved value is false.
        assertFalse(config.getBoolean("option7"));
        assertEquals(70, config.getInt("sensitivity"));
        // Row 1 of the main table is sub and row 0 of the multi-view table is main, so the two
        // selections save these names.
        assertEquals("sub", config.getString("selectedProfile"));
        assertEquals("main", config.getString("selectedMultiViewProfile"));
        // The multi-view buttons act as one group: checking row 0 cleared the default row 1.
        assertFalse(((AppCompatRadioButton) multi.getChildAt(1).findViewById(R.id.radioButton)).isChecked());

        // The action menu lists the camera's actions; "details" fills the details table.
        activity.findViewById(R.id.showActionButton).performClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The action menu has eight entries, and the details entry is at position 0.
        assertEquals(8, menu.getAdapter().getCount());
        assertEquals(activity.getString(R.string.action_details), menu.getAdapter().getItem(0));
        shadowOf(menu).performItemClick(0);
        TableLayout details = activity.findViewById(R.id.cdetails);
        // Row 3, column 1 of the details table shows the stream URI of the profile selected just
        // above, sub.
        assertEquals("rtsp://127.0.0.1:8554/sub", ((TextView) ((TableRow) details.getChildAt(3)).getChildAt(1)).getText().toString());

        activity.findViewById(R.id.connectButton).performClick();
        // The live view is MainActivity. It gets the name under SELECTED_PLAYBACK_CAMERA_NAME, a
        // different key from the one this screen was started with.
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("Porch", live.getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME"));
    }

    @Test
    public void actionMenuOpensTheCameraScreens() throws Exception {
        // One profile is enough here, since only the started screens are checked.
        MainActivityTest.store(MainActivityTest.camera("Porch", new Object[] {"main", 1920, 1080, "rtsp://127.0.0.1:8554/main"}));
        CameraDetailsActivity activity = Robolectric.buildActivity(CameraDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraDetailsActivity.class).putExtra("SELECTED_CAMERA_NAME", "Porch"))
                .setup().get();
        // Menu position: the screen it opens for the camera. Rename goes last, as it closes the details.
        Object[][] items = {{3, PlaybackActivity.class}, {4, SnapshotsActivity.class}, {5, PlaybackDownloadActivity.class},
                {7, CameraRemoteConfigActivity.class}, {2, RenameCameraActivity.class}};
        // Each round opens the menu again and clicks in the newest dialog's list.
        for (Object[] item : items) {
            activity.findViewById(R.id.showActionButton).performClick();
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick((Integer) item[0]);
            // getNextStartedActivity takes the intent off the queue, so each round sees only the
            // screen its own click started.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), opened.getComponent().getClassName());
            assertEquals("Porch", opened.getStringExtra("SELECTED_CAMERA_NAME"));
        }
        // Rename ran last, and its entry also finishes the details screen.
        assertTrue(activity.isFinishing());
    }
}
