// Stand-in for AppCompat's MenuPresenter.Callback under its R8 name (library internal).
package androidx.appcompat.view.menu;

public interface z_2 {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean openOverflowMenu(MenuBuilder menu);
}
