/*
 * Shows a camera on the TV scroll activity. Mode 0 shows the current index as it is; any other
 * mode first advances currentIndex, wrapping around at the end.
 */
package dorlador.internal;

import discovery.AppComponents;
import discovery.ErrorLogger;

import app.camera2.CameraConfig2;

import com.jaldario.ap.dorlador.tv.ScrollActivityTv;

public final class ScrollNextTask implements Runnable {
   public final int mode;
   public final ScrollActivityTv activity;
   public final CameraConfig2 cameraConfig;

   public ScrollNextTask(ScrollActivityTv activity, CameraConfig2 cameraConfig, int mode) {
      this.mode = mode;
      this.activity = activity;
      this.cameraConfig = cameraConfig;
   }

   @Override
   public final void run() {
      final CameraConfig2 config = this.cameraConfig;
      final ScrollActivityTv tv = this.activity;
      switch (this.mode) {
         case 0:
            int count = ScrollActivityTv.instanceCount;
            // Mode 0 has no try block, so an exception here goes to the caller instead of the log.
            tv.showCamera(config);
            break;
         default:
            try {
               count = ScrollActivityTv.instanceCount;
               tv.getClass();
               // advance to the next camera, wrapping around at the end of the list
               if (AppComponents.get(tv).getCameraList().cameras.size() > tv.currentIndex + 1) {
                  // Example with three cameras: index 1 becomes 2, while index 2 fails the check 3
                  // > 3 and goes back to 0.
                  ++tv.currentIndex;
               } else {
                  tv.currentIndex = 0;
               }

               tv.showCamera(config);
            } catch (Exception e) {
               ErrorLogger.getInstance().logError("scrollnext", e, true);
            }
      }
   }
}
