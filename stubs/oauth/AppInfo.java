// Stand-in for the Dropbox SDK's DbxAppInfo (library code): the app key and secret and the Dropbox hosts.
package oauth;

public class AppInfo {
    public final String key;
    public final String secret;
    public final Host host = new Host();

    public AppInfo(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }

    /** The Dropbox API host. */
    public static final class Host {
        public String api = "api.dropboxapi.com";
    }
}
