// Stand-in for Media3's WebvttCueInfo (library internal, invented name): a cue with its time span.
package subtitles;

import cues.Cue;

public class CueEntry {
    public final Cue cue;
    public final long startTimeUs;
    public final long endTimeUs;

    public CueEntry(Cue cue, long startTimeUs, long endTimeUs) {
        this.cue = cue;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
