// Stand-in for AppCompat's MenuBuilder.Callback under its R8 name (library internal).
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public interface m_2 {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuModeChange(MenuBuilder menu);
}
