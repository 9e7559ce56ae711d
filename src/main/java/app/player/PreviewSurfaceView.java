/*
 * A SurfaceView whose player, output Surface, renderer and GL handler are public fields that other
 * code fills in, plus a static helper that makes the video texture. The constructor that takes a
 * renderer links both objects, so renderer.view points back at the view built that way. The other
 * two constructors leave renderer null. setPlayer only stores the reference and starts nothing.
 */
package app.player;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceView;

import app.engine.StreamEngine;

/**
 * The surface that a player renders to, with its GL thread: the video goes through an OES
 * texture whose surface becomes the player's output.
 */
public class PreviewSurfaceView extends SurfaceView {
    public StreamEngine player;
    public Surface surface;
    public PreviewRenderer renderer;

    // Handler of the GL thread that draws the video; null until that thread runs.
    public Handler glHandler;

    public PreviewSurfaceView(Context context) {
        super(context);
    }

    // A new external (OES) texture on the current GL context, or 0 when none could be made.
    public static int createOesTexture() {
        int[] ids = new int[1];
        // Needs a current GL context on the calling thread; a made texture is left bound to the
        // OES target, so later texture parameter calls apply to it.
        GLES20.glGenTextures(1, ids, 0);
        if (ids[0] != 0) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0]);
        }
        return ids[0];
    }

    public PreviewSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewSurfaceView(Context context, PreviewRenderer renderer) {
        super(context);
        this.renderer = renderer;
        renderer.view = this;
    }

    public void setPlayer(StreamEngine player) {
        this.player = player;
    }
}
