// Stand-in for a CameraX capture-request option set (library internal, invented name): plainest compiling form.
package app.recording;

public class RequestOptions {
}
