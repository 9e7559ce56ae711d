// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

/** Forwards an image source to a listener. */
public interface ImageListener {
    void forward(ImageSource source);
}
