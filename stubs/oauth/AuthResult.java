// Stand-in for the Dropbox SDK's DbxAuthFinish (library code): the tokens of a finished authorization.
package oauth;

public class AuthResult {
    public final String accessToken;
    public final String refreshToken;
    public final String accountId;

    public AuthResult(String accessToken, String refreshToken, String accountId) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.accountId = accountId;
    }
}
