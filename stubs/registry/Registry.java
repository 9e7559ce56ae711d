// Stand-in for a CameraX observable registry (library internal, invented name): keeps its observers with their executors.
package registry;

import java.util.LinkedHashMap;
import java.util.Map;

public class Registry {
    public static final Registry instance = new Registry();
    public final Registry observers = this;
    public final Map entries = new LinkedHashMap();

    public synchronized void addObserver(Object executor, Object observer) {
        entries.put(observer, executor);
    }
}
