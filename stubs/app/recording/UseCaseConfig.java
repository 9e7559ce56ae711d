// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class UseCaseConfig extends RuntimeException {
    public UseCaseConfig() {
    }

    public UseCaseConfig(String message) {
        super(message);
    }

    public UseCaseConfig(String message, Throwable cause) {
        super(message, cause);
    }

    public <R> R getInputFormat() {
        return null;
    }
    public <R> R isHighResolutionDisabled() {
        return null;
    }
    public Object USE_CASE_TYPE;
    public Object INT_OPTION;
    public Object MIRROR_MODE_OPTION;
    public Object FLAG_OPTION;
    public Object FLAG_ALT_OPTION;
    public Object RANGE_OPTION;
    public Object ROTATION_OPTION;
    public Object STREAM_USE_CASE_OVERRIDE;
}
