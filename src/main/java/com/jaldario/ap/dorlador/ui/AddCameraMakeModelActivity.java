/*
 * Adds a camera chosen from a brand catalog. onCreate prefills the form from the intent extras,
 * using a default name when none is given, and starts UiTask kind 0 on a new thread. refresh then
 * copies brandCatalog into catalog and lists its brands, and ItemClickHandler kind 0 takes the
 * pick further. addCamera checks the name, turns away a name already stored, builds the RTSP and
 * snapshot URLs from the selected model's keys in the catalog's two maps and passes them to
 * CameraAdder with CallbackDispatcher kind 9. It reads catalog and selectedModel directly, so both
 * must be set before it runs.
 */
package com.jaldario.ap.dorlador.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.F_2;

import com.jaldario.ap.dorlador.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.camera3.UiTask;
import app.onvif.BrandCatalog;
import app.ui.DropdownHolder;
import app.ui.handlers.ItemClickHandler;
import briravia.MessageUtils;
import catalog.CameraModel;
import discovery.AppComponents;
import discovery.CameraAdder;
import discovery.CameraDefaults;
import dorlador.internal.CallbackDispatcher;
import h.HostActivity;

/**
 * Phone screen that adds a camera by brand and model (extras cameraName, cameraAddress,
 * cameraUser, cameraPassword prefill it); the camera is tested before it is kept.
 */
public class AddCameraMakeModelActivity extends HostActivity {
    public BrandCatalog catalog;
    public CameraModel selectedModel;
    public String selectedBrand;
    public boolean testStarted;
    /**
     * refresh copies this into catalog, so the two fields hold the same object after each refresh.
     */
    public BrandCatalog brandCatalog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_camera_make_model);
        Intent intent = getIntent();
        String name = intent.getStringExtra("cameraName");
        ((TextView) findViewById(R.id.add_camera_name)).setText(name != null ? name : CameraDefaults.getDefaultCameraName(this));
        ((TextView) findViewById(R.id.camera_setting_public_address)).setText(intent.getStringExtra("cameraAddress"));
        ((TextView) findViewById(R.id.authuser)).setText(intent.getStringExtra("cameraUser"));
        ((TextView) findViewById(R.id.authpassword)).setText(intent.getStringExtra("cameraPassword"));
        AutoCompleteTextView make = findViewById(R.id.make);
        // The adapter starts on an empty ArrayList, so refresh can clear and refill it. An
        // ArrayAdapter over a fixed-size list would throw on those calls.
        make.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, new ArrayList()));
        // A tap shows the whole list without the user having to type a prefix.
        make.setOnClickListener(v -> make.showDropDown());
        findViewById(R.id.add_camera_button).setOnClickListener(new F_2(this, 7));
        // The catalog loads on a worker thread and then shows its brands (refresh).
        new Thread(new UiTask(this, 0)).start();
    }

    /** Closes once the tested camera is kept. */
    @Override
    protected void onResume() {
        super.onResume();
        if (testStarted && AppComponents.get(this).getCameraStore().findByName(text(this, R.id.add_camera_name)) != null) {
            finish();
        }
    }

    // Shows the catalog's brands; a pick shows its models (ItemClickHandler kind 0).
    public void refresh() {
        catalog = brandCatalog;
        selectedBrand = null;
        // A new brand list clears the earlier brand and model picks, so a model from the previous
        // list is never kept.
        selectedModel = null;
        AutoCompleteTextView view = findViewById(R.id.make);
        ArrayList brands = catalog.getKeys();
        ArrayAdapter adapter = (ArrayAdapter) view.getAdapter();
        adapter.clear();
        adapter.addAll(brands);
        // The false argument sets the text without filtering, so clearing it does not filter the
        // dropdown.
        view.setText("", false);
        // The handler is given the same brands list that fills the adapter, so a clicked position
        // matches an entry in it.
        view.setOnItemClickListener(new ItemClickHandler(this, 0, brands, view));
        view.postDelayed(new DropdownHolder(this, view), 100L);
    }

    public String getBrand() {
        return selectedBrand;
    }

    static String text(HostActivity activity, int field) {
        // Leading and trailing spaces are dropped, so the values that get stored match what
        // requireText judged non-empty.
        return ((EditText) activity.findViewById(field)).getText().toString().trim();
    }

    /**
     * Adds the camera of the form with the stream and snapshot URLs of the chosen brand and
     * model; the result goes on to the camera test.
     */
    public static void addCamera(AddCameraMakeModelActivity activity) {
        // Only the name is required; address, user and password may be empty.
        if (!AddCameraActivity.requireText(activity, R.id.add_camera_name, R.string.msg_name_required)) {
            return;
        }
        String name = text(activity, R.id.add_camera_name);
        // A name that is already taken stops the add with a toast before any URL is built.
        if (AppComponents.get(activity).getCameraStore().findCamera(name) != null) {
            MessageUtils.showToast(activity, activity.getString(R.string.camera_name_exists));
            return;
        }
        String address = text(activity, R.id.camera_setting_public_address);
        String user = text(activity, R.id.authuser);
        String password = text(activity, R.id.authpassword);
        CameraModel model = activity.selectedModel;
        // Models for which usesZeroCameraNumber is true get channel "0", all others "1", and the
        // channel goes into both URL templates.
        String channel = activity.catalog.usesZeroCameraNumber(model) ? "0" : "1";
        // The stream template is looked up in primary by the model's streamKey. buildRtspUrl takes
        // the channel before the address, while buildHttpUrl takes the address first.
        String url = BrandCatalog.buildRtspUrl((String) ((HashMap) activity.catalog.primary).get(model.streamKey), channel, address, user, password);
        // The snapshot template comes from secondary, looked up by the model's snapshotKey.
        String snapshot = BrandCatalog.buildHttpUrl((String) ((HashMap) activity.catalog.secondary).get(model.snapshotKey), address, channel, user, password);
        // The model name and the selected brand go along with the form values.
        new CameraAdder(new CallbackDispatcher(activity, 9))
                .addCamera(activity, model.name, activity.getBrand(), name, url, snapshot, user, password);
    }
}
