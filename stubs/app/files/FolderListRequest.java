// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the list_folder arguments.
package app.files;

public final class FolderListRequest {
    public final String path;
    public final boolean recursive;
    public final Long limit;

    public FolderListRequest(String path, boolean recursive, boolean includeMediaInfo, boolean includeDeleted,
            boolean includeHasExplicitSharedMembers, boolean includeMountedFolders, Long limit, Object sharedLink,
            Object includePropertyGroups, boolean includeNonDownloadableFiles) {
        // Only three arguments are kept; Dropbox's ListFolderArg keeps all.
        this.path = path;
        this.recursive = recursive;
        this.limit = limit;
    }
}
