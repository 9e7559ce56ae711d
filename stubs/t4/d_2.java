// Stand-in for OkHttp's TaskRunner under an obfuscated name (its runnable kind is not reached here; the real OkHttp runs its own): plainest compiling form.
package t4;

import java.util.logging.Logger;

public class d_2 {
    public static final Logger j = Logger.getLogger(d_2.class.getName());
    public dorlador.internal.CameraCallbacks a;

    /** The next task that is due, or null. */
    public a_2 c() {
        return null;
    }

    public static void a(d_2 runner, a_2 task) {
    }
}
