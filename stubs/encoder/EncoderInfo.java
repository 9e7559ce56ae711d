// Stand-in for a CameraX internal under an invented name (library code that no job runs): plainest compiling form.
package encoder;

import android.util.Range;

public class EncoderInfo {
    public Range getBitrateRange() {
        return new Range<>(1, Integer.MAX_VALUE);
    }
}
