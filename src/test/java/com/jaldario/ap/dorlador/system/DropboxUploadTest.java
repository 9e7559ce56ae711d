package com.jaldario.ap.dorlador.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.dropbox.DropboxClient;
import app.motion.diff.DiagnosticsLog;

import core.CameraController;

import discovery.AppComponents;

import assist.ThumbnailLoader;

import httpd.HttpRequest;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DropboxUploadTest {
    private Context ctx;
    private MotionDetectService service;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        DropboxClient.files.clear();
        service = Robolectric.buildService(MotionDetectService.class).get();
    }

    private void link(String token) {
        CameraConfig2 config = CameraController.getInstance().getConfig(ctx);
        config.dropboxAccessToken = token;
        CameraController.getInstance().saveSettings(ctx, config);
    }

    // Job 30: an event snapshot goes to "<camera>/<file>" and the day's event report to /aic_metadata, where the listing finds it.
    @Test
    public void snapshotAndReportAreUploadedAndListed() throws Exception {
        link("sl.t8token");
        Camera camera = new Camera();
        camera.name = "Garage";
        camera.config.cloudStoreAlways = true;
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);


        assertEquals("Garage/ev1.jpg", MotionDetectService.storeToCloud(service, camera, bitmap, "ev1.jpg", false, false, false));
        assertTrue(DropboxClient.files.get("/Garage/ev1.jpg") > 0);

        MotionDetectService.uploadToDropbox(service);
        String path = "/" + DiagnosticsLog.getEventsInstance(ctx).buildMetadataPath(ctx, new Date());
        String day = DiagnosticsLog.formatDay(new Date());
        List<String> listed = AppComponents.listFiles(AppComponents.getCloudClient(ctx), day);
        assertEquals(1, listed.size());
        assertEquals(path, listed.get(0));
    }

    // Without a linked account, or without a matching trigger, nothing is uploaded.
    @Test
    public void uploadNeedsTokenAndTrigger() {
        Camera camera = new Camera();
        camera.name = "Door";
        camera.config.cloudStoreAll = true;
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        link("");
        assertNull(MotionDetectService.storeToCloud(service, camera, bitmap, "a.jpg", true, false, false));
        link("sl.t8token");
        assertNull(MotionDetectService.storeToCloud(service, camera, bitmap, "b.jpg", false, true, true));
        assertEquals("Door/c.jpg", MotionDetectService.storeToCloud(service, camera, bitmap, "c.jpg", true, false, false));
        assertEquals(1, DropboxClient.files.size());
    }

    // The code that Dropbox shows after sign-in, posted to the TV's cloud-storage page, is exchanged for the account's token, which is stored.
    @Test
    public void signInCodeIsExchangedForStoredToken() throws Exception {
        link("");
        String code = DropboxClient.signIn(ctx.getPackageName());
        ThumbnailLoader page = new ThumbnailLoader(ctx, 0);
        page.serve(new HttpRequest(new ByteArrayInputStream(("GET /?code=" + code + " HTTP/1.1\r\n\r\n").getBytes(StandardCharsets.UTF_8))));

        String token = CameraController.getInstance().getConfig(ctx).dropboxAccessToken;
        assertEquals(ctx.getPackageName(), DropboxClient.tokens.get(token));
        assertEquals(token, page.token);

        // A used code is refused and the linked account stays.
        page.serve(new HttpRequest(new ByteArrayInputStream(("GET /?code=" + code + " HTTP/1.1\r\n\r\n").getBytes(StandardCharsets.UTF_8))));
        assertEquals(token, CameraController.getInstance().getConfig(ctx).dropboxAccessToken);
    }
}
