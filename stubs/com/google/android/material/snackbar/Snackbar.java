// Stand-in for Material's Snackbar (served, but its resources do not link with Debian's aapt): the message and its action shown in a dialog.
package com.google.android.material.snackbar;

import android.app.AlertDialog;
import android.view.View;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;

    private final AlertDialog.Builder builder;
    private final View view;

    private Snackbar(View view, CharSequence text) {
        this.view = view;
        this.builder = new AlertDialog.Builder(view.getContext()).setMessage(text);
    }

    /**
     * The duration is ignored: the dialog stays until dismissed, unlike Material's timed bar.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(view, text);
    }

    public Snackbar setAction(int textId, View.OnClickListener listener) {
        // The action's text is passed as the dialog's positive button.
        builder.setPositiveButton(textId, (dialog, which) -> listener.onClick(view));
        return this;
    }

    public void show() {
        builder.show();
    }
}
