// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public class UseCaseType {
    public Object PREVIEW;
    public Object IMAGE_CAPTURE;
    public Object VIDEO_CAPTURE;
    public Object METERING_REPEATING;
    public Object IMAGE_ANALYSIS;
    public Object STREAM_SHARING;
    public <R> R ordinal() {
        return null;
    }
}
