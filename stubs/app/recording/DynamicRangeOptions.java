// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class DynamicRangeOptions {
    public Object DYNAMIC_RANGE;
}
