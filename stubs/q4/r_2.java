// Stand-in for OkHttp's MediaType (R8 name r_2): hands on to okhttp3.MediaType.
package q4;

public final class r_2 {
    // A media type token, as OkHttp matches it.
    public static final java.util.regex.Pattern TOKEN = java.util.regex.Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    public final okhttp3.MediaType type;

    public r_2(okhttp3.MediaType type) {
        this.type = type;
    }
}
