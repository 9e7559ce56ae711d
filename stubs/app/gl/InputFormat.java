// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.gl;

public class InputFormat {
    public static app.gl.InputFormat DEFAULT;
    public static app.gl.InputFormat YUV;
}
