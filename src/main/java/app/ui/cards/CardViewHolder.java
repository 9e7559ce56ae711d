/*
 * Wraps a card view; getImageView casts it to ImageCardView, so any other view type throws
 * ClassCastException.
 */
package app.ui.cards;

import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.ImageCardView;

/**
 * A camera card's view: the card and its image.
 */
public final class CardViewHolder {
    public final View cardView;

    public CardViewHolder(View cardView) {
        this.cardView = cardView;
    }

    public ImageView getImageView() {
        return ((ImageCardView) cardView).getMainImageView();
    }
}
