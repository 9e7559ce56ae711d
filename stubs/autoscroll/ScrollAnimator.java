// Stand-in for androidx.core AutoScrollHelper internals under an invented name; no app job runs them: plainest compiling form.
package autoscroll;

public class ScrollAnimator {
    public boolean animating;
    public android.widget.ListView listView;
    public boolean needsCancel;
    public boolean needsReset;
    public autoscroll.ScrollState scroller;
    public boolean shouldAnimate() {
        return false;
    }
    public android.view.View targetView;
}
