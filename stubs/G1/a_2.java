// Stand-in for the class R8 named a_2: OkHttp's byte-array RequestBody (bytes f, count c, content type) and the RTSP response (status c, headers d, body f).
package G1;

public class a_2 extends http.HttpResult {
    public final Object f;
    public final int c;
    public final q4.r_2 contentType;
    public Object d;

    public a_2(byte[] bytes, q4.r_2 contentType) {
        this.f = bytes;
        this.c = bytes.length;
        this.contentType = contentType;
    }
}
