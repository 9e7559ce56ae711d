// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.cameracore;

/** Hears a surface request's transformation info. */
public interface TransformInfoListener {
    void applyFormat(TransformInfo info);
}
