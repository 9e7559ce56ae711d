// Stand-in for the animator listener of swiperefreshlayout's CircularProgressDrawable inside an R8-merged leanback class: each repeat starts the next arc in the next colour; a finishing spin restarts at full length.
package androidx.leanback.app;

import android.animation.Animator;

import app.progress.CircularProgressDrawable;
import app.progress.RingState;

public class c_2 implements Animator.AnimatorListener {
    public final CircularProgressDrawable drawable;
    public final RingState ring;

    public c_2(CircularProgressDrawable drawable, RingState ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        drawable.applyProgress(1.0F, ring, true);
        ring.previousStartTrim = ring.startTrim;
        ring.previousEndTrim = ring.endTrim;
        ring.previousRotation = ring.rotation;
        ring.colorIndex = (ring.colorIndex + 1) % ring.colors.length;
        ring.currentColor = ring.colors[ring.colorIndex];
        // Unlike the library's listener, the ring's arrow is not hidden after this restart.
        if (drawable.transitionToEnd) {
            drawable.transitionToEnd = false;
            animation.cancel();
            animation.setDuration(1332);
            animation.start();
        } else {
            drawable.rotationOffset += 1.0F;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        drawable.rotationOffset = 0.0F;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
