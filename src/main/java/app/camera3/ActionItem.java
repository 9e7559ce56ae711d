/*
 * Holds one menu entry; ActivityClickListener shows the texts and calls the chosen listener.
 */
package app.camera3;

import android.view.View;

/**
 * One entry of a screen's action menu: icon, text and what a click does.
 */
public final class ActionItem {
    public final int icon;
    public final String text;
    /**
     * Called with the view of the button that opened the menu, not a view of the dialog.
     */
    public final View.OnClickListener listener;

    public ActionItem(int icon, String text, View.OnClickListener listener) {
        this.icon = icon;
        this.text = text;
        this.listener = listener;
    }
}
