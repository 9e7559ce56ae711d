/*
 * Robolectric tests of the TV launcher's browse screen and the screens it leads to: camera
 * details, live view, offer, multi-view and a repeated ONVIF probe. Each test starts from the
 * launcher built in launchTv, finds a view by its visible title with click, performs the click and
 * builds the next activity from the intent that was started. Stored cameras, the TV feature switch
 * and looper draining all come from CameraListActivityTvTest's static helpers. launchTv discards
 * every intent the launcher started on its own, so each later getNextStartedActivity sees only
 * starts caused by the test's clicks.
 */
package com.jaldario.ap.dorlador.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.OfferActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import androidx.leanback.app.GuidedStepSupportFragment;

import app.build.AppBuild;
import app.camera2.CameraRegistry;
import app.player.StreamPlayer;
import discovery.AppComponents;
import discovery.FakeCamera;
import discovery.OnvifProbeAddTest;
import dorlador.internal.CameraSetupFragment;
import dorlador.internal.CameraCardView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class CameraListFragmentTest {
    public CameraListActivityTv launcher;

    @Before
    public void launchTv() {
        // storeCameras is called as a plain method: it resets the AppComponents instance and
        // stores the two cameras before the launcher is built.
        new CameraListActivityTvTest().storeCameras();
        CameraListActivityTvTest.tv(true);
        launcher = Robolectric.buildActivity(CameraListActivityTv.class).setup().get();
        // The result is ignored; the call only drains the main looper so the rows and cards are
        // bound.
        CameraListActivityTvTest.views(launcher, View.class);
        // The empty body drains the shadow's started-activity queue, dropping first-start screens
        // such as the new-feature screen so they cannot be mistaken for a click's result.
        while (shadowOf(launcher).getNextStartedActivity() != null) {
            // the first-start screens are left aside
        }
    }

    /**
     * Only camera cards and guided-action title views with exactly the given title count as
     * clickable; returns the intent the click started, or null if it started none, and throws
     * AssertionError when nothing matches.
     */
    public static Intent click(Activity activity, Class<? extends View> type, String title) {
        for (View v : CameraListActivityTvTest.views(activity, type)) {
            CharSequence text = v instanceof CameraCardView ? ((CameraCardView) v).getTitleText() : ((TextView) v).getText();
            // The guided-action title id separates action rows from other TextViews with the same
            // text, such as descriptions or headers.
            boolean action = v instanceof CameraCardView || v.getId() == androidx.leanback.R.id.guidedactions_item_title;
            if (action && title.contentEquals(text)) {
                // A guided action's title sits two levels below the row view that handles the
                // click, so its grandparent is clicked.
                View target = v instanceof CameraCardView ? v : (View) v.getParent().getParent();
                // performClick returns true only when a click listener ran, so the assertion fails
                // on a view that ignores the click.
                assertTrue(title, target.performClick());
                // Drains the looper so a start posted by the click is queued before it is read.
                CameraListActivityTvTest.views(activity, View.class);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no " + title);
    }

    // A camera card opens its details; their first action opens its live view on its stream.
    @Test
    public void cardOpensDetailsThenLiveView() {
        Intent details = click(launcher, CameraCardView.class, "Front door");
        assertEquals(CameraDetailsActivityTv.class.getName(), details.getComponent().getClassName());
        assertEquals("Front door", details.getStringExtra("SELECTED_CAMERA_NAME"));
        CameraDetailsActivityTv detailsScreen = Robolectric.buildActivity(CameraDetailsActivityTv.class, details).setup().get();
        // The details screen's first action is titled with the camera's name, so clicking that
        // title triggers the live view.
        Intent live = click(detailsScreen, TextView.class, "Front door");
        assertEquals(MainActivityTv.class.getName(), live.getComponent().getClassName());
        ActivityController<MainActivityTv> liveScreen = Robolectric.buildActivity(MainActivityTv.class, live).setup();
        CameraListActivityTvTest.views(liveScreen.get(), View.class);
        // The player's URL must be the front camera's stored profile stream URI.
        assertEquals("rtsp://127.0.0.1:1/front", liveScreen.get().player.currentUrl);
        liveScreen.pause();
    }

    // Unpaid, one camera is allowed: the second camera's card opens the offer instead.
    @Test
    public void cameraPastAllowedCountOpensOffer() {
        // Guards the premise: with more than one camera allowed, the second card would open
        // details instead of the offer.
        assertEquals(1, AppBuild.current.maxCameras());
        // The second stored camera is past the single allowed one.
        Intent offer = click(launcher, CameraCardView.class, "Garage");
        assertEquals(OfferActivity.class.getName(), offer.getComponent().getClassName());
        assertTrue(offer.getBooleanExtra("OFFER_MORE_CAMERAS", false));
    }

    // The title bar's orb opens the multi-view of all cameras, each tile playing its camera's stream.
    @Test
    public void titleOrbOpensMultiView() {
        assertTrue(launcher.findViewById(R.id.title_orb).performClick());
        Intent multi = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MultiViewActivityTV.class.getName(), multi.getComponent().getClassName());
        MultiViewActivityTV tiles = Robolectric.buildActivity(MultiViewActivityTV.class, multi).setup().get();
        CameraListActivityTvTest.views(tiles, View.class);
        // One tile per stored camera, in stored order.
        assertEquals(2, tiles.tiles.getChildCount());
        assertTrue(tiles.setupComplete);
        for (int i = 0; i < 2; i++) {
            StreamPlayer player = tiles.players.get(i);
            // The array picks the expected stream by tile index, so tile 0 must play the first
            // stored camera and tile 1 the second.
            assertEquals(new String[] {"rtsp://127.0.0.1:1/front", "rtsp://127.0.0.1:1/garage"}[i], player.player.getUri().toString());
            // assertSame requires that the tile itself is the player's surface view, not a view
            // wrapping it.
            assertSame(tiles.tiles.getChildAt(i), player.surfaceView);
        }
    }

    // The details' refresh probes the camera again: its device info and profiles are replaced in place.
    @Test
    public void detailsRefreshProbesTheCameraAgain() throws Exception {
        FakeCamera onvif = new FakeCamera(0);
        try {
            // Registers the ONVIF answers that the refresh reads back, including the device model
            // checked below.
            OnvifProbeAddTest.answerOnvif(onvif);
            CameraRegistry registry = AppComponents.get(launcher).getCameraStore();
            // Changes the address only on the registry's in-memory camera, which is the object the
            // refresh probes.
            registry.findByName("Front door").ip = "127.0.0.1:" + onvif.port();
            Intent details = click(launcher, CameraCardView.class, "Front door");
            CameraDetailsActivityTv detailsScreen = Robolectric.buildActivity(CameraDetailsActivityTv.class, details).setup().get();
            CameraSetupFragment step = (CameraSetupFragment) GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(detailsScreen.getSupportFragmentManager());
            step.setSelectedActionPosition(step.findActionPositionById(4));
            click(detailsScreen, TextView.class, detailsScreen.getString(R.string.action_camera_refresh_label));
            // The refresh finishes off the main thread, so this polls at most 100 times 50 ms,
            // about five seconds, draining the looper each round so its main-thread updates land.
            for (int i = 0; i < 100 && !"Acme IPC-7".contentEquals(step.getAction(3).getDescription()); i++) {
                Thread.sleep(50);
                CameraListActivityTvTest.views(detailsScreen, View.class);
            }
            // Repeated after the loop so a timeout fails here with the last description seen.
            assertEquals("Acme IPC-7", step.getAction(3).getDescription().toString());
            // Still two cameras: the refresh replaced the entry's data rather than adding one.
            assertEquals(2, registry.cameras.size());
            // The probed profiles replace the single stored profile.
            assertEquals(2, registry.findByName("Front door").profiles.size());
        } finally {
            // Runs even when an assertion fails, so the FakeCamera's server does not outlive the
            // test.
            onvif.stop();
        }
    }
}
