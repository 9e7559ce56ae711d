// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): an image view target.
package androidx.appcompat.widget;

import android.widget.ImageView;

public interface o1_2 {

    ImageView getImageView();

    int getWidth2();
}
