package app.camera3;

import android.view.View;

import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;

/**
 * Camera action menu: recording faces (kind 0) and personal fences (kind 1), screens that this
 * program does not hold; the click leaves the details screen as it is.
 */
public final class ItemActionListener implements View.OnClickListener {
    public final CameraDetailsActivity activity;
    public final int kind;

    public ItemActionListener(CameraDetailsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
    }
}
