// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): an HTTP header.
package app.http;

public class Header {
    public final String key;
    public final String value;

    public Header(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
