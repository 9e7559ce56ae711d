// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.effects;

public class GlRenderer {
    public Object glThread;
    public Object initialized;
    public Object inputFormat;
    public Object externalTextureId;

    public <R> R activateShader(Object p0) {
        return null;
    }
}
