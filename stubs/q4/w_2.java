// Stand-in for OkHttp's Response.Builder (R8 name w_2; only the call-server interceptor kind uses it).
package q4;

public final class w_2 {
    public v_2 a;
    public Object e;
    public Object g;
    public long k;
    public long l;
    public int code;

    public x a() {
        return new x(code, a, g instanceof A_2 ? (A_2) g : null);
    }
}
