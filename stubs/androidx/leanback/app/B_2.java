// Stand-in for leanback's GuidedStepSupportFragment action listener under its R8 name (library internal).
package androidx.leanback.app;

import androidx.leanback.widget.E_2;

public class B_2 {
    /** The step whose actions are listened to. */
    public C_2 b;

    public B_2(C_2 step) {
        this.b = step;
    }

    /** An action was clicked. */
    public void a(E_2 action) {
        if (b != null) {
            b.s(action);
        }
    }
}
