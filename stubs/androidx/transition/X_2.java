// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the HTTP data source factory (user agent, timeouts, headers).
package androidx.transition;

import java.util.HashMap;
import java.util.Map;

public final class X_2 {
    public String i;
    public int b = 8000;
    public int c = 8000;
    public boolean d;
    public boolean f;
    public final Map<String, String> headers = new HashMap<>();

    /** Sets the default request headers. */
    public X_2 k(Map<String, String> properties) {
        headers.clear();
        headers.putAll(properties);
        return this;
    }

    /** createDataSource: the HTTP source that this factory makes. */
    public datasource.DataSource n() {
        // Unlike media3, the source made gets none of these settings.
        return new datasource.DataSource() {
        };
    }
}
