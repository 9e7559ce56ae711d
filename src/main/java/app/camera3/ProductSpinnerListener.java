package app.camera3;

import android.view.View;
import android.widget.AdapterView;

import app.build.AppBuild;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;
import z.TimeoutChecker;

/**
 * The product list (paid, pro, demo, free): picking a product other than the first leads to the
 * upgrade offer unless the build is already unlocked.
 */
public final class ProductSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final CameraEventSettingsActivity activity;

    public ProductSpinnerListener(CameraEventSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0 && !AppBuild.current.demo) {
            TimeoutChecker.showUpgradePrompt(activity);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
