// Stand-in for OkHttp's ExchangeCodec (R8 name c_2; only the call-server interceptor kind).
package v4;

public interface c_2 {
    void e(q4.v_2 request) throws java.io.IOException;

    void h() throws java.io.IOException;

    D4.u_2 a(q4.v_2 request, long contentLength);

    u4.k_2 g();

    void c() throws java.io.IOException;
}
