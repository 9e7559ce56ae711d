// Stand-in for okhttp-digest's Credentials under an invented name: hands on to the served okhttp-digest.
package login;

public class LoginCredentials extends com.burgstaller.okhttp.digest.Credentials {

    public LoginCredentials(String user, String password) {
        super(user, password);
    }
}
