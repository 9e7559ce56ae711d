// Stand-in for CameraX's Quirks (library internal, invented name): the quirks of one class.
package core;

import java.util.ArrayList;

public interface Quirks {
    ArrayList getAll(Class type);
}
