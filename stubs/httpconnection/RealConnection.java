// Stand-in for OkHttp's RealConnection under an invented name (connection-pool internals; no app job).
package httpconnection;

import java.util.ArrayList;
import java.util.List;

import http.Address;
import http.Route;

public final class RealConnection {
    public Object http2Connection;
    public final ArrayList calls = new ArrayList();
    public Route route;
    public boolean noNewExchanges;
    public long idleAtNs;

    public boolean isEligible(Address address, List routes) {
        return !noNewExchanges && route != null && route.address == address;
    }
}
