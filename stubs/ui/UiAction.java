// Stand-in for a library type under an invented name (library internal): plainest compiling form.
package ui;

public class UiAction {
}
