// Stand-in for a Media3 chunk sample stream's state (library internal).
package chunk;

import params.SourceParams;

public class ChunkSourceState {
    public boolean released;
    public SourceParams ptzParams;
}
