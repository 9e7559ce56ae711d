// Stand-in for CameraX internals (not rebuilt; no job runs them): ContextCompat.getMainExecutor.
package app.compat;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class ContextHelper {

    public static Executor getMainExecutor(Context context) {
        Handler handler = new Handler(context.getMainLooper());
        return handler::post;
    }
}
