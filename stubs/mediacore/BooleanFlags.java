// Stand-in for Media3's FlagSet (library internal, invented name).
package mediacore;

import android.util.SparseBooleanArray;

public class BooleanFlags {
    public final SparseBooleanArray flags;

    public BooleanFlags(SparseBooleanArray flags) {
        this.flags = flags;
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }
}
