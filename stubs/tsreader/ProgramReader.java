// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package tsreader;

import android.util.SparseArray;
import android.util.SparseIntArray;

import bits.BitReader;
import tsextractor.SectionState;

public class ProgramReader {
    public SectionState extractor;
    public BitReader scratch;
    public SparseArray readers;
    public SparseIntArray pids;
    public int pid;
}
