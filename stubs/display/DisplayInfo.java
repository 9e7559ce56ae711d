// Stand-in for a CameraX internal under an invented name (library code that no job runs): plainest compiling form.
package display;

import android.util.Size;

public final class DisplayInfo {
    public static final Size size = new Size(720, 480);
}
