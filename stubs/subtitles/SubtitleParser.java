// Stand-in for media3's TtmlNode under an invented name: plainest compiling form (no TTML document is parsed here).
package subtitles;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class SubtitleParser {
    public String timeline = "";

    public void collectTimes(TreeSet times, boolean includeChildren) {
    }

    public void collectLines(long timeUs, String regionId, List images) {
    }

    public void collectStyles(long timeUs, boolean descendsPNode, String regionId, TreeMap regionOutputs) {
    }

    public void collectRuns(long timeUs, Map globalStyles, Map regionMap, String regionId, TreeMap regionOutputs) {
    }
}
