// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the argument serializers of the file routes.
package app.storage;

public class FileSerializer {
    public static final FileSerializer UPLOAD = new FileSerializer();
    public static final FileSerializer DOWNLOAD = new FileSerializer();
}
