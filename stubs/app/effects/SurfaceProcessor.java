// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.effects;

public class SurfaceProcessor {
    public app.effects.GlRenderer renderer;
}
