// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.processing;

public class FrameOutput {
    public int target;
}
