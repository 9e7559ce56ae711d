// Stand-in for an androidx.transition internal type under an invented name: plainest compiling form.
package androidx.transition;

public class x {
    public <R> R cancel() {
        return null;
    }
}
