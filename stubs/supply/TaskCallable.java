// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package supply;

/** Supplies a value (androidx Supplier). */
public interface TaskCallable {
    Object get();
}
