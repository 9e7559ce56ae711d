/*
 * Robolectric tests for the TV recording-storage screen. reloadedConfig drops the
 * RecordingController singleton so the storage configuration is read again from stored settings.
 * drainWorker waits for the background worker before dialogs or files are checked. Row 0 picks the
 * first volume, row 100000 holds the quota choices as sub-actions, and row 100001 starts
 * optimizing.
 */
package dorlador.internal;

import static dorlador.internal.GuidedSteps.click;
import static dorlador.internal.GuidedSteps.clickSub;
import static dorlador.internal.GuidedSteps.idle;
import static dorlador.internal.GuidedSteps.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.U_2;

import com.jaldario.ap.dorlador.tv.RecordingStorageTvActivity;

import app.recording.RecordingController;
import discovery.BackgroundWorker;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StorageSettingsFragmentTest {

    @Before
    public void reset() {
        // Each test starts without a controller left over from another.
        RecordingController.instance = null;
    }

    static U_2 reloadedConfig() {
        RecordingController.instance = null;
        return RecordingController.getInstance(RuntimeEnvironment.getApplication()).getStorageConfig(RuntimeEnvironment.getApplication());
    }

    static void drainWorker() throws Exception {
        // Waits up to 5 s for an empty task submitted after the queued work, then idles the looper
        // so results posted to the main thread show. This covers the earlier work only if the
        // executor runs tasks in order.
        BackgroundWorker.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        idle();
    }

    // The chosen volume and quota are in the stored recording settings after a reload; the
    // recordings folder is made on the volume, the quota shown is the one that applies, and
    // optimizing reports that it ran.
    @Test
    public void volumeAndQuotaAreStored() throws Exception {
        RecordingStorageTvActivity activity = Robolectric.buildActivity(RecordingStorageTvActivity.class).setup().get();
        GuidedStepSupportFragment step = step(activity);
        // The first external files directory, whose path the stored configuration must match after
        // row 0 is clicked.
        File volume = activity.getExternalFilesDirs(null)[0];
        click(step, 0);
        assertTrue(step.findActionById(0).isChecked());
        assertEquals(volume.getAbsolutePath(), reloadedConfig().a);
        assertTrue(new File(volume, "recordings").isDirectory());
        assertEquals(activity.getString(2131886451, 1), step.findActionById(100000).getDescription());
        // The second quota choice; its id is a count of gigabytes, as the byte check below shows.
        long gb = step.findActionById(100000).getSubActions().get(1).getId();
        clickSub(step, 100000, gb);
        // Stored in bytes: a sub-action id of 2 would give 2 × 1073741824 = 2147483648.
        assertEquals(gb * 1073741824L, reloadedConfig().b);
        assertEquals(activity.getString(2131886451, (int) gb), step.findActionById(100000).getDescription());
        click(step, 100001);
        drainWorker();
        assertEquals(activity.getString(2131886162), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    // "No quota" keeps every recording when the storage is optimized.
    @Test
    public void noQuotaKeepsRecordings() throws Exception {
        RecordingStorageTvActivity activity = Robolectric.buildActivity(RecordingStorageTvActivity.class).setup().get();
        GuidedStepSupportFragment step = step(activity);
        click(step, 0);
        // A 1 KiB file named like a recording, in a camera folder under the recordings directory.
        File recording = new File(activity.getExternalFilesDirs(null)[0], "recordings/Gate/rec_2026_01_02_03_04_05.mp4");
        recording.getParentFile().mkdirs();
        Files.write(recording.toPath(), new byte[1024]);
        // Sub-action 0 is "No quota", stored as 0 bytes.
        clickSub(step, 100000, 0);
        assertEquals(0L, reloadedConfig().b);
        click(step, 100001);
        drainWorker();
        assertTrue(recording.exists());
    }
}
