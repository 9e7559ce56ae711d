// Stand-in for a AppCompat internal under an invented name (library code that no job runs): plainest compiling form.
package actionmode;

public interface ActionModeCallback {
}
