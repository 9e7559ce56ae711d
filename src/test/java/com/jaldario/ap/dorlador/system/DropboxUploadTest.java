/*
 * Tests the cloud-upload side of the app through DropboxClient's static maps. files records each
 * uploaded path with a length, and tokens maps an issued token to its client id. link writes the
 * account token through CameraController, the same settings store that the upload code and the
 * linking screens read and write. The first two tests call the static MotionDetectService upload
 * methods directly and check what reaches files. The last two drive the TV and phone linking
 * screens through to a stored token. setUp empties files so each test counts only its own uploads.
 */
package com.jaldario.ap.dorlador.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.C_2;
import androidx.leanback.app.GuidedStepSupportFragment;

import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera4.CameraTaskHandler;
import app.client.ApiClient;
import app.dropbox.DropboxClient;
import app.motion.diff.DiagnosticsLog;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.CloudStorageActivityTV;
import com.jaldario.ap.dorlador.ui.CloudStorageActivity;
import com.jaldario.ap.dorlador.ui.EventMonitorActivity;

import core.CameraController;

import dorlador.internal.BillingFragment;
import dorlador.internal.CallbackDispatcher;
import dorlador.internal.CameraCallbacks;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DropboxUploadTest {
    private Context ctx;
    /**
     * Built without create(), so its onCreate never runs; the tests only pass it to static
     * MotionDetectService methods.
     */
    private MotionDetectService service;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The map is static and would otherwise keep uploads from earlier tests in the same JVM,
        // breaking the size checks.
        DropboxClient.files.clear();
        service = Robolectric.buildService(MotionDetectService.class).get();
    }

    /**
     * An empty token counts as no linked account: uploadNeedsTokenAndTrigger gets null back while
     * it is empty.
     */
    private void link(String token) {
        CameraConfig2 config = CameraController.getInstance().getConfig(ctx);
        config.dropboxAccessToken = token;
        CameraController.getInstance().saveSettings(ctx, config);
    }

    // An event snapshot goes to "<camera>/<file>" and the day's event report to /aic_metadata; the event
    // monitor lists that folder and merges the reports that other devices stored there.
    @Test
    public void snapshotAndReportAreUploadedAndOtherDevicesReportsMerged() throws Exception {
        link("sl.t8token");
        Camera camera = new Camera();
        camera.name = "Garage";
        // With this flag the snapshot is uploaded although all three trigger arguments below are
        // false.
        camera.config.cloudStoreAlways = true;
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);

        // The returned path is the camera name plus the file name; the key stored in files carries
        // a leading slash.
        assertEquals("Garage/ev1.jpg", MotionDetectService.storeToCloud(service, camera, bitmap, "ev1.jpg", false, false, false));
        assertTrue(DropboxClient.files.get("/Garage/ev1.jpg") > 0);

        DiagnosticsLog events = DiagnosticsLog.getEventsInstance(ctx);
        // Uploads today's event report, whose remote path comes from buildMetadataPath for the
        // current date.
        MotionDetectService.uploadToDropbox(service);
        assertTrue(DropboxClient.files.containsKey("/" + events.buildMetadataPath(ctx, new Date())));
        long now = System.currentTimeMillis();
        // A report line separated by pipes; its first field equals now, so the range queried below
        // contains it, and its last field, Porch, is the value eventsInRangeForType matches.
        byte[] report = (now + "|person|null|person|p.jpg|Porch").getBytes(StandardCharsets.UTF_8);
        // Same folder and day as this device's report, but with another device suffix, so the
        // monitor must treat it as a second device's file.
        String other = "/aic_metadata/" + DiagnosticsLog.formatDay(new Date()) + "_otherdev.dat";
        // ApiClient.contents supplies the bytes returned when the file is downloaded, and
        // DropboxClient.put makes the path show up in the folder listing with its length.
        ApiClient.contents.put(other, report);
        DropboxClient.put(other, report.length);

        EventMonitorActivity monitor = Robolectric.buildActivity(EventMonitorActivity.class).get();
        // Configuring the handlers starts the monitor's listing and merge off the test thread,
        // hence the polling loop that follows.
        new CameraTaskHandler().configure(monitor, new CallbackDispatcher(monitor, 12), new CameraCallbacks(monitor, 0));
        List merged = new LinkedList();
        for (int i = 0; i < 100 && merged.isEmpty(); i++) {
            Thread.sleep(50);
            // The range ends exactly at now, the report's own timestamp, so the query must include
            // its end point for the merged row to be found.
            merged = events.eventsInRangeForType("Porch", new Date(now - 1), new Date(now));
        }
        assertEquals(1, merged.size());
    }

    // Without a linked account, or without a matching trigger, nothing is uploaded.
    @Test
    public void uploadNeedsTokenAndTrigger() {
        Camera camera = new Camera();
        camera.name = "Door";
        camera.config.cloudStoreAll = true;
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        link("");
        // With no token the upload is refused even though the first trigger argument matches
        // cloudStoreAll.
        assertNull(MotionDetectService.storeToCloud(service, camera, bitmap, "a.jpg", true, false, false));
        link("sl.t8token");
        // With a token set, these trigger arguments still do not match cloudStoreAll, so nothing
        // is uploaded.
        assertNull(MotionDetectService.storeToCloud(service, camera, bitmap, "b.jpg", false, true, true));
        assertEquals("Door/c.jpg", MotionDetectService.storeToCloud(service, camera, bitmap, "c.jpg", true, false, false));
        // Only c.jpg reached the map, confirming that both refused calls uploaded nothing.
        assertEquals(1, DropboxClient.files.size());
    }

    // The TV's cloud step (opened by the settings' cloud rows without a linked account) opens the cloud-storage
    // screen, which shows the address of its page; the code that Dropbox shows after sign-in, posted there, is
    // exchanged for the account's token, which is stored. A used code is refused and the account stays.
    @Test
    public void tvCloudPageLinksSignInCode() throws Exception {
        link("");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        // The theme has to be set before setup, because the views are inflated during setup.
        host.get().setTheme(R.style.AppTheme_Tv);
        FragmentActivity settings = host.setup().get();
        C_2.f(settings.getSupportFragmentManager(), new BillingFragment());
        // Runs the pending fragment transactions, so the guided step is current when it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(settings.getSupportFragmentManager());
        // The first action is the cloud row; with no linked account, clicking it starts the
        // cloud-storage screen.
        step.getGuidedActionsStylist().getActionsGridView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        ActivityController<CloudStorageActivityTV> page = Robolectric.buildActivity(CloudStorageActivityTV.class, open).setup();
        CloudStorageActivityTV tv = page.get();
        // 7771 is the port of the page's own server; shownAddress waits until the address text has
        // been filled in.
        assertTrue(shownAddress(tv).contains(":7771"));
        try {
            // The code is issued for the app's package name as client id, the way the sign-in page
            // issues one.
            String code = DropboxClient.signIn(ctx.getPackageName());
            get("http://127.0.0.1:7771/?code=" + code);
            // get waits for the page's response, and the token is read right after it, so the page
            // must store the token before it answers.
            String token = CameraController.getInstance().getConfig(ctx).dropboxAccessToken;
            // The stored token maps to the package name, showing that the exchange used the code
            // issued above.
            assertEquals(ctx.getPackageName(), DropboxClient.tokens.get(token));
            // The page's server keeps the same token it stored in the settings.
            assertEquals(token, tv.assistServer.token);

            get("http://127.0.0.1:7771/?code=" + code);
            // Posting the used code again must leave the stored token unchanged rather than
            // clearing it.
            assertEquals(token, CameraController.getInstance().getConfig(ctx).dropboxAccessToken);
        } finally {
            // Runs even when an assertion fails, so the page releases port 7771 and later tests
            // can open it.
            page.pause().stop().destroy();
        }
        // The page stopped its server when it left, so it opens again.
        ActivityController<CloudStorageActivityTV> again = Robolectric.buildActivity(CloudStorageActivityTV.class, open).setup();
        assertTrue(shownAddress(again.get()).contains(":7771"));
        again.pause();
    }

    /**
     * Polls for at most 100 × 50 ms, idling the main looper between tries, because the address is
     * filled in after the page's server has started.
     */
    static String shownAddress(CloudStorageActivityTV tv) throws Exception {
        TextView address = tv.findViewById(2131297018);
        for (int i = 0; i < 100 && address.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return address.getText().toString();
    }

    // The phone's cloud screen opens the Dropbox sign-in page; the code typed there afterwards links the account.
    @Test
    public void phoneSignInOpensDropboxAndCodeLinks() throws Exception {
        link("");
        CloudStorageActivity phone = Robolectric.buildActivity(CloudStorageActivity.class).setup().get();
        // The controls are reached by position: child 0 opens sign-in and child 2 submits the
        // code, so changing the layout order breaks this test.
        ViewGroup content = (ViewGroup) ((ViewGroup) phone.findViewById(android.R.id.content)).getChildAt(0);
        content.getChildAt(0).performClick();
        Intent browser = null;
        // The browser intent is started off the first click's immediate path, so the loop idles
        // until one is recorded.
        for (int i = 0; i < 100 && browser == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            browser = shadowOf(phone).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The sign-in URL ends with the app's package name as client_id, matching the client id
        // that signIn issues codes for.
        assertTrue(browser.getDataString().endsWith("client_id=" + ctx.getPackageName()));

        phone.codeInput.setText(DropboxClient.signIn(ctx.getPackageName()));
        content.getChildAt(2).performClick();
        String token = "";
        // The exchange runs in the background; the loop polls for up to 5 s until a non-empty
        // token is stored.
        for (int i = 0; i < 100 && token.isEmpty(); i++) {
            Thread.sleep(50);
            token = CameraController.getInstance().getConfig(ctx).dropboxAccessToken;
        }
        assertEquals(ctx.getPackageName(), DropboxClient.tokens.get(token));
    }

    /**
     * Opening the input stream sends the request and waits for the status; the body is never read,
     * and the 10 s read timeout bounds a hanging server.
     */
    private static void get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setReadTimeout(10000);
        connection.getInputStream().close();
    }
}
