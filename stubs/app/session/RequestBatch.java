// Stand-in for a CameraX capture request batch (library internal).
package app.session;

import java.util.ArrayList;
import java.util.List;

public class RequestBatch {
    public final Object lock = new Object();
    public final ArrayList pending = new ArrayList();

    public void submit(List requests) {
    }
}
