// Stand-in for Media3's LoadEventInfo (library internal, invented name).
package mediaevents;

import dash.DataSpec;

import java.util.Map;

public class LoadInfo {
    public DataSpec dataSpec;
    public Map responseHeaders;
    public long loadDurationMs;

    public LoadInfo(DataSpec dataSpec) {
        this.dataSpec = dataSpec;
    }

    public LoadInfo(Map responseHeaders, long loadDurationMs) {
        this.responseHeaders = responseHeaders;
        this.loadDurationMs = loadDurationMs;
    }
}
