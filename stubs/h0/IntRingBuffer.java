// Stand-in for media3 ExoPlayer internals (a renderer host, not rebuilt): a growable ring buffer of ints.
package h0;

public final class IntRingBuffer {
    public Object elements = new int[16];
    public int head;
    public int tail;
    public int capacityMask = 15;

    public void add(int value) {
        int[] values = (int[]) elements;
        values[tail] = value;
        tail = (tail + 1) & capacityMask;
        if (tail == head) {
            int[] grown = new int[values.length * 2];
            int n = values.length - head;
            System.arraycopy(values, head, grown, 0, n);
            System.arraycopy(values, 0, grown, n, head);
            elements = grown;
            head = 0;
            tail = values.length;
            capacityMask = grown.length - 1;
        }
    }

    public void clear() {
        head = 0;
        tail = 0;
    }
}
