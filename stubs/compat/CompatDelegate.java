// Stand-in for AppCompat's AppCompatDelegateImpl (library internal, invented name).
package compat;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

public class CompatDelegate {
    public Window window;

    public void closeMenu(MenuBuilder menu) {
    }
}
