/*
 * Adds a tile-swapping editor on top of the multi-view screen. onCreate lays a hint bar over the
 * tiles, and onKeyDown handles Menu and OK before the parent's D-pad handling gets the key. The
 * first OK stores the focused cell in picked. The second OK exchanges the two cells' names, saves
 * the whole cell list with the container size, and recreates the screen so the parent rebuilds
 * from the stored layout. Menu clears the stored layout and recreates the screen in the same way.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldario.ap.dorlador.R;

import dorlador.internal.CameraCallbacks;
import discovery.ErrorLogger;

import java.util.ArrayList;

import widget.FlowCell;

/**
 * TV editor of the multi-camera view, opened from the settings' add-ons row. It shows the tiles as
 * the multi-view does; OK picks the selected tile and OK on another swaps the two, and the layout
 * is stored as the custom one (flow_layout_custom) that the multi-view then uses. Menu goes back
 * to the automatic layout.
 */
public class EditMultiViewActivityTV extends MultiViewActivityTV {
    /** The tile picked with OK, to be swapped with the next one chosen. */
    public FlowCell picked;
    /**
     * Status line: it shows the focused tile's name while nothing is picked, and the picked-tile
     * message after the first OK.
     */
    public TextView hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hint = new TextView(this);
        hint.setBackgroundColor(0xCC000000);
        hint.setTextColor(0xFFFFFFFF);
        hint.setText(R.string.edit_multiview_hint);
        // -2 is WRAP_CONTENT on both sides, so the bar covers only its text; addContentView lays
        // it over the tiles that the parent set as content.
        addContentView(hint, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                CameraCallbacks.loadFlowLayoutState(this).clearFlowLayoutPrefs(this);
                recreate();
                return true;
            }
            // With one tile or none there is nothing to swap, so OK falls through to the parent.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && tiles.getCells().size() > 1) {
                FlowCell selected = tiles.getSelectedCell();
                if (picked == null) {
                    picked = selected;
                    hint.setText(getString(R.string.edit_multiview_picked, picked.name));
                } else {
                    // Only the names are exchanged and each cell keeps its geometry, so the saved
                    // layout puts each camera in the other's slot.
                    String name = picked.name;
                    picked.name = selected.name;
                    selected.name = name;
                    // The cell list is copied before saving; recreate then drops picked with the
                    // old instance, so the next swap starts from nothing picked.
                    CameraCallbacks.loadFlowLayoutState(this).saveFlowLayout(this, tiles.getContainerWidth(), tiles.getContainerHeight(), new ArrayList<>(tiles.getCells()));
                    recreate();
                }
                return true;
            }
        } catch (Exception e) {
            // A failure is logged, and the key then still goes to the parent's handling below.
            ErrorLogger.getInstance().logError("edmtv", e, true);
        }
        boolean handled = super.onKeyDown(keyCode, event);
        // After a D-pad move the hint follows the new focus, unless a tile is waiting to be
        // swapped.
        if (picked == null && tiles.selectedCell != null) {
            hint.setText(tiles.selectedCell.name);
        }
        return handled;
    }
}
