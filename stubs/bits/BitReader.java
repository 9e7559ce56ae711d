// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package bits;

/** Reads bit fields from a byte array. */
public class BitReader {
    public byte[] buffer;
    public int limit;
    private int bitPosition;

    public BitReader(byte[] buffer, int limit) {
        this.buffer = buffer;
        this.limit = limit;
    }

    public void setPosition(int position) {
        bitPosition = position * 8;
    }

    public void skipBits(int count) {
        bitPosition += count;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++, bitPosition++) {
            value = (value << 1) | ((buffer[bitPosition / 8] >> (7 - bitPosition % 8)) & 1);
        }
        return value;
    }
}
