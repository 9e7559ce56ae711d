// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the access and refresh tokens of the linked account.
package app.auth;

public class ClientCredentials {
    public final String accessToken;
    public final String refreshToken;
    public final long expiresAt;

    public ClientCredentials(String accessToken, String refreshToken, long expiresAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresAt = expiresAt;
    }
}
