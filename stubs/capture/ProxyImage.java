// Stand-in for CameraX's ImageProxy (library internal, invented name): plainest compiling form.
package capture;

public class ProxyImage {
}
