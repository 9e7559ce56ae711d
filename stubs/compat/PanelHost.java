// Stand-in for AppCompat's ToolbarActionBar (library internal, invented name).
package compat;

import androidx.appcompat.widget.Toolbar;

public class PanelHost {
    public ToolbarDecor toolbarDecor;
    public PanelCallback windowCallback;

    /** Stand-in for AppCompat's ToolbarWidgetWrapper: its toolbar. */
    public static class ToolbarDecor {
        public Toolbar toolbar;
    }
}
