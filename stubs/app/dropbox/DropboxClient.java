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

    /** Authorization codes the sign-in page has shown, by code: the app key they were issued for. */
    public static final java.util.HashMap<String, String> codes = new java.util.HashMap<>();
    /** Access tokens issued, by token: the app key. */
    public static final java.util.HashMap<String, String> tokens = new java.util.HashMap<>();

    /** The user signs in on the Dropbox page opened for the app key, which shows a one-time code. */
    public static synchronized String signIn(String appKey) {
        String code = java.util.UUID.randomUUID().toString().replace("-", "");
        codes.put(code, appKey);
        return code;
    }

    /**
     * Answers POST /oauth2/token: an authorization_code grant for a shown code, with the app's
     * Basic key, gets new tokens once; anything else gets 400 invalid_grant. Returns status and body.
     */
    public static synchronized Object[] token(java.util.Map<String, String> form, String authorization) {
        String key = null;
        if (authorization != null && authorization.startsWith("Basic ")) {
            String pair = new String(android.util.Base64.decode(authorization.substring(6), android.util.Base64.NO_WRAP),
                    java.nio.charset.StandardCharsets.UTF_8);
            key = pair.substring(0, Math.max(0, pair.indexOf(':')));
        }
        String code = form.get("code");
        // Only a Basic header carries the app key here, and only the authorization_code grant is
        // accepted; the Dropbox endpoint also takes client_id in the form and refresh_token
        // grants.
        if (!"authorization_code".equals(form.get("grant_type")) || code == null || key == null || !key.equals(codes.get(code))) {
            return new Object[] {400, "{\"error\": \"invalid_grant\", \"error_description\": \"code doesn't exist or has expired\"}"};
        }
        codes.remove(code);
        String access = "sl." + java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, key);
        return new Object[] {200, "{\"access_token\": \"" + access + "\", \"token_type\": \"bearer\", \"refresh_token\": \""
                + java.util.UUID.randomUUID().toString().replace("-", "") + "\", \"account_id\": \"dbid:" + Math.abs(key.hashCode()) + "\"}"};
    }

    /** Stores a file's path and size, as an upload does. */
    public static synchronized void put(String path, long size) {
        files.put(path, size);
    }

    /** Answers 2/files/list_folder and 2/files/list_folder/continue; a listing has no more pages. */
    public synchronized Object rpcRequest(String host, String route, Object arg, Object requestCodec, Object responseCodec)
            throws ApiErrorException {
        // Every continue call fails as an expired cursor, whereas Dropbox pages on with a valid
        // cursor.
        if (route.endsWith("/continue")) {
            throw new ApiErrorException(new FolderContinueError(((FolderContinueRequest) arg).cursor), "cursor expired");
        }
        String folder = ((FolderListRequest) arg).path;
        String prefix = folder.isEmpty() || folder.endsWith("/") ? folder : folder + "/";
        List<String> entries = new ArrayList<>();
        boolean found = folder.isEmpty();
        // Matching is case-sensitive and yields only file paths, skipping nested files without
        // giving folder entries, unlike Dropbox, which ignores case and lists subfolders.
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
