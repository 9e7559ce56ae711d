// Stand-in for CameraX internals (not rebuilt; no job runs them): the preview transform.
package app.preview;

import android.graphics.Rect;

public class PreviewTransform {
    public Rect viewportRect;
}
