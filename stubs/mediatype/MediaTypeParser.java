// Stand-in for OkHttp's MediaType.get under an invented name.
package mediatype;

public final class MediaTypeParser {
    private MediaTypeParser() {
    }

    public static q4.r_2 parse(String type) {
        return new q4.r_2(okhttp3.MediaType.get(type));
    }
}
