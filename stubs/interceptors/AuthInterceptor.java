// Stand-in for the okhttp-digest authenticator under an invented name: answers a 401 with HTTP Digest or Basic credentials.
package interceptors;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import credentials.BasicCredentials;
import http.Authenticator;
import http.HttpRequest;
import http.Response;
import http.Route;

public final class AuthInterceptor implements Authenticator {
    public final BasicCredentials credentials;
    public int nonceCount;

    public AuthInterceptor(BasicCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public HttpRequest authenticate(Route route, Response response) {
        okhttp3.Response raw = response.raw;
        // One answer per challenge: a second 401 means the credentials are wrong.
        if (raw.priorResponse() != null && raw.priorResponse().code() == 401) {
            return null;
        }
        okhttp3.Request request = raw.request();
        String user = credentials.user != null ? credentials.user : "";
        String password = credentials.password != null ? credentials.password : "";
        String authorization = null;
        for (String challenge : raw.headers("WWW-Authenticate")) {
            String lower = challenge.toLowerCase(Locale.US);
            if (lower.startsWith("digest")) {
                authorization = digest(challenge, request.method(), request.url().encodedPath()
                        + (request.url().encodedQuery() != null ? "?" + request.url().encodedQuery() : ""), user, password);
                break;
            }
            if (lower.startsWith("basic")) {
                authorization = okhttp3.Credentials.basic(user, password);
            }
        }
        if (authorization == null) {
            return null;
        }
        return new HttpRequest(request.newBuilder().header("Authorization", authorization).build());
    }

    public String digest(String challenge, String method, String uri, String user, String password) {
        Map<String, String> params = new HashMap<>();
        Matcher matcher = Pattern.compile("(\\w+)=(\"([^\"]*)\"|([^,\\s]*))").matcher(challenge.substring(6));
        while (matcher.find()) {
            params.put(matcher.group(1).toLowerCase(Locale.US), matcher.group(3) != null ? matcher.group(3) : matcher.group(4));
        }
        String realm = params.containsKey("realm") ? params.get("realm") : "";
        String nonce = params.containsKey("nonce") ? params.get("nonce") : "";
        String qop = params.get("qop");
        String ha1 = md5(user + ":" + realm + ":" + password);
        String ha2 = md5(method + ":" + uri);
        StringBuilder header = new StringBuilder("Digest username=\"").append(user).append("\", realm=\"").append(realm)
                .append("\", nonce=\"").append(nonce).append("\", uri=\"").append(uri).append("\"");
        if (qop != null) {
            byte[] random = new byte[8];
            new SecureRandom().nextBytes(random);
            String cnonce = hex(random);
            String nc = String.format(Locale.US, "%08x", ++nonceCount);
            header.append(", qop=auth, nc=").append(nc).append(", cnonce=\"").append(cnonce).append("\", response=\"")
                    .append(md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":auth:" + ha2)).append("\"");
        } else {
            header.append(", response=\"").append(md5(ha1 + ":" + nonce + ":" + ha2)).append("\"");
        }
        if (params.containsKey("opaque")) {
            header.append(", opaque=\"").append(params.get("opaque")).append("\"");
        }
        header.append(", algorithm=MD5");
        return header.toString();
    }

    public static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return builder.toString();
    }
}
