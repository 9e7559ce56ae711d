// Stand-in for the Dropbox SDK and service (a HOST, not rebuilt): the raw client: auth headers, JSON arguments and downloads from the in-memory file store.
package app.client;

import app.auth.ClientCredentials;
import app.cloud.Downloader;
import app.config.PtzParams;
import app.dropbox.DropboxClient;
import app.http.Header;
import app.storage.DownloadArg;
import app.storage.DownloadError;
import app.storage.DropboxUploadArgs;

import java.util.ArrayList;
import java.util.HashMap;

import oauth.DropboxApiException;

import org.json.JSONObject;

public class ApiClient extends DropboxClient {
    /** File contents of the in-memory service, by path. */
    public static final HashMap<String, byte[]> contents = new HashMap<>();

    public final PtzParams config;
    public final ClientCredentials credentials;

    public ApiClient(PtzParams config, ClientCredentials credentials) {
        super(credentials != null ? credentials.accessToken : null);
        this.config = config;
        this.credentials = credentials;
    }

    /** Checks that the account is linked. */
    public void prepare() {
        if (credentials == null || credentials.accessToken == null || credentials.accessToken.isEmpty()) {
            throw new IllegalStateException("No Dropbox access token");
        }
    }

    public void addAuthHeaders(ArrayList headers) {
        headers.add(new Header("Authorization", "Bearer " + credentials.accessToken));
    }

    /** The JSON argument of a request. */
    public static String serialize(Object serializer, Object arg) {
        try {
            JSONObject json = new JSONObject();
            if (arg instanceof DropboxUploadArgs) {
                json.put("path", ((DropboxUploadArgs) arg).path);
                json.put("mode", "add");
                json.put("autorename", ((DropboxUploadArgs) arg).autorename);
            } else if (arg instanceof DownloadArg) {
                json.put("path", ((DownloadArg) arg).path);
            }
            return json.toString();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A download of the stored file; an unknown path fails with path/not_found. */
    public Downloader download(String host, DownloadArg arg) throws DropboxApiException {
        prepare();
        byte[] data;
        synchronized (DropboxClient.class) {
            // The lookup is exact and case-sensitive, while Dropbox resolves paths without regard
            // to case.
            data = contents.get(arg.path);
        }
        if (data == null) {
            throw new DropboxApiException(new DownloadError("path/not_found"), null, null);
        }
        return new Downloader(data);
    }
}
