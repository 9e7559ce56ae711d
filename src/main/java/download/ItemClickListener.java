/*
 * Implementers receive the row's position and the view that was clicked.
 */
package download;

import android.view.View;

/**
 * Click on one row of a recordings or snapshots list, by position.
 */
public interface ItemClickListener {
    void onItemClick(int position, View view);
}
