// Stand-in for the callback of a snapshot request (invented name): the failure or the response.
package http;

import java.io.IOException;

public interface ResponseCallback {
    void onError(IOException error);

    void loadSnapshot(HttpResult result);
}
