// Stand-in for androidx ProfileInstaller internals under an invented name; no app job runs them: plainest compiling form.
package profile;

public interface DiagnosticsCallback {
    void onCompressedProfile();
}
