// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package tsextractor;

import android.util.SparseArray;

public class SectionState {
    public final SparseArray sections = new SparseArray();
    public int sectionCount;
    public int mode;
}
