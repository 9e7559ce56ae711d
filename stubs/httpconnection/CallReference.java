// Stand-in for OkHttp's RealCall.CallReference under an invented name (connection-pool internals; no app job).
package httpconnection;

import java.lang.ref.WeakReference;

public final class CallReference extends WeakReference {
    public final Object callStackTrace;

    public CallReference(Object referent, Object callStackTrace) {
        super(referent);
        this.callStackTrace = callStackTrace;
    }
}
