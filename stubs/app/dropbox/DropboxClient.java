// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): an RPC client over an in-memory file store.
package app.dropbox;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.api.ApiErrorException;
import app.files.FolderContinueError;
import app.files.FolderContinueRequest;
import app.files.FolderListError;
import app.files.FolderListRequest;
import app.files.FolderListing;

public class DropboxClient {
    /** The files the store holds: path to size. */
    public static final TreeMap<String, Long> files = new TreeMap<>();
    public final String accessToken;

    public DropboxClient(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Stores a file's path and size, as an upload does. */
    public static synchronized void put(String path, long size) {
        files.put(path, size);
    }

    /** Answers 2/files/list_folder and 2/files/list_folder/continue; a listing has no more pages. */
    public synchronized Object rpcRequest(String host, String route, Object arg, Object requestCodec, Object responseCodec)
            throws ApiErrorException {
        if (route.endsWith("/continue")) {
            throw new ApiErrorException(new FolderContinueError(((FolderContinueRequest) arg).cursor), "cursor expired");
        }
        String folder = ((FolderListRequest) arg).path;
        String prefix = folder.isEmpty() || folder.endsWith("/") ? folder : folder + "/";
        List<String> entries = new ArrayList<>();
        boolean found = folder.isEmpty();
        for (String path : files.keySet()) {
            if (path.startsWith(prefix)) {
                found = true;
                if (((FolderListRequest) arg).recursive || path.indexOf('/', prefix.length()) < 0) {
                    entries.add(path);
                }
            }
        }
        if (!found) {
            throw new ApiErrorException(new FolderListError(folder), "path/not_found");
        }
        return new FolderListing(entries, "", false);
    }
}
