// Stand-in for okhttp-digest's DigestAuthenticator under an invented name: answers a 401 digest challenge through the served okhttp-digest.
package security;

import java.io.IOException;

import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;

import http.HttpRequest;
import http.Response;
import http.Route;

public class CameraAuthenticator implements http.Authenticator {
    public final DigestAuthenticator digest;

    public CameraAuthenticator(Credentials credentials) {
        this.digest = new DigestAuthenticator(credentials);
    }

    @Override
    public HttpRequest authenticate(Route route, Response response) throws IOException {
        okhttp3.Request request = digest.authenticate(null, response.raw);
        return request != null ? new HttpRequest(request) : null;
    }
}
