// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the error serializers of the file routes.
package app.storage;

public class ErrorSerializer {
    public static final ErrorSerializer DOWNLOAD = new ErrorSerializer();
}
