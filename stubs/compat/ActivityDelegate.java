// Stand-in for an AppCompat internal under an invented name (library code that no job runs): plainest compiling form.
package compat;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ActivityDelegate {
    public Object actionMode;
    public Object actionModePopup;
    public View actionModeView;
    public Runnable showActionModePopup;
    public Window window;
    public androidx.core.view.k0_2 fadeAnimator;
    public Object appCompatCallback;
    public ViewGroup subDecor;

    public void refreshState() {
    }
}
