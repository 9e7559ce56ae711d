// Stand-in for an AppCompat internal type under an invented name: plainest compiling form.
package androidx.appcompat.widget;

public class y_2 {
    public static android.graphics.PorterDuff.Mode b;
    public static <R> R c(int p0, android.graphics.PorterDuff.Mode p1) {
        return null;
    }
}
