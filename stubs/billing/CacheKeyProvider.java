// Stand-in for okhttp-digest's cache key provider (library, invented name): proxy or request keys.
package billing;

import http.HttpRequest;

import java.net.Proxy;

public class CacheKeyProvider {
    public final int kind;

    public CacheKeyProvider(int kind) {
        this.kind = kind;
    }

    public boolean isProxy() {
        return kind != 0;
    }

    public String keyForProxy(Proxy proxy) {
        return String.valueOf(proxy.address());
    }

    public String keyForRequest(HttpRequest request) {
        return String.valueOf(request);
    }
}
