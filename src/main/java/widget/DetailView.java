/*
 * A FrameLayout with only the context constructor; it adds no behaviour of its own.
 */
package widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The AI detection-area editor overlay that the live view shows in detail_container.
 */
public class DetailView extends FrameLayout {
    public DetailView(Context context) {
        super(context);
    }
}
