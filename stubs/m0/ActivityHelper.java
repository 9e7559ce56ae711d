// Stand-in for androidx.core ActivityCompat under its short name: hands the permission request on to it.
package m0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class ActivityHelper {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
