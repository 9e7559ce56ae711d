// Stand-in for appcompat ToolbarActionBar internals under an invented name; no app job runs them: plainest compiling form.
package actionbar;

public interface PanelCallback {
    default boolean onCreatePanelMenu(int a0, android.view.Menu a1) {
        return false;
    }
    default boolean onPreparePanel(int a0, android.view.View a1, android.view.Menu a2) {
        return false;
    }
}
