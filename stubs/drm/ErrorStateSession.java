// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package drm;

public class ErrorStateSession implements DrmSession {
    public ErrorStateSession(drm.DrmSessionException a0) {
    }
}
