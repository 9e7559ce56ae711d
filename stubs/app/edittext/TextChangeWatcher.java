// Stand-in for a emoji2 internal type under an invented name: plainest compiling form.
package app.edittext;

public class TextChangeWatcher {
    public TextChangeWatcher() {
    }
    public TextChangeWatcher(android.widget.EditText p0) {
    }
}
