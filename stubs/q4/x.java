// Stand-in for OkHttp's Response (R8 name x): code (f), request (b), body (j); hands on to okhttp3.Response.
package q4;

public final class x {
    public final okhttp3.Response raw;
    public final int f;
    public final v_2 b;
    public final A_2 j;

    public x(okhttp3.Response response) {
        this.raw = response;
        this.f = response.code();
        this.b = new v_2(response.request());
        this.j = response.body() != null ? new A_2(response.body()) : null;
    }

    public x(int code, v_2 request, A_2 body) {
        this.raw = null;
        this.f = code;
        this.b = request;
        this.j = body;
    }

    /**
     * A response built from a code, request and body keeps no headers here, so this gives null,
     * unlike OkHttp.
     */
    public static String b(String name, x response) {
        return response.raw != null ? response.raw.header(name) : null;
    }

    public boolean c() {
        return f >= 200 && f < 300;
    }

    public w_2 d() {
        w_2 builder = new w_2();
        builder.a = b;
        builder.code = f;
        builder.g = j;
        return builder;
    }

    public void close() {
        if (raw != null) {
            raw.close();
        }
    }
}
