// Stand-in for CameraX internals (not rebuilt; no job runs them): a stream specification.
package app.recording;

public class StreamSpec {
}
