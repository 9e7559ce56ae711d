// Stand-in for androidx.core internals under an invented name; no app job runs them: plainest compiling form.
package util;

public class RectPair {
    public Object first;
    public Object second;
    public RectPair(android.graphics.Rect a0, android.graphics.Rect a1) {
    }
}
