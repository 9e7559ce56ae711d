// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the list_folder/continue arguments.
package app.files;

public final class FolderContinueRequest {
    public final String cursor;

    public FolderContinueRequest(String cursor) {
        this.cursor = cursor;
    }
}
