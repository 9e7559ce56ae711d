// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): a list_folder/continue error.
package app.files;

public final class FolderContinueError {
    public final String cursor;

    public FolderContinueError(String cursor) {
        this.cursor = cursor;
    }

    @Override
    public String toString() {
        return "reset " + cursor;
    }
}
