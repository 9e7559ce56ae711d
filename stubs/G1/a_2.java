// Stand-in for OkHttp's byte-array RequestBody (R8 name a_2): the bytes (f), their count (c) and the content type.
package G1;

public class a_2 extends http.HttpResult {
    public final Object f;
    public final int c;
    public final q4.r_2 contentType;

    public a_2(byte[] bytes, q4.r_2 contentType) {
        this.f = bytes;
        this.c = bytes.length;
        this.contentType = contentType;
    }
}
