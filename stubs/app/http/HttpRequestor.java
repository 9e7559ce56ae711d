// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.http;

public class HttpRequestor {
    public <R> R openConnection(String p0, java.util.ArrayList p1, boolean p2) {
        return null;
    }
}
