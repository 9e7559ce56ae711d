// Stand-in for Media3's DataSpec (library internal, invented package): the URI of a load.
package dash;

import android.net.Uri;

public class DataSpec {
    public Uri uri;
}
