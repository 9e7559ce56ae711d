// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package bytes;

public final class ByteUtil {
    /** The big-endian int at the position. */
    public static int readInt(byte[] data, int position) {
        return ((data[position] & 0xFF) << 24) | ((data[position + 1] & 0xFF) << 16) | ((data[position + 2] & 0xFF) << 8) | (data[position + 3] & 0xFF);
    }
}
