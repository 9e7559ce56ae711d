package com.jaldario.ap.dorlador.ui;

import app.onvif.BrandCatalog;
import catalog.CameraModel;
import h.HostActivity;

/**
 * Phone screen that adds a camera by brand and model (extras cameraName, cameraAddress,
 * cameraUser, cameraPassword).
 */
public class AddCameraMakeModelActivity extends HostActivity {
    public BrandCatalog catalog;
    public CameraModel selectedModel;
    public String selectedBrand;
    public boolean testStarted;
    public BrandCatalog brandCatalog;

    // Shows the catalog's brands and models again, for a new test.
    public void refresh() {
        testStarted = false;
    }

    public String getBrand() {
        return selectedBrand;
    }

    /**
     * Adds the camera of the extras with the stream URL of the chosen brand and model; the
     * result goes on to the camera test.
     */
    public static void addCamera(AddCameraMakeModelActivity activity) {
        android.content.Intent intent = activity.getIntent();
        String address = intent.getStringExtra("cameraAddress");
        String user = intent.getStringExtra("cameraUser");
        String password = intent.getStringExtra("cameraPassword");
        String template = (String) ((java.util.HashMap) activity.catalog.primary).get(activity.selectedModel.streamKey);
        String url = BrandCatalog.buildRtspUrl(template, "1", address, user, password);
        new discovery.CameraAdder(new dorlador.internal.CallbackDispatcher(activity, 8))
                .addRtspCamera(activity, intent.getStringExtra("cameraName"), url, address, user, password, activity.selectedModel.name);
    }
}
