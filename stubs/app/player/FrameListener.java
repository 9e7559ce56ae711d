// Stand-in for the GL preview's frame listener (a renderer, not rebuilt): marks a new frame.
package app.player;

import android.graphics.SurfaceTexture;

public class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
    public final RenderSession session;
    public final int kind;

    public FrameListener(RenderSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        session.frameAvailable = true;
    }
}
