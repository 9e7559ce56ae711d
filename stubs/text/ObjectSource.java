// Stand-in for Media3's Subtitle (library, invented name): cue times and the cues at a time.
package text;

import java.util.List;

public interface ObjectSource {
    int getNextEventTimeIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List captionsAt(long timeUs);
}
