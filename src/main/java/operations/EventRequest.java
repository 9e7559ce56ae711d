/*
 * Holds only its session for a later reset; type 6 is one of the types OnvifClient sends to the
 * media service address when no URL is given.
 */
package operations;

import request.RequestData;

/** The ONVIF pull-messages request (type 6) of a pull-point session. */
public class EventRequest implements RequestData {
    /** The pull-point session the request belongs to. */
    public interface Session {
        void reset();
    }

    public final Session session;

    public EventRequest(Session session) {
        this.session = session;
    }

    @Override
    public int getType() {
        return 6;
    }
}
