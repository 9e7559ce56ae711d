// Stand-in for a CameraX internal under an invented name (library code that no job runs): plainest compiling form.
package encoderprofiles;

import android.util.Range;

public final class EncoderProfiles {
    public static final Range fallbackRange = new Range<>(1, Integer.MAX_VALUE);
}
