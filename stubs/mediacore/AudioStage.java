// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package mediacore;

public interface AudioStage {
    java.nio.ByteBuffer EMPTY_BUFFER = java.nio.ByteBuffer.allocateDirect(0);
}
