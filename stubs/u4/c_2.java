// Stand-in for OkHttp's Exchange.RequestBodySink (R8 name c_2; only the call-server interceptor kind).
package u4;

public final class c_2 extends D4.u_2 {
    public final e_2 exchange;
    public final D4.u_2 delegate;
    public final long contentLength;

    public c_2(e_2 exchange, D4.u_2 delegate, long contentLength) {
        this.exchange = exchange;
        this.delegate = delegate;
        this.contentLength = contentLength;
    }
}
