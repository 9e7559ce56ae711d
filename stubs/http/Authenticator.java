// Stand-in for OkHttp's Authenticator under an invented name: answers a 401 with a request that carries credentials, or null.
package http;

import java.io.IOException;

public interface Authenticator {
    HttpRequest authenticate(Route route, Response response) throws IOException;
}
