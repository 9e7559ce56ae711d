// Stand-in for OkHttp's Route under an invented name (connection internals; no app job).
package http;

import java.net.Proxy;

public final class Route {
    public Address address;
    public Proxy proxy;
}
