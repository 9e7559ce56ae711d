// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package mediautil;

import java.nio.charset.Charset;

/** A byte array read from a position up to a limit. */
public class ParsableByteArray {
    public byte[] data = new byte[0];
    public int position;
    public int limit;

    public void reset(int length) {
        reset(data.length < length ? new byte[length] : data, length);
    }

    public void reset(byte[] bytes, int limit) {
        this.data = bytes;
        this.limit = limit;
        this.position = 0;
    }

    /**
     * Unlike Media3's ParsableByteArray, which throws IllegalArgumentException outside 0..limit,
     * this and skipBytes take any position unchecked.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public void readBytes(int offset, byte[] target, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    public String readString(Charset charset, int length) {
        String s = new String(data, position, length, charset);
        position += length;
        return s;
    }

    /** The next line without its terminator, or null at the limit. */
    public String readLine(Charset charset) {
        // Media3's version also skips a leading UTF-8 byte order mark here; this one keeps it in
        // the line.
        if (bytesLeft() == 0) {
            return null;
        }
        int end = position;
        while (end < limit && data[end] != '\n' && data[end] != '\r') {
            end++;
        }
        String line = new String(data, position, end - position, charset);
        position = end;
        if (position < limit && data[position] == '\r') {
            position++;
        }
        if (position < limit && data[position] == '\n') {
            position++;
        }
        return line;
    }
}
