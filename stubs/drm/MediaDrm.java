// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package drm;

import android.media.MediaDrmException;
import drm.KeyRequest;
import drm.ProvisionRequest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import player.PlayerId;

public interface MediaDrm {
    byte[] computeSignature(byte[] data, byte[] response);
    void releaseSession(byte[] data);
    KeyRequest createKeyRequest(byte[] data, List list, int keyType, HashMap parameters);
    boolean restoreKeys(String name, byte[] data);
    Map getKeyStatus(byte[] data);
    void onKeyResponse(byte[] data, PlayerId playerId);
    ProvisionRequest getState();
    byte[] openSession() throws MediaDrmException;
    void setSessionKeys(byte[] data, byte[] response);
    void closeSession(byte[] data);
}
