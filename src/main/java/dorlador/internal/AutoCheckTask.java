/*
 * Sets up the camera preview on the scrolling TV screen and runs its repeating check. Mode 0
 * builds a preview surface inside the container view and posts the first camera display. It then
 * creates the activity's Handler and schedules a mode 1 task two seconds later. The mode 1 task
 * reposts itself every 500 ms through that Handler. On each pass it either advances to the next
 * camera once the switch interval has passed, or refreshes the overlay and runs motion analysis.
 */
package dorlador.internal;

import android.os.Handler;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import core.CameraController;
import discovery.AppComponents;
import discovery.ErrorLogger;
import app.build.AppBuild;

import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera2.CameraProfile;
import app.util.TimeoutChecker;
import app.player.PreviewRenderer;
import app.player.PreviewSurfaceView;

import com.jaldario.ap.dorlador.tv.ScrollActivityTv;

public final class AutoCheckTask implements Runnable {
   public final int mode;
   public final ScrollActivityTv activity;

   public AutoCheckTask(ScrollActivityTv activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void run() {
      ScrollActivityTv activity = this.activity;
      switch (this.mode) {
         case 0:
            int count = ScrollActivityTv.instanceCount;
            try {
               CameraConfig2 cf = CameraController.getInstance().getConfig(activity.getApplicationContext()).copy();
               ViewGroup container_layout = (ViewGroup)activity.findViewById(2131296465);
               // The ARGB value -16777216 is 0xFF000000, opaque black.
               container_layout.setBackgroundColor(-16777216);
               SurfaceView v;
               // A GL-backed preview view is used when the camera list requires one or the config
               // sets forceGl; otherwise a plain SurfaceView is used.
               if (AppComponents.get(activity).getCameraList().requiresGlView() || cf.forceGl) {
                  v = new PreviewSurfaceView(activity, new PreviewRenderer());
               } else {
                  v = new SurfaceView(activity);
               }

               container_layout.setBackgroundColor(-16777216);
               FrameLayout layout = (FrameLayout)container_layout;
               Camera cam = activity.getCurrentCamera();
               CameraProfile profile = cam.getSelectedProfile();
               // Passing -1 for both sizes means MATCH_PARENT, so the preview fills the container
               // except for a 2 px margin on each side.
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
               params.leftMargin = 2;
               params.rightMargin = 2;
               params.bottomMargin = 2;
               params.topMargin = 2;
               v.setLayoutParams(params);
               activity.attachPreview(v, cam.config, profile.width, profile.height);
               layout.addView(v);
               // The start, failure and retry state is reset before the config is handed to the
               // first display.
               cf.started = false;
               cf.failed = false;
               cf.retries = 0;
               if (container_layout.getChildCount() > 0) {
                  // Posting through the first child runs the mode 0 display on the UI thread. A
                  // failure anywhere in this block is only logged and does not stop the periodic
                  // check below from being scheduled.
                  container_layout.getChildAt(0).post(new ScrollNextTask(activity, cf, 0));
               }
            } catch (Exception e) {
               ErrorLogger.getInstance().logError("add cam views", e, true);
            }

            try {
               // A new Handler replaces any earlier one; the mode 1 task reads this field on every
               // pass and reschedules itself only while it is non-null.
               activity.handler = new Handler();
               activity.handler.postDelayed(new AutoCheckTask(activity, 1), 2000L);
            } catch (Exception e) {
               ErrorLogger.getInstance().logError("autocheck start", e, true);
            }
            break;
         default:
            try {
               try {
                  if (!activity.isDestroyed() && !activity.isFinishing()) {
                     // A timed-out pass only records the current time and skips both switching and
                     // analysis.
                     if (TimeoutChecker.isTimedOut(activity, activity.lastCheckTime)) {
                        activity.lastCheckTime = System.currentTimeMillis();
                     } else {
                        CameraConfig2 cf = CameraController.getInstance().getConfig(activity);
                        // Example: scrollSwitchTimeSec 10 gives 10000 ms, so the camera advances
                        // on the first pass that comes more than ten seconds after lastSwitchTime.
                        if (System.currentTimeMillis() - activity.lastSwitchTime > (long)(cf.scrollSwitchTimeSec * 1000)) {
                           activity.runOnUiThread(new ScrollNextTask(activity, cf, 1));
                        } else {
                           activity.overlay.refresh();
                           Camera camera = activity.getCurrentCamera();
                           if (camera.config.motion && AppBuild.instance.analysisSupported) {
                              activity.getAnalyzer().analyze(activity, activity.overlay, activity.handler, camera);
                           }
                        }
                     }
                  }
               } catch (Exception e) {
                  ErrorLogger.getInstance().logError("updatehandels", e, true);
               }
            } finally {
               // the check re-schedules itself on every path
               try {
                  Handler handler = activity.handler;
                  if (handler != null) {
                     handler.postDelayed(this, 500L);
                  }
               } catch (Exception e) {
                  ErrorLogger.getInstance().logError("error running handler", e, true);
               }

            }
      }

   }
}
