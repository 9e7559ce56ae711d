// Stand-in for OkHttp's RealCall under an invented name: enqueues the request on the served OkHttp client.
package app.connection;

import java.io.IOException;

import okhttp3.Call;

public final class HttpCall {
    public final q4.t_2 client;
    public final q4.v_2 request;

    public HttpCall(q4.t_2 client, q4.v_2 request) {
        this.client = client;
        this.request = request;
    }

    /**
     * Each enqueue builds a new OkHttp call, so repeating it is not rejected as in RealCall.
     */
    public void enqueue(http.Callback callback) {
        client.client.newCall(request.toOkHttp()).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                callback.onResponse(new http.Response(response));
            }

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onRequestFailed(e);
            }
        });
    }
}
