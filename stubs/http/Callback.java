// Stand-in for OkHttp's Callback under an invented name: hears the reply of an enqueued call.
package http;

import java.io.IOException;

public interface Callback {
    void onResponse(Response response) throws IOException;

    void onRequestFailed(IOException e);
}
