// Stand-in for media3 MPEG-TS extractor internals (not rebuilt; no job reads TS here): a track id generator.
package app.media.section;

public final class FilterConfig {
    public final int programNumber;
    public final int firstId;
    public final int idIncrement;
    public int trackId;

    public FilterConfig(int programNumber, int firstId, int idIncrement) {
        this.programNumber = programNumber;
        this.firstId = firstId;
        this.idIncrement = idIncrement;
        // Starts at firstId; media3's TrackIdGenerator has no id before generateNewId.
        this.trackId = firstId;
    }
}
