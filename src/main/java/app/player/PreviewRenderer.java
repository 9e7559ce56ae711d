/*
 * Holds only a back-link to its view; the PreviewSurfaceView constructor that takes a renderer
 * fills it in.
 */
package app.player;

/**
 * The renderer that draws a player's frames onto a PreviewSurfaceView (the GL renderer is not
 * rebuilt here; the view shows the player's output surface as it is).
 */
public class PreviewRenderer {
    public PreviewSurfaceView view;
}
