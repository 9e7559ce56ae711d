// Stand-in for AppCompat's ActionBar under its short name: the action bar that a Toolbar plays.
package h;

import androidx.appcompat.widget.Toolbar;

public class ActionBar {
    public final Toolbar toolbar;

    public ActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }
}
