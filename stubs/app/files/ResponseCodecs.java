// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the response serializers.
package app.files;

public final class ResponseCodecs {
    public static final Object LIST_RESPONSE = "ListFolderResult";
    public static final Object CONTINUE_RESPONSE = "ListFolderResult";
}
