// Stand-in for appcompat ToolbarActionBar internals under an invented name; no app job runs them: plainest compiling form.
package actionbar;

public class PanelHost {
    public static actionbar.PanelCallback callback;
    public static android.view.Menu getMenu() {
        return null;
    }
}
