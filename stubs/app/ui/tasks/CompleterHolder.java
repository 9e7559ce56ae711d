// Stand-in for CameraX/Guava futures internals under an invented name; no app job runs them: plainest compiling form.
package app.ui.tasks;

public class CompleterHolder {
    public static actionbar.PanelCallback callback;
    public static Object completer;
}
