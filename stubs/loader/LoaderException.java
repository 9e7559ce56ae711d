// Stand-in for Media3's Loader.UnexpectedLoaderException (library internal, invented name).
package loader;

import java.io.IOException;

public class LoaderException extends IOException {
}
