// Stand-in for an appcompat/LruCache internals under an invented name; no app job runs them: plainest compiling form.
package androidx.appcompat.widget;

public class T0_2 {
    public static Object put(java.lang.String a0, android.graphics.Bitmap a1) {
        return null;
    }
}
