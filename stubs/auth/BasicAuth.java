// Stand-in for OkHttp's Credentials.basic under an invented name.
package auth;

public final class BasicAuth {
    private BasicAuth() {
    }

    public static String header(String user, String password) {
        return okhttp3.Credentials.basic(user != null ? user : "", password != null ? password : "");
    }
}
