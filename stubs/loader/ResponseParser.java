// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package loader;

import android.net.Uri;
import crypto.CryptoConfig;
import upstream.DataSourceInputStream;

public interface ResponseParser {
    default Object parseLine(Uri uri, DataSourceInputStream inputStream) {
        return null;
    }
    default CryptoConfig parseResponse(byte[] data) {
        return null;
    }
}
