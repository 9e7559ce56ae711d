/*
 * Shows a two-button dialog. OK starts the paywall screen through an explicit Intent that names
 * its class as a string, so renaming that class is not caught by the compiler. Cancel only
 * dismisses the dialog, and nothing is reported back to the caller.
 */
package z;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.jaldario.ap.dorlador.R;

/**
 * The licence upsell: outside the unlocked build, a screen with paid options asks the user to
 * upgrade and offers the paywall.
 */
public final class TimeoutChecker {
    public static void showUpgradePrompt(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.unlock_premium_features)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        activity.startActivity(new Intent().setClassName(activity, "com.jaldario.ap.dorlador.ui.PaywallActivity")))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
