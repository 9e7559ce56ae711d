// Stand-in for appcompat ToolbarActionBar internals under an invented name; no app job runs them: plainest compiling form.
package actionbar;

public interface PanelCallback {
    default Object onCreatePanelMenu(int a0, android.view.Menu a1) {
        return null;
    }
    default Object onPreparePanel(int a0, Object a1, android.view.Menu a2) {
        return null;
    }
}
