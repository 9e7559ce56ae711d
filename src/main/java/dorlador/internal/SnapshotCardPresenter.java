/*
 * A Leanback presenter that builds focusable image cards and fills them from DeviceKey items.
 * Binding treats the key's name as a file path: the title is its last path segment, the content
 * text is the presenter's camera name, and the picture is decoded from that file with the shared
 * options. When decoding yields null, a placeholder drawable is shown instead. Unbinding clears
 * the picture.
 */
package dorlador.internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import com.jaldario.ap.dorlador.R;

import java.io.File;

import app.camera2.Camera;
import app.camera2.DeviceKey;

/** Draws an archived snapshot (a DeviceKey whose name is the file) as a card: the picture, its file name and the camera. */
public final class SnapshotCardPresenter extends Presenter {
    public final Activity activity;
    public final Camera camera;
    /**
     * Passed to every decodeFile call, so any sampling set here applies to all cards.
     */
    public final BitmapFactory.Options options;

    public SnapshotCardPresenter(Activity activity, Camera camera, BitmapFactory.Options options) {
        this.activity = activity;
        this.camera = camera;
        this.options = options;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView card = new ImageCardView(parent.getContext());
        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        // Every card's image area has this fixed pixel size, whatever the decoded bitmap measures.
        card.setMainImageDimensions(313, 176);
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ImageCardView card = (ImageCardView) viewHolder.view;
        // Items must be DeviceKey; any other type throws ClassCastException here.
        DeviceKey key = (DeviceKey) item;
        card.setTitleText(new File(key.name).getName());
        card.setContentText(camera.name);
        // decodeFile returns null for a missing or undecodable file rather than throwing, which
        // the branch below handles.
        Bitmap bitmap = BitmapFactory.decodeFile(key.name, options);
        if (bitmap != null) {
            card.setMainImage(new BitmapDrawable(card.getResources(), bitmap));
        } else {
            card.setMainImage(ContextCompat.getDrawable(card.getContext(), R.drawable.ic_no_snapshot));
        }
    }

    /**
     * Clears the card's reference to the bitmap, so a recycled card does not keep showing or
     * holding the old picture.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((ImageCardView) viewHolder.view).setMainImage(null);
    }
}
