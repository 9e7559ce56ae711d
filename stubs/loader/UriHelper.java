// Stand-in for Media3's UriUtil (library internal, invented name).
package loader;

import android.net.Uri;

public final class UriHelper {
    private UriHelper() {
    }

    public static Uri normalize(Uri uri) {
        return uri == null ? null : uri.normalizeScheme();
    }
}
