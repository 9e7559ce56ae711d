// Stand-in for an AppCompat internal under an invented name (library code that no job runs): plainest compiling form.
package collection;

import java.util.HashMap;

public class SimpleMap {
    private final HashMap<Object, Object> map = new HashMap<>();

    public Object get(Object key) {
        return map.get(key);
    }

    public Object put(Object key, Object value) {
        return map.put(key, value);
    }
}
