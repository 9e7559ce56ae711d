// Stand-in for a Dropbox Core SDK internal type under an invented name: plainest compiling form.
package app.http;

public class Header {
    public Header() {
    }
    public Header(String p0, String p1) {
    }
}
