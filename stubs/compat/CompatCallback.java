// Stand-in for an AppCompat internal under an invented name (library code that no job runs): plainest compiling form.
package compat;

public interface CompatCallback {
    void onSupportActionModeFinished(Object mode);
}
