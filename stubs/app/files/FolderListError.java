// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): a list_folder error.
package app.files;

public final class FolderListError {
    public final String path;

    public FolderListError(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "path/not_found " + path;
    }
}
