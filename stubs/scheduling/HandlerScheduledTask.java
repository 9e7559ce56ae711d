// Stand-in for CameraX internals under an invented name; no app job runs them: plainest compiling form.
package scheduling;

public class HandlerScheduledTask {
    public final java.util.concurrent.atomic.AtomicReference completerRef = new java.util.concurrent.atomic.AtomicReference();
}
