// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package extractor;

public class ExtractorInput {
    public long position;
    public long length;

    /**
     * Leaves target untouched, whereas media3's ExtractorInput.peekFully copies the next bytes
     * without moving the read position.
     */
    public void peekFully(byte[] target, int offset, int length, boolean allowEnd) {
    }
}
