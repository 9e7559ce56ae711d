// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package drm;

import android.os.Handler;

public class Task {
    public ProvisionRequest provisionRequest;
    public MediaDrmHandle mediaDrm;
    public Handler handler;

    public void onError(int code, Exception e) {
    }

    /** The session's media DRM. */
    public interface MediaDrmHandle {
        ProvisionRequest getProvisionRequest();
    }
}
