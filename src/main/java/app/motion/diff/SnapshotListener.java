/*
 * Callback that receives decoded snapshot bitmaps with their panel request, plus a completion
 * signal.
 */
package app.motion.diff;

import android.graphics.Bitmap;

public interface SnapshotListener {

  void onBitmap(MonitorPanel req, Bitmap result);

  void onDone();
}
