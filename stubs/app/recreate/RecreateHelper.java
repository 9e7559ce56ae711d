// Stand-in for AndroidX ActivityRecreator's reflective handles (library internal); none resolve here, so a plain recreate() runs.
package app.recreate;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class RecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * ActivityRecreator resolves these reflectively at load; here all are null.
     */
    public static Class activityThreadClass;
    public static Field mainThreadField;
    public static Field tokenField;
    public static Method stopMethod;
    public static Method stopMethodCompat;
    public static Method relaunchMethod;

    private RecreateHelper() {
    }
}
