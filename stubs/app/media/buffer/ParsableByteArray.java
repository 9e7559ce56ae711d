// Stand-in for media3 MPEG-TS extractor internals (not rebuilt; no job reads TS here): a byte array read from a position.
package app.media.buffer;

import java.nio.charset.Charset;

public final class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    /**
     * Stores any position without a range check, unlike media3, whose setPosition rejects one
     * outside 0 to limit.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public long readUnsignedInt() {
        return ((long) readUnsignedShort() << 16) | readUnsignedShort();
    }

    /** Reads length bytes into buffer from offset. */
    public void readBytes(int offset, byte[] buffer, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    public String readString(Charset charset, int length) {
        String value = new String(data, position, length, charset);
        position += length;
        return value;
    }
}
