// Stand-in for Media3's Loader.Callback (library internal, invented names).
package loader;

import java.io.IOException;

import media.seek.BoxHeader;

public interface LoadCallback {
    void onChunkLoaded(Loadable loadable, long elapsedMs, long durationMs, int retryCount);

    void onManifestLoaded(Loadable loadable, long elapsedMs, long durationMs);

    void onLoadCanceled(Loadable loadable, long elapsedMs, long durationMs, boolean released);

    BoxHeader onLoadError(Loadable loadable, long elapsedMs, long durationMs, IOException error, int errorCount);
}
