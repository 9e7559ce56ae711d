// Stand-in for androidx.core AutoScrollHelper internals under an invented name; no app job runs them: plainest compiling form.
package autoscroll;

public class ScrollAnimator {
    public static boolean animating;
    public static Object listView;
    public static boolean needsCancel;
    public static boolean needsReset;
    public static autoscroll.ScrollState scroller;
    public static Object shouldAnimate() {
        return null;
    }
    public static android.view.View targetView;
}
