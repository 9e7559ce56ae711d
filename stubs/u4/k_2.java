// Stand-in for OkHttp's RealConnection (R8 name k_2; only the call-server interceptor kind).
package u4;

public final class k_2 {
    public Object e;
    public Object g;
    public boolean noNewExchanges;

    public void l() {
        noNewExchanges = true;
    }
}
