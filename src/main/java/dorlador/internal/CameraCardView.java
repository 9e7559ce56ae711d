/*
 * A Leanback image card view built only from a Context, with no extra behaviour.
 */
package dorlador.internal;

import android.content.Context;

import androidx.leanback.widget.ImageCardView;

public final class CameraCardView extends ImageCardView {
    public CameraCardView(Context context) {
        super(context);
    }
}
