// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package datasource;

import android.content.Context;

public class DefaultDataSource implements DataSource {
    public final Context context;
    public final DataSource upstream;

    /**
     * Stores both as given, whereas media3 null-checks upstream and keeps the application context.
     */
    public DefaultDataSource(Context context, DataSource upstream) {
        this.context = context;
        this.upstream = upstream;
    }
}
