// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package oauth;

public class DropboxRequests {
    public static <R> R startPost(ptz.PtzParams p0, String p1, String p2, byte[] p3, java.util.ArrayList p4) {
        return null;
    }
    public static RuntimeException unexpectedResponse(http.HttpResponse p0) {
        return new IllegalStateException("unexpected response");
    }
    public static <R> R getHeader(http.HttpResponse p0, String p1) {
        return null;
    }
    public static <R> R toParamArray(java.util.Map p0) {
        return null;
    }
}
