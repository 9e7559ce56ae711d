// Stand-in for the okhttp-digest authenticator under an invented name: answers a 401 through the served okhttp-digest (Digest, else Basic).
package interceptors;

import java.io.IOException;

import com.burgstaller.okhttp.DispatchingAuthenticator;
import com.burgstaller.okhttp.basic.BasicAuthenticator;
import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;

import credentials.BasicCredentials;
import http.Authenticator;
import http.HttpRequest;
import http.Response;
import http.Route;

public final class AuthInterceptor implements Authenticator {
    public final BasicCredentials credentials;
    public final DispatchingAuthenticator authenticator;

    public AuthInterceptor(BasicCredentials credentials) {
        this.credentials = credentials;
        Credentials login = new Credentials(credentials.user != null ? credentials.user : "",
                credentials.password != null ? credentials.password : "");
        this.authenticator = new DispatchingAuthenticator.Builder()
                .with("digest", new DigestAuthenticator(login))
                .with("basic", new BasicAuthenticator(login))
                .build();
    }

    @Override
    public HttpRequest authenticate(Route route, Response response) throws IOException {
        // A second 401 means the credentials are wrong.
        if (response.raw.priorResponse() != null && response.raw.priorResponse().code() == 401) {
            return null;
        }
        okhttp3.Request request = authenticator.authenticate(null, response.raw);
        return request != null ? new HttpRequest(request) : null;
    }
}
