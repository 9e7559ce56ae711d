// Stand-in for OkHttp's RealInterceptorChain (R8 name e_2): the request (e) and proceed (b) through the real chain.
package v4;

import java.io.IOException;

public final class e_2 {
    public final okhttp3.Interceptor.Chain chain;
    public final u4.e_2 d;
    public final q4.v_2 e;

    public e_2(okhttp3.Interceptor.Chain chain, q4.v_2 request) {
        this.chain = chain;
        this.d = null;
        this.e = request;
    }

    public q4.x b(q4.v_2 request) throws IOException {
        return new q4.x(chain.proceed(request.toOkHttp()));
    }
}
