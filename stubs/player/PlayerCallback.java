// Stand-in for a leanback card view holder callback (library internal): gives the card's image view.
package player;

import android.widget.ImageView;

public interface PlayerCallback {
    ImageView getImageView();

    int getImageWidth();
}
