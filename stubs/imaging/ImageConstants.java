// Stand-in for media3's Util under an invented name: hands on to androidx.media3.common.util.Util.
package imaging;

import android.os.Handler;

import androidx.media3.common.util.Util;

public final class ImageConstants {
    /** The device's API level. */
    public static final int level = Util.SDK_INT;

    private ImageConstants() {
    }

    /** Runs the task now when on the handler's thread, else posts it. */
    public static boolean runOnHandler(Handler handler, Runnable task) {
        return Util.postOrRun(handler, task);
    }

    /** Index of the first value greater than (or, inclusive, equal to) the key. */
    public static int binarySearch(long[] values, long key, boolean inclusive) {
        return Util.binarySearchCeil(values, key, inclusive, false);
    }

    /** Parses an xs:dateTime into milliseconds since the epoch. */
    public static long parse(String value) throws androidx.media3.common.ParserException {
        return Util.parseXsDateTime(value);
    }
}
