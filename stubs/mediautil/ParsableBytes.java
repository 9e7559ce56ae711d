// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package mediautil;

public class ParsableBytes {
    public int bytesLeft() {
        return 0;
    }
    public int readInt() {
        return 0;
    }
    public int readUnsignedByte() {
        return 0;
    }
}
