/*
 * Drives the brand-and-model add form on the TV add-camera screen under Robolectric, the way a
 * remote-control user would. open() reaches the form from the menu and waits for its brand list to
 * fill. fill() types the login fields and makes the brand and model choices through pick().
 * stored() reloads the registry, so each test checks the saved camera rather than what the screen
 * shows. Each test starts with no shared AppComponents instance and closes its screens afterwards,
 * so stored cameras and open steps do not carry over.
 */
package dorlador.internal;

import static dorlador.internal.GuidedSteps.click;
import static dorlador.internal.GuidedSteps.idle;
import static dorlador.internal.GuidedSteps.step;
import static dorlador.internal.GuidedSteps.type;
import static org.junit.Assert.assertEquals;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.GuidedAction;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.AddCameraActivityTv;

import app.camera2.Camera;
import app.camera2.CameraRegistry;
import discovery.AppComponents;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddCameraFragmentTest {

    @Before
    public void reset() {
        // With the shared instance cleared, the next screen builds its state from storage instead
        // of reusing an earlier test's cameras.
        AppComponents.instance = null;
    }

    @After
    public void close() {
        GuidedSteps.closeScreens();
    }

    // The brand/model form, opened from the add-camera menu, once its catalog is loaded.
    static GuidedStepSupportFragment open(AddCameraActivityTv activity) throws Exception {
        // Action 4 on the menu step leads here; the class assertion below fails if it opens
        // anything else.
        click(step(activity), 4);
        GuidedStepSupportFragment form = step(activity);
        assertEquals(AddCameraFragment.class, form.getClass());
        // Waits up to 100 rounds of 50 ms, about 5 seconds, for row 5's sub-action list to be
        // filled. After that it returns anyway, and a later pick() on that row fails.
        for (int i = 0; i < 100 && form.findActionById(5).getSubActions().isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        return form;
    }

    // Clicks the entry titled title in row parent's list, opening the list first when it is shut.
    static void pick(GuidedStepSupportFragment step, long parent, String title) {
        GuidedAction row = step.findActionById(parent);
        // Clicking a row that is already expanded would close its list, so the click is only sent
        // when row is not the open one.
        if (step.getGuidedActionsStylist().getExpandedAction() != row) {
            click(step, parent);
        }
        List<GuidedAction> entries = row.getSubActions();
        int position = 0;
        // This is a linear search by title; String.valueOf turns a null title into "null". A title
        // that is not present runs past the end and throws IndexOutOfBoundsException, which fails
        // the test.
        while (!title.equals(String.valueOf(entries.get(position).getTitle()))) {
            position++;
        }
        // The grid only has view holders for items laid out on screen, so the entry is scrolled
        // into view and the layout run before its holder is looked up; otherwise
        // findViewHolderForAdapterPosition can return null.
        step.getGuidedActionsStylist().getSubActionsGridView().scrollToPosition(position);
        idle();
        step.getGuidedActionsStylist().getSubActionsGridView().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static void fill(GuidedStepSupportFragment form, String name, String address, String brand, String model) {
        type(form, 1, name);
        type(form, 2, address);
        type(form, 3, "admin");
        type(form, 4, "pw");
        // The brand is reached in two picks on row 5: first the entry titled with its first letter
        // and "...", then the brand's own entry. For example, "Acme" goes through "A..." and then
        // "Acme".
        pick(form, 5, brand.charAt(0) + "...");
        pick(form, 5, brand);
        pick(form, 6, model);
    }

    static CameraRegistry stored() {
        // A registry freshly loaded from the application holds only what was saved, not what a
        // screen keeps in memory.
        CameraRegistry registry = new CameraRegistry(RuntimeEnvironment.getApplication());
        registry.load();
        return registry;
    }

    @Test
    public void addsCameraByBrandAndModel() throws Exception {
        AddCameraActivityTv activity = GuidedSteps.launch(AddCameraActivityTv.class);
        GuidedStepSupportFragment form = open(activity);
        fill(form, "Drive", "127.0.0.1", "Hikvision", "DS-2CD2143G0-I");
        // Row 12 is given "2", and the expected stream paths below end in 201 and 202, so this
        // value chooses the channel number in the generated URIs.
        type(form, 12, "2");
        click(form, 7);
        Camera camera = stored().findByName("Drive");
        assertEquals("Hikvision", camera.info.manufacturer);
        assertEquals("DS-2CD2143G0-I", camera.info.model);
        // Both stream URIs are built from the typed address. Only the snapshot URI carries the
        // admin:pw login.
        assertEquals("rtsp://127.0.0.1/Streaming/Channels/201", camera.profiles.get(0).streamUri);
        assertEquals("rtsp://127.0.0.1/Streaming/Channels/202", camera.profiles.get(1).streamUri);
        assertEquals("http://admin:pw@127.0.0.1/ISAPI/Streaming/channels/201/picture", camera.profiles.get(0).snapshotUri);
        assertEquals("admin", camera.user);
        assertEquals("pw", camera.password);
        // After saving, the form starts the next screen with the new camera's name in
        // SELECTED_CAMERA_NAME.
        assertEquals("Drive", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("SELECTED_CAMERA_NAME"));
    }

    @Test
    public void refusesNameOfStoredCamera() throws Exception {
        // The first camera is added through its own screen, so it is already stored when the
        // second form is filled.
        GuidedStepSupportFragment first = open(GuidedSteps.launch(AddCameraActivityTv.class));
        fill(first, "Drive", "127.0.0.1", "Axis", "M1065-L");
        click(first, 7);
        AddCameraActivityTv activity = GuidedSteps.launch(AddCameraActivityTv.class);
        GuidedStepSupportFragment form = open(activity);
        fill(form, "Drive", "127.0.0.2", "Axis", "M1065-L");
        click(form, 7);
        // The second Add with the same name leaves one stored camera, still at the first address,
        // and shows the camera_name_exists alert.
        assertEquals(1, stored().cameras.size());
        assertEquals("127.0.0.1", stored().findByName("Drive").ip);
        assertEquals(activity.getString(R.string.camera_name_exists),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
