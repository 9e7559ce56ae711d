package app.camera2;

/**
 * One recorded video file of a camera, as the TV playback rows list it.
 */
public final class RecordingFile {
}
