// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package capture;

public class DynamicRange {
    public static final DynamicRange DEFAULT = new DynamicRange(0, 0);
    public int encoding;
    public int bitDepth;

    public DynamicRange() {
    }

    public DynamicRange(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }

    public boolean isHdr() {
        return bitDepth >= 10;
    }

    public boolean isFullySpecified() {
        return encoding != 0 && bitDepth != 0;
    }
}
