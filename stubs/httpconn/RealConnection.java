// Stand-in for OkHttp's internal RealConnection (library internal): its calls and socket.
package httpconn;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class RealConnection {
    public final List calls = new ArrayList();
    public boolean noNewExchanges;
    public Socket socket;
}
