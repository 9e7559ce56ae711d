// Stand-in for OkHttp's OkHttpClient (R8 name t_2): builds a real okhttp3.OkHttpClient from the builder.
package q4;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class t_2 {
    public final okhttp3.OkHttpClient client;
    public final Dispatcher b;

    public t_2(s_2 builder) {
        okhttp3.OkHttpClient.Builder real = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(builder.r, TimeUnit.MILLISECONDS)
                .readTimeout(builder.t, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.u, TimeUnit.MILLISECONDS);
        for (Object each : builder.c) {
            q_2 interceptor = (q_2) each;
            real.addInterceptor(chain -> interceptor.a(new v4.e_2(chain, new v_2(chain.request()))).raw);
        }
        http.Authenticator authenticator = builder.g;
        if (authenticator != null) {
            real.authenticator((route, response) -> {
                // The route OkHttp supplies is not passed on; the authenticator always gets an
                // empty Route here.
                http.HttpRequest request = authenticator.authenticate(new http.Route(), new http.Response(response));
                return request != null ? request.toOkHttp() : null;
            });
        }
        this.client = real.build();
        this.b = new Dispatcher(client.dispatcher());
    }

    // OkHttp's Dispatcher: e() is its executor service.
    public static final class Dispatcher {
        public final okhttp3.Dispatcher dispatcher;

        public Dispatcher(okhttp3.Dispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        public ExecutorService e() {
            return dispatcher.executorService();
        }
    }
}
