// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package tsextractor;

import mediautil.ParsableByteArray;

public final class Timestamps {
    /** The system clock reference of a pack header, or C.TIME_UNSET. */
    public static long readScr(ParsableByteArray buffer) {
        if (buffer.bytesLeft() < 6) {
            return -9223372036854775807L;
        }
        byte[] d = buffer.data;
        int p = buffer.position;
        // Unlike Media3, marker bits go unchecked, so bad ones never give C.TIME_UNSET.
        return (((long) d[p] & 0x38) >> 3) << 30 | ((long) d[p] & 0x03) << 28 | ((long) d[p + 1] & 0xFF) << 20
                | (((long) d[p + 2] & 0xF8) >> 3) << 15 | ((long) d[p + 2] & 0x03) << 13 | ((long) d[p + 3] & 0xFF) << 5
                | ((long) d[p + 4] & 0xF8) >> 3;
    }
}
