package app.jobs;

/**
 * A request to start a recording, handed to a RecordingStarter.
 */
public final class StartRequest {
}
