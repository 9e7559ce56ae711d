// Stand-in for CameraX's ImageInfo (library internal, invented name): plainest compiling form.
package capture;

public class FrameInfo {
}
