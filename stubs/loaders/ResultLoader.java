// Stand-in for an AndroidX core internal (the font request's loader, not rebuilt): a loader that may throw.
package loaders;

import java.util.concurrent.Callable;

public interface ResultLoader extends Callable<Object> {
}
