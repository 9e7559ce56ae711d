/*
 * Checks renaming a camera from its TV details screen. Before each test, two cameras, Porch and
 * Yard, are saved through the shared components, and the instance is cleared so that screens load
 * them from storage. rename() opens the rename step from Porch's details, checks that it starts
 * with the current name, types the new one and confirms. stored() reloads the registry to check
 * what was saved. A new name is kept and the screen closes; a name that belongs to the other
 * camera brings an alert and leaves both cameras stored.
 */
package dorlador.internal;

import static dorlador.internal.GuidedSteps.click;
import static dorlador.internal.GuidedSteps.step;
import static dorlador.internal.GuidedSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.CameraDetailsActivityTv;

import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraRegistry;
import discovery.AppComponents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraRenameFragmentTest {
    Application app;

    @Before
    public void storeCameras() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Starting with no shared instance means AppComponents.get builds one that holds only the
        // two cameras added below.
        AppComponents.instance = null;
        for (String name : new String[] {"Porch", "Yard"}) {
            Camera camera = new Camera(0);
            camera.name = name;
            camera.ip = "127.0.0.1";
            camera.info = new DeviceInfo(12, false);
            camera.config = new CameraConfig();
            AppComponents.get(app).addCamera(camera);
        }
        AppComponents.get(app).save(app);
        // Cleared again after saving, so the details screen reads the cameras back from storage
        // instead of this in-memory instance.
        AppComponents.instance = null;
    }

    // Opens the rename step from the TV details of "Porch", types the name and confirms.
    static void rename(CameraDetailsActivityTv activity, String newName) {
        // Action 5 opens rename on the details step, and action 5 also confirms on the rename
        // step.
        click(step(activity), 5);
        GuidedStepSupportFragment rename = step(activity);
        assertEquals(CameraRenameFragment.class, rename.getClass());
        assertEquals("Porch", String.valueOf(rename.findActionById(1).getTitle()));
        type(rename, 1, newName);
        click(rename, 5);
    }

    CameraDetailsActivityTv open() {
        Intent intent = new Intent(app, CameraDetailsActivityTv.class).putExtra("SELECTED_CAMERA_NAME", "Porch");
        // Every test opens Porch, the name that rename() asserts as the current title.
        return Robolectric.buildActivity(CameraDetailsActivityTv.class, intent).setup().get();
    }

    static CameraRegistry stored() {
        CameraRegistry registry = new CameraRegistry(RuntimeEnvironment.getApplication());
        registry.load();
        return registry;
    }

    @Test
    public void renamesCamera() {
        CameraDetailsActivityTv activity = open();
        rename(activity, "Front door");
        assertTrue(activity.isFinishing());
        // Porch is gone and Front door has the same address, which shows the entry was renamed
        // rather than added as a copy.
        assertNull(stored().findByName("Porch"));
        assertEquals("127.0.0.1", stored().findByName("Front door").ip);
    }

    @Test
    public void refusesNameOfAnotherCamera() {
        CameraDetailsActivityTv activity = open();
        rename(activity, "Yard");
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.msg_rename_failed), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNotNull(stored().findByName("Porch"));
        assertEquals(2, stored().cameras.size());
    }
}
