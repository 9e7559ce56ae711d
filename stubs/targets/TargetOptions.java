// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package targets;

public class TargetOptions {
    public Object TARGET_NAME;
}
