// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

/** A source of camera images (CameraX ImageReaderProxy / session config). */
public interface ImageSource {
}
