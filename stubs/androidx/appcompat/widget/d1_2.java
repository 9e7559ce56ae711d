// Stand-in for an AppCompat internal type under an invented name: plainest compiling form.
package androidx.appcompat.widget;

public class d1_2 {
    public static <R> R c(android.content.Context p0, int p1) {
        return null;
    }
    public static <R> R b(android.content.Context p0, int p1) {
        return null;
    }
    public static int[] b;
    public static int[] d;
    public static int[] c;
    public static int[] f;
    public static <R> R d(android.content.Context p0, int p1) {
        return null;
    }
    public static int[] e;
}
