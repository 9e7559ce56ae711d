// Stand-in for the okhttp-digest Credentials under an invented name: a user name and password.
package credentials;

public final class BasicCredentials {
    public final String user;
    public final String password;

    public BasicCredentials(String user, String password) {
        this.user = user;
        this.password = password;
    }
}
