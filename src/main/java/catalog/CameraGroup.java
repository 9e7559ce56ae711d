/*
 * Holds a brand name with a raw list that callers fill with CameraModel items after construction
 * and must cast when reading.
 */
package catalog;

import java.util.ArrayList;

/**
 * One brand of the brand catalog: its name and its models (CameraModel), in file order.
 */
public final class CameraGroup {
    public final String name;
    public final ArrayList models = new ArrayList();

    public CameraGroup(String name) {
        this.name = name;
    }
}
