/*
 * Robolectric tests of the phone camera list's toolbar menu: backup export and import through the
 * document picker, and the entries that open other screens. Before each test the cached
 * AppComponents and CameraController instances are dropped and a fixed two-camera list is written
 * under CameraRegistry.PREF_KEY, so every test starts from the same registry. runMenu finds the
 * toolbar in the view tree, fires a menu item, answers the picker with a file URI and then polls a
 * condition. The file work finishes later and reports either through a toast or by replacing the
 * cached controller.
 */
package com.jaldario.ap.dorlador.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.jaldario.ap.dorlador.R;

import app.camera2.CameraConfig2;
import app.camera2.CameraRegistry;
import core.CameraController;
import discovery.AppComponents;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraListActivityExportTest {

    /**
     * Lenient JSON with unquoted keys and single quotes, which org.json accepts. Gate has
     * credentials and non-default config values, and Yard has a cameraType and empty info, so an
     * export must carry all of these to compare equal after an import.
     */
    static final String STORED = "[{name:'Gate',ip:'127.0.0.1',user:'admin',password:'pw',info:{manufacturer:'Acme',model:'X1'},"
            + "config:{mirror1:true,eventsActionPersonMinConfidence:70},profiles:[{name:'main',token:'p0',streamUri:'rtsp://127.0.0.1/s'}]},"
            + "{name:'Yard',cameraType:'gen',info:{manufacturer:'',model:''},config:{},profiles:[{name:'Profile',token:'t',streamUri:'rtsp://127.0.0.1:8554/y'}]}]";

    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void store() {
        // Drops both cached instances, so each test builds them again from the list written below.
        AppComponents.instance = null;
        CameraController.instance = null;
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(CameraRegistry.PREF_KEY, STORED).commit();
    }

    /**
     * Depth-first search of the view tree that returns the first Toolbar found, or null if there
     * is none. Callers use the result directly, so a missing toolbar ends in a
     * NullPointerException.
     */
    static Toolbar toolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        // Leaf views fail the ViewGroup check at once and never enter the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the menu entry, answers the document picker with the file and waits until done. */
    static void runMenu(CameraListActivity activity, int item, File file, BooleanSupplier done) throws Exception {
        // The request codes REQUEST_EXPORT and REQUEST_IMPORT also serve as the menu item ids.
        toolbar(activity.getWindow().getDecorView()).getMenu().performIdentifierAction(item, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Clears old toasts before the result arrives, so done can't be satisfied by a toast from
        // an earlier step.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Polls up to 100 times, each time sleeping 50 ms of real time and then running 50 ms of
        // main-looper time, which is at most about 5 s in all. If done never holds, the loop just
        // ends and the following assertions report the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    // The phone list's export, then its import, give back the same cameras and settings, also
    // after a reload.
    @Test
    public void exportThenImportGivesSameCamerasAndSettings() throws Exception {
        // The settings are changed before the export, so the backup holds renderOpenGl false and a
        // limit of 250.
        CameraConfig2 settings = CameraController.getInstance().loadSettings(app);
        settings.renderOpenGl = false;
        settings.snapshotsSizeLimit = 250;
        CameraController.getInstance().saveSettings(app, settings);
        CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        String before = activity.cameraRegistry.exportData().toString();
        File file = new File(app.getFilesDir(), "backup.acv");
        String ok = activity.getString(R.string.msg_operation_done);
        // The export is done once the success toast appears.
        runMenu(activity, CameraListActivity.REQUEST_EXPORT, file, () -> ok.equals(ShadowToast.getTextOfLatestToast()));

        // State is changed after the export (Gate removed, renderOpenGl set to true), so the
        // import has to restore both.
        AppComponents.get(app).removeCamera(app, "Gate");
        settings.renderOpenGl = true;
        // The import replaces the cached controller, so a different instance signals that it has
        // finished.
        CameraController cached = CameraController.getInstance();
        cached.saveSettings(app, settings);
        // the import ends by dropping the cached settings, and shows no error
        runMenu(activity, CameraListActivity.REQUEST_IMPORT, file, () -> CameraController.instance != cached);
        // Waits and idles once more, so an error toast that arrives late would still fail the null
        // check.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.cameraListView.getAdapter().getItemCount());
        assertEquals(before, activity.cameraRegistry.exportData().toString());
        assertFalse(CameraController.getInstance().loadSettings(app).renderOpenGl);

        // Drops both caches, so the values below are reloaded from storage and show that the
        // import saved them, not just held them in memory.
        AppComponents.instance = null;
        CameraController.instance = null;
        assertEquals(before, AppComponents.get(app).getCameraStore().exportData().toString());
        assertFalse(CameraController.getInstance().loadSettings(app).renderOpenGl);
        // The limit of 250 comes back from the backup as well.
        assertEquals(250, CameraController.getInstance().loadSettings(app).snapshotsSizeLimit);
    }

    // A file that is no backup: the import leaves the cameras and shows the error, as the export does.
    @Test
    public void importOfWrongFileShowsError() throws Exception {
        CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        File file = new File(app.getFilesDir(), "photo.jpg");
        // Three arbitrary bytes, which can't be read as a backup.
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        String error = activity.getString(R.string.file_operation_error);
        runMenu(activity, CameraListActivity.REQUEST_IMPORT, file, () -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        // Both stored cameras remain after the failed import.
        assertEquals(2, activity.cameraListView.getAdapter().getItemCount());
    }

    // The menu opens each phone screen that has no other opener; multi-view is the scroll view when set.
    @Test
    public void menuOpensThePhoneScreens() {
        CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        Toolbar toolbar = toolbar(activity.getWindow().getDecorView());
        for (int i = 0; i < CameraListActivity.MENU_SCREENS.length; i++) {
            // The screen entries follow REQUEST_IMPORT, one id per MENU_SCREENS element in order.
            toolbar.getMenu().performIdentifierAction(CameraListActivity.REQUEST_IMPORT + 1 + i, 0);
            assertEquals(CameraListActivity.MENU_SCREENS[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        CameraConfig2 settings = CameraController.getInstance().loadSettings(app);
        settings.scrollView = true;
        CameraController.getInstance().saveSettings(app, settings);
        // With scrollView set, the second screen entry (index 1, multi-view) opens ScrollActivity
        // instead.
        toolbar.getMenu().performIdentifierAction(CameraListActivity.REQUEST_IMPORT + 2, 0);
        assertEquals(ScrollActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
