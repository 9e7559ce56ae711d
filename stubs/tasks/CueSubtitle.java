// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package tasks;

import java.util.List;

public class CueSubtitle {
    public final List cues;

    public CueSubtitle(List cues) {
        this.cues = cues;
    }
}
