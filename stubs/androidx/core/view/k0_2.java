// Stand-in for androidx.core ViewPropertyAnimatorCompat under its R8 name (library code that no job runs): hands on to the view's animator.
package androidx.core.view;

import android.view.View;

public final class k0_2 {
    public final View view;

    public k0_2(View view) {
        this.view = view;
    }

    /** alpha */
    public k0_2 a(float alpha) {
        view.animate().alpha(alpha);
        return this;
    }

    /** cancel */
    public void b() {
        view.animate().cancel();
    }

    /** setListener */
    public k0_2 d(Object listener) {
        // Unlike ViewPropertyAnimatorCompat, the listener is dropped and never called.
        return this;
    }
}
