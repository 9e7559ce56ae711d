// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package drm;

public class DrmRequestException extends java.io.IOException {
    public DrmRequestException(datasource.RequestSpec a0, android.net.Uri a1, com.google.common.collect.ImmutableMap a2, long a3, java.lang.Throwable a4) {
    }
}
