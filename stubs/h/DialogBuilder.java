// Stand-in for AppCompat's AlertDialog.Builder under its short name: the platform builder with a theme.
package h;

import android.app.AlertDialog;
import android.content.Context;

public class DialogBuilder extends AlertDialog.Builder {
    public DialogBuilder(Context context, int theme) {
        super(context, theme);
    }
}
