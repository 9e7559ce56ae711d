// Stand-in for the GL preview's render state (a renderer, not rebuilt): its OES texture and view.
package app.player;

import android.graphics.SurfaceTexture;

public class RenderSession {
    public int textureId;
    public SurfaceTexture surfaceTexture;
    public PreviewSurfaceView surfaceView;
    public boolean frameAvailable;
}
