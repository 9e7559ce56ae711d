// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.os;

/** Cancels pending work, then runs its follow-up. */
public interface CancelListener {
    void cancelAndRun();
}
