// Stand-in for OkHttp's Exchange (R8 name e_2; only the call-server interceptor kind, which no app job runs).
package u4;

import java.io.IOException;

public final class e_2 {
    public boolean a;
    public Object b;
    public Object d;
    public Object e;

    public void d(IOException error) {
    }

    public q4.w_2 c(boolean expectContinue) {
        return null;
    }

    public Object b(q4.x response) {
        return response.j;
    }
}
