/*
 * Closes a dialog on Cancel without saving anything.
 */
package app.camera3;

import android.content.DialogInterface;

/**
 * Cancel of the bookmark (kind 0) and go-to (kind 1) dialogs: closes the dialog.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
