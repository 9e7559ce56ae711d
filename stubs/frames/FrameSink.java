// Stand-in for a CameraX frame consumer (library internal, invented name): plainest compiling form.
package frames;

public interface FrameSink {
}
