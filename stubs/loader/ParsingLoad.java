// Stand-in for Media3's ParsingLoadable (library internal, invented name).
package loader;

import dash.DataSpec;

public class ParsingLoad implements Loadable {
    public DataSpec dataSpec;
    public StatsSource source = new StatsSource();
    public int type;
    public Object result;

    /** Stand-in for Media3's StatsDataSource: what the load saw. */
    public static class StatsSource {
        public java.util.Map responseHeaders = java.util.Collections.EMPTY_MAP;
        public android.net.Uri lastUri;
    }
}
