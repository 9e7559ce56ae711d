// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the SDK's shared session marker.
package app.cloud;

public class DropboxSession {
    public static final DropboxSession INSTANCE = new DropboxSession();
}
