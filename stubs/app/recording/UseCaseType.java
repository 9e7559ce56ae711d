// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.recording;

public enum UseCaseType {
    PREVIEW, IMAGE_CAPTURE, IMAGE_ANALYSIS, VIDEO_CAPTURE, STREAM_SHARING, METERING_REPEATING
}
