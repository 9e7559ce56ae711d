// Stand-in for AppCompat's window callback wrapper (library internal, invented name).
package compat;

import android.view.Menu;
import android.view.View;

public interface PanelCallback {
    void onPanelClosed(int featureId, Menu menu);

    boolean onPreparePanel(int featureId, View view, Menu menu);

    boolean onMenuOpened(int featureId, Menu menu);
}
