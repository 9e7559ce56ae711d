// Stand-in for CameraX internals (not rebuilt): an observable's error value.
package app.recording;

public class ErrorValue extends StateValue {
    public final Throwable error;

    public ErrorValue(Throwable error) {
        this.error = error;
    }
}
