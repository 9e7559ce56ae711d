// Stand-in for an okhttp-digest authenticator (library, invented name).
package auth;

import http.HttpRequest;
import http.Response;
import http.Route;

import java.io.IOException;

public interface RequestAuthenticator {
    HttpRequest authenticate(Route route, Response response) throws IOException;
}
