// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.gl;

public class InputFormat {
    public Object DEFAULT;
    public Object YUV;
}
