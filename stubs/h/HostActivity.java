// Stand-in for AppCompat's AppCompatActivity under its short name: a FragmentActivity whose support action bar is the real appcompat Toolbar.
package h;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class HostActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    // Makes the toolbar the screen's action bar, showing the activity title and options menu.
    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar == null) {
            supportActionBar = null;
            return;
        }
        toolbar.setTitle(getTitle());
        supportActionBar = new ActionBar(toolbar);
        // As AppCompat's toolbar action bar does, the toolbar's menu is the options menu.
        toolbar.getMenu().clear();
        onCreateOptionsMenu(toolbar.getMenu());
    }

    public ActionBar getSupportActionBar() {
        return supportActionBar;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (supportActionBar != null) {
            supportActionBar.setTitle(title);
        }
    }
}
