// Stand-in for leanback's FocusHighlightHelper.FocusAnimator under its R8 name: hands on to the real animator.
package androidx.leanback.widget;

import android.view.View;

public class t_2 extends FocusHighlightHelper.FocusAnimator {
    public t_2(int duration, float scale, View view) {
        super(view, scale, false, duration);
    }

    /** Animates to the focused or unfocused scale, at once when immediate. */
    public void a(boolean hasFocus, boolean immediate) {
        animateFocus(hasFocus, immediate);
    }
}
