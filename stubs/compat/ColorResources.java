// Stand-in for an AppCompat internal type under an invented name: plainest compiling form.
package compat;

public class ColorResources {
    public static <R> R getColorStateList(android.content.Context p0, int p1) {
        return null;
    }
}
