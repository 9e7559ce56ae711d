/*
 * Forwards each animator frame to the drawable. It reads the 0..1 value, recolors the shared
 * RingState, applies trim and rotation with reset false, then invalidates so draw runs again.
 */
package app.progress;

import android.animation.ValueAnimator;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public ProgressAnimatorListener(CircularProgressDrawable drawable, RingState state) {
        this.drawable = drawable;
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast holds because the animator was built with ValueAnimator.ofFloat.
        float f = (Float) valueAnimator.getAnimatedValue();
        this.drawable.getClass();
        RingState state = this.state;
        CircularProgressDrawable.updateColor(f, state);
        this.drawable.applyProgress(f, state, false);
        this.drawable.invalidateSelf();
    }

    public final CircularProgressDrawable drawable;
    public final RingState state;
}
