// Stand-in for a CameraX camera-control listener (library internal, invented name): plainest compiling form.
package control;

public interface ControlListener {
}
