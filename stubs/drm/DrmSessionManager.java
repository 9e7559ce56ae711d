// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package drm;

import android.os.Looper;
import drm.DrmSession;
import drm.SessionEventDispatcher;
import drm.SessionReference;
import media.Format;
import player.PlayerId;

public interface DrmSessionManager {
    void prepare();
    DrmSession createSampleStream(SessionEventDispatcher dispatcher, Format format);
    int getCryptoType(Format format);
    void attachLooper(Looper looper, PlayerId playerId);
    SessionReference getRendererSupport(SessionEventDispatcher dispatcher, Format format);
    void release();
}
