// Stand-in for an AppCompat internal under an invented name (library code that no job runs): plainest compiling form.
package actionmode;

public abstract class ActionModeWrapper extends android.view.ActionMode {
}
