// Stand-in for OkHttp's OkHttpClient.Builder (R8 name s_2): interceptors, authenticator and timeouts in ms.
package q4;

import java.util.ArrayList;
import java.util.List;

public final class s_2 {
    public final List c = new ArrayList();
    public http.Authenticator g;
    // Connect, read and write timeouts in milliseconds; 0 means none.
    public long r = 10000L;
    public long t = 10000L;
    public long u = 10000L;
}
