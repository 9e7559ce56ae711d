// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the request serializers.
package app.files;

public final class RequestCodecs {
    public static final Object LIST_REQUEST = "ListFolderArg";
    public static final Object CONTINUE_REQUEST = "ListFolderContinueArg";
}
