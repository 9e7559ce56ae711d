// Stand-in for OkHttp's internal Util.checkDuration (R8 name b_2): a timeout in milliseconds.
package r4;

import java.util.concurrent.TimeUnit;

public final class b_2 {
    private b_2() {
    }

    /**
     * Unlike OkHttp's checkDuration, there is no too-large or too-small check.
     */
    public static long b(long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException("timeout < 0");
        }
        return unit.toMillis(duration);
    }
}
