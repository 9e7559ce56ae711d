// Stand-in for an AppCompat internal type under an invented name: plainest compiling form.
package colors;

public class ColorBlend {
    public static <R> R composite(int p0, int p1) {
        return null;
    }
}
