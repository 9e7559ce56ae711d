// Stand-in for Media3's CleartextNotPermittedException (library internal, invented name).
package datasource;

import java.io.IOException;

public class CleartextException extends IOException {
}
