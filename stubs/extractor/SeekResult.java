// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package extractor;

public class SeekResult {
    public static final SeekResult NONE = new SeekResult(-3, -9223372036854775807L, -1);
    public final int type;
    public final long timestamp;
    public final long offset;

    public SeekResult(int type, long timestamp, long offset) {
        this.type = type;
        this.timestamp = timestamp;
        this.offset = offset;
    }
}
