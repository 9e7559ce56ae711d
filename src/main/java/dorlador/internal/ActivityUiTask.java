/*
 * Schedules a camera-list advance on the UI thread of the active scrolling activity, choosing
 * between the TV activity and the regular one by mode.
 */
package dorlador.internal;

import android.view.SurfaceView;

import h.HostActivity;
import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera3.CameraStreamTask;
import app.camera3.ScrollAdvanceTask;

import com.jaldario.ap.dorlador.tv.ScrollActivityTv;
import com.jaldario.ap.dorlador.ui.ScrollActivity;

public final class ActivityUiTask extends CameraStreamTask {
   /**
    * Zero means the activity is a ScrollActivityTv and advances with ScrollNextTask; any other
    * value casts it to ScrollActivity and uses ScrollAdvanceTask.
    */
   public final int mode;
   public final HostActivity activity;
   public final CameraConfig2 cameraConfig;

   /**
    * The first HostActivity, the start config and the camera go to the superclass; activity and
    * config are the ones postToUi later uses.
    */
   public ActivityUiTask(HostActivity activity, HostActivity cam, CameraConfig2 configAtStart, SurfaceView progress, Camera camera, CameraConfig2 config, int mode) {
      super(cam, configAtStart, progress, camera);
      this.mode = mode;
      this.activity = activity;
      this.cameraConfig = config;
   }

   @Override
   public final void postToUi() {
      final CameraConfig2 config = this.cameraConfig;
      final HostActivity act = this.activity;
      switch (this.mode) {
         case 0:
            int count = ScrollActivityTv.instanceCount;
            ScrollActivityTv activity = (ScrollActivityTv)act;
            activity.getClass();
            // Mode 1 of the posted task advances to the next camera; if the activity's actual type
            // does not match the mode, the cast above throws ClassCastException.
            activity.runOnUiThread(new ScrollNextTask(activity, config, 1));
            break;
         default:
            count = ScrollActivity.instanceCount;
            ScrollActivity scrollActivity = (ScrollActivity)act;
            scrollActivity.getClass();
            scrollActivity.runOnUiThread(new ScrollAdvanceTask(scrollActivity, config, 1));
      }

   }
}
