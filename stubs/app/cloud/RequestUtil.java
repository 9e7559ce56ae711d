// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.cloud;

public class RequestUtil {
    public <R> R buildUrl(String p0, String p1) {
        return null;
    }
    public <R> R addStandardHeaders(java.util.ArrayList p0, app.config.PtzParams p1) {
        return null;
    }
}
