/*
 * A growable byte buffer that fragments are appended to, with a sequence marker kept for the
 * caller.
 */
package assembler;

import java.util.Arrays;

/**
 * Collects the fragments of one FU-A/FU-B NAL unit: the bytes so far and the sequence number of
 * the last fragment (-1 when none is in progress).
 */
public final class NalUnitAssembler {
    public byte[] data = new byte[128];
    public int length;
    public int lastSequenceNumber = -1;

    public void append(byte[] bytes, int count) {
        if (length + count > data.length) {
            // Grows to twice the size or to the exact need, whichever is larger: capacity 128 with
            // length 100 and count 200 becomes max(256, 300) = 300.
            data = Arrays.copyOf(data, Math.max(data.length * 2, length + count));
        }
        // Copies from offset 0 of bytes, so count must not exceed bytes.length.
        System.arraycopy(bytes, 0, data, length, count);
        length += count;
    }
}
