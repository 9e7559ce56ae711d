// Stand-in for an AppCompat internal type under an invented name: plainest compiling form.
package androidx.appcompat.widget;

public class V0_2 {
    public <R> R f(android.content.Context p0, int p1) {
        return null;
    }
}
