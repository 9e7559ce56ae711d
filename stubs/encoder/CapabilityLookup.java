// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package encoder;

public interface CapabilityLookup {
    default Object apply(encoder.EncoderSettings a0) {
        return null;
    }
}
