// Stand-in for Media3's DashManifestStaleException (library internal, invented name).
package dash;

import java.io.IOException;

public class ManifestException extends IOException {
}
