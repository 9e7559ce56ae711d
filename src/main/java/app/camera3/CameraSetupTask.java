/*
 * Builds a camera preview surface inside the activity's camera container, then drives a repeating
 * check on the activity's Handler. Mode 0 adds the preview view and queues a ScrollAdvanceTask to
 * show the current camera. It then creates the Handler and schedules this task in mode 1. Every
 * nonzero mode is the check: it switches camera, refreshes the stream or runs motion analysis,
 * then reposts itself.
 */
package app.camera3;

import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaldario.ap.dorlador.ui.ScrollActivity;

import app.build.AppBuild;
import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera2.CameraProfile;
import discovery.AppComponents;
import discovery.ErrorLogger;
import core.CameraController;
import app.player.PreviewRenderer;
import app.player.PreviewSurfaceView;
import app.util.TimeoutChecker;

public final class CameraSetupTask implements Runnable {

    public final ScrollActivity activity;

    public final int mode;

    public CameraSetupTask(ScrollActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            default:
                // Periodic check: switch to the next camera once its interval has passed, otherwise refresh the stream
                try {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        // When the timeout check reports true, this tick only resets
                        // lastCheckTime. No refresh, switch or analysis happens until a later
                        // tick.
                        if (TimeoutChecker.isTimedOut(activity, activity.lastCheckTime)) {
                            activity.lastCheckTime = System.currentTimeMillis();
                        } else {

                            final CameraConfig2 c = CameraController.getInstance().getCurrentConfig(activity);
                            // scrollSwitchTimeSec is in seconds, so 10 means more than 10000 ms since
                            // the last switch.
                            if (System.currentTimeMillis() - activity.lastSwitchTime > c.scrollSwitchTimeSec * 1000) {
                                // Mode 1 makes ScrollAdvanceTask increment cameraIndex, wrapping
                                // to 0 after the last camera, and then show that camera on the UI
                                // thread.
                                activity.runOnUiThread(new ScrollAdvanceTask(activity, c, 1));
                            } else {
                                activity.stream.refresh();
                                Camera camera = activity.getCurrentCamera();
                                if (camera.config.motion && AppBuild.instance.analysisSupported)
                                    activity.getAnalyzer().analyze(activity, activity.stream, activity.handler, camera);
                            }
                        }
                    }

                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("updatehandels", e, true);
                } finally {
                    // The repost sits in finally, so the 500 ms loop continues after an exception
                    // or while the activity is finishing. It is skipped when activity.handler is
                    // null.
                    try {
                        if (activity.handler != null)
                            activity.handler.postDelayed(this, 500);
                    } catch (Exception e) {
                        ErrorLogger.getInstance().logError("error running handler", e, true);
                    }

                }

                break;
            case 0:
                try {
                    // The flags reset below are set on this copy, which is the object the queued
                    // ScrollAdvanceTask receives.
                    final CameraConfig2 cfg = CameraController.getInstance().getCurrentConfig(activity).copy();
                    final ViewGroup cameras_view = (ViewGroup) activity.findViewById(2131296465);
                    cameras_view.setBackgroundColor(Color.BLACK);
                    SurfaceView ll = null;
                    // A plain SurfaceView is used only when the store has no custom preview and
                    // the config does not ask for OpenGL. Either condition selects the
                    // renderer-backed view.
                    if (!AppComponents.get(activity).getCameraStore().useCustomPreview() && !cfg.renderOpenGl) {
                        ll = new SurfaceView(activity);
                    } else {
                        PreviewSurfaceView tveve = new PreviewSurfaceView(activity, new PreviewRenderer());
                        ll = tveve;
                    }

                    // A container that is not a FrameLayout throws here and is logged by the catch
                    // below, so no preview is added.
                    final ViewGroup cam_frame_view = (FrameLayout) cameras_view;
                    Camera camera = activity.getCurrentCamera();
                    CameraProfile profile = camera.getSelectedProfile();
                    // -1 is MATCH_PARENT for both dimensions, so the surface fills the container
                    // less a 2-pixel margin on each edge.
                    FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(-1, -1);
                    para.leftMargin = 2;
                    para.rightMargin = 2;
                    para.bottomMargin = 2;
                    para.topMargin = 2;
                    ll.setLayoutParams(para);

                    activity.setupPreview(ll, camera.config, profile.width, profile.height);
                    cam_frame_view.addView(ll);
                    cfg.started = false;
                    cfg.connected = false;
                    cfg.errorCount = 0;
                    // Posting through the first child queues showCamera on that view's UI queue
                    // instead of running it during setup.
                    if (cameras_view.getChildCount() > 0) {
                        View ll2 = cameras_view.getChildAt(0);
                        ll2.post(new ScrollAdvanceTask(activity, cfg, 0));
                    }

                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("add cam views", e, true);
                }


                // The Handler is created in its own try, so the periodic check starts even if view
                // setup failed. The no-argument constructor needs a Looper on the current thread.
                try {
                    activity.handler = new Handler();
                    // The first check runs 2000 ms after setup, and each check then reposts itself
                    // every 500 ms.
                    activity.handler.postDelayed(new CameraSetupTask(activity, 1), 2000);
                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("autocheck start", e, true);
                }
                break;
        }
    }
}
