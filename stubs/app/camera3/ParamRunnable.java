// Stand-in for AndroidX ActivityRecreator's posted steps (library internal): 22 unregisters the lifecycle callbacks.
package app.camera3;

import android.app.Application;

public final class ParamRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;
    public final boolean flag;

    public ParamRunnable(Object target, int kind, Object value, boolean flag) {
        this.target = target;
        this.kind = kind;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 22) {
            ((Application) target).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) value);
        }
    }
}
