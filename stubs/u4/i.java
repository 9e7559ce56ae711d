// Stand-in for OkHttp's RealCall (R8 name i): f() executes the request through the real OkHttp client.
package u4;

import java.io.IOException;

public final class i {
    public final q4.t_2 client;
    public final q4.v_2 request;

    public i(q4.t_2 client, q4.v_2 request) {
        this.client = client;
        this.request = request;
    }

    public q4.x f() throws IOException {
        return new q4.x(client.client.newCall(request.toOkHttp()).execute());
    }

    // Sends the request on OkHttp's threads; the reply or the failure goes to the callback.
    public void enqueue(http.Callback callback) {
        client.client.newCall(request.toOkHttp()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onRequestFailed(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    callback.onResponse(new http.Response(response));
                } finally {
                    // The response is closed once the callback returns, unlike OkHttp, where the
                    // callback owns it and must close it.
                    response.close();
                }
            }
        });
    }

    // Releases the exchange (call-server interceptor kind only).
    public void i(e_2 exchange, boolean requestDone, boolean responseDone, IOException e) {
    }
}
