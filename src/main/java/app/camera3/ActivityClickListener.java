/*
 * Handles clicks on the details screen: kind 0 turns the screen's menu items into a dialog list,
 * and any other kind closes the screen.
 */
package app.camera3;

import android.app.AlertDialog;
import android.view.View;

import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;

import java.util.ArrayList;

/**
 * Camera details clicks. Kind 0 (action button): shows the action menu. Kind 1 (toolbar back):
 * closes the screen.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final CameraDetailsActivity activity;
    public final int kind;

    public ActivityClickListener(CameraDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Every kind other than 0 closes the screen, not only kind 1.
        if (kind != 0) {
            activity.finish();
            return;
        }
        // The items are built on each click, and the dialog's index points into this same list, so
        // texts and listeners stay matched.
        final ArrayList items = activity.buildMenuItems();
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((ActionItem) items.get(i)).text;
        }
        new AlertDialog.Builder(activity)
                .setItems(texts, (dialog, which) -> ((ActionItem) items.get(which)).listener.onClick(v))
                .show();
    }
}
