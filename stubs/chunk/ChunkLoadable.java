// Stand-in for Media3 chunk loadable (library internal).
package chunk;

import loader.Loadable;

public class ChunkLoadable implements Loadable {
}
