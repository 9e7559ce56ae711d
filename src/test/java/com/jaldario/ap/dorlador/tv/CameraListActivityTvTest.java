/*
 * Robolectric tests, run under a landscape television configuration, for the launcher activity.
 * Each test seeds stored cameras in the default shared preferences and switches the emulated
 * system features between TV and phone. It then builds the launcher and inspects the resulting
 * view tree or the next started activity. The static helpers tv, views, collect and texts are also
 * used by CameraListFragmentTest, so changes to them affect both classes. views always drains the
 * main looper before walking the window, so posted binding and fragment work is visible before any
 * text is read.
 */
package com.jaldario.ap.dorlador.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.leanback.widget.RowHeaderView;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.CameraListActivity;
import com.jaldario.ap.dorlador.ui.NewFeatureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import discovery.AppComponents;
import discovery.StorageStats;
import dorlador.internal.CameraCardView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class CameraListActivityTvTest {

    // Two cameras as the registry stores them (CAMERA_LIST_1).
    public static final String STORED = "[{name:'Front door',info:{manufacturer:'Acme',model:'X1'},config:{},"
            + "profiles:[{name:'main',token:'p1',streamUri:'rtsp://127.0.0.1:1/front'}]},"
            + "{name:'Garage',info:{manufacturer:'Acme',model:'X2'},config:{},"
            + "profiles:[{name:'main',token:'p1',streamUri:'rtsp://127.0.0.1:1/garage'}]}]";

    /**
     * Runs before each test and is also called directly on a fresh instance by
     * CameraListFragmentTest, so it must need no other setup.
     */
    @Before
    public void storeCameras() {
        // Clearing the shared AppComponents instance makes the next AppComponents.get build a new
        // one, so the camera store reads the list written below rather than keeping cameras from
        // an earlier test.
        AppComponents.instance = null;
        // commit writes synchronously, so the two cameras are in place before any activity is
        // built; a test that wants no cameras must clear them again after this runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CAMERA_LIST_1", STORED).commit();
    }

    // A TV has leanback and no touchscreen.
    public static void tv(boolean tv) {
        // The two features are always set opposite each other: true gives leanback without a
        // touchscreen, false gives a touchscreen without leanback, which the launcher reads as a
        // phone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.software.leanback", tv);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.touchscreen", !tv);
    }

    /**
     * Idles the main looper first so queued UI work has run, then returns matches in depth-first
     * pre-order from the decor view, so list order follows the view tree.
     */
    public static List<View> views(Activity activity, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, views);
        return views;
    }

    /**
     * Adds the view before its children, so a matching ViewGroup comes ahead of its matching
     * descendants; leaf views end the recursion.
     */
    static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Cards give their title text; every other match is cast to TextView, so a type that matches
     * non-text views throws ClassCastException, and a null text becomes the string "null" through
     * String.valueOf.
     */
    static List<String> texts(Activity activity, Class<?> type) {
        List<String> out = new ArrayList<>();
        for (View v : views(activity, type)) {
            out.add(String.valueOf(v instanceof CameraCardView ? ((CameraCardView) v).getTitleText() : ((TextView) v).getText()));
        }
        return out;
    }

    // On a TV the launcher shows the stored cameras as cards in its first row.
    @Test
    public void tvLauncherShowsStoredCameras() {
        // The features must be set before the activity is built, because the launcher chooses its
        // TV or phone path while it is being created.
        tv(true);
        CameraListActivityTv activity = Robolectric.buildActivity(CameraListActivityTv.class).setup().get();
        List<String> cards = texts(activity, CameraCardView.class);
        assertTrue(cards.toString(), cards.contains("Front door"));
        assertTrue(cards.toString(), cards.contains("Garage"));
        // billing answered (unpaid): the list heard that the purchases were checked
        assertTrue(activity.loading);
    }

    // The TV start with cameras stored opens the new-feature screen once: the settings with the
    // new feature's row (advanced mode) selected.
    @Test
    public void tvStartShowsTheNewFeatureInTheSettings() {
        tv(true);
        CameraListActivityTv launcher = Robolectric.buildActivity(CameraListActivityTv.class).setup().get();
        // Draining again lets an activity start that was posted after setup be recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would return the following start or null.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(NewFeatureActivity.class.getName(), next.getComponent().getClassName());
        // Building the screen from the launcher's own intent carries its extras, which decide the
        // row that ends up selected.
        ActivityController<NewFeatureActivity> screen = Robolectric.buildActivity(NewFeatureActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(screen.get().getSupportFragmentManager());
        // Comparing positions found by action id keeps the check independent of where that row
        // sits in the list.
        assertEquals(step.findActionPositionById(39), step.getSelectedActionPosition());
        // A positive timestamp shows the launcher recorded that the screen was shown, which is
        // what keeps it to a single showing.
        assertTrue(StorageStats.getInstance(launcher).newFeatureShownAt > 0);
        screen.pause().stop().destroy();
    }

    // With no camera stored, the TV start shows the first-setup message and an empty camera row.
    @Test
    public void tvLauncherWithoutCamerasShowsFirstSetup() {
        // Clearing after the @Before write removes both cameras before the activity reads the
        // store.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        tv(true);
        CameraListActivityTv activity = Robolectric.buildActivity(CameraListActivityTv.class).setup().get();
        assertTrue(texts(activity, RowHeaderView.class).contains(activity.getString(R.string.msg_no_cameras)));
        // getLatestAlertDialog returns the most recent dialog shown, so this checks that the
        // first-setup message was the last dialog opened during setup.
        assertEquals(activity.getString(R.string.msg_first_setup), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Null confirms that an empty store starts no other screen, unlike the start with cameras
        // stored.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // On a phone the launcher hands over to the phone camera list, which shows the same cameras.
    @Test
    public void phoneLauncherShowsStoredCameras() {
        tv(false);
        CameraListActivityTv launcher = Robolectric.buildActivity(CameraListActivityTv.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CameraListActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself after handing over, so only the phone list remains.
        assertTrue(launcher.isFinishing());
        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class, next).setup().get();
        List<String> rows = texts(list, TextView.class);
        assertTrue(rows.toString(), rows.contains("Front door"));
        // The second row text is the device's manufacturer and model joined by a space, showing
        // the phone list displays device info and not only names.
        assertTrue(rows.toString(), rows.contains("Acme X2"));
    }
}
