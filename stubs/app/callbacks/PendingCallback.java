// Stand-in for a library-internal deliver-once callback (library not identifiable).
package app.callbacks;

import java.util.HashSet;

public class PendingCallback {
    public boolean done;
    public ResultHandler handler;
    public Object value;
    public Owner owner;

    public static class Owner {
        public final HashSet pendingCallbacks = new HashSet();
    }
}
