/*
 * Drives the preview screen through state held on the ScrollActivityPreloadTv. Mode 0 posts the
 * first check after 5 seconds on a new autoCheckHandler, and each check then reposts itself
 * through that handler. The checks read and write the activity's lastCheckTime and lastScrollTime
 * and refresh primaryPreview and secondaryPreview, while the scrolling itself is handed to
 * ScrollActivityPreloadTv.scrollNext.
 */
package dorlador.internal;

import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.camera2.CameraConfig2;
import com.jaldario.ap.dorlador.tv.ScrollActivityPreloadTv;
import core.CameraController;
import discovery.ErrorLogger;
import app.util.TimeoutChecker;

/**
 * Tasks of the TV preview screen: mode 0 adds the two preview surfaces and
 * starts the periodic check, mode 1 is the check repeated every second,
 * any other mode scrolls to the next camera.
 */
public final class TvPreloadTask implements Runnable {

    public final int mode;
    public final ScrollActivityPreloadTv activity;

    public TvPreloadTask(ScrollActivityPreloadTv a, int mode) { this.mode = mode; this.activity = a; }

    @Override
    public final void run() {
        final ScrollActivityPreloadTv sa = activity;
        switch (mode) {
            case 0: {
            try {
                ViewGroup fl = (ViewGroup) sa.findViewById(2131296465);

                fl.setBackgroundColor(Color.BLACK);

                // Both surfaces fill the frame with a 2-pixel margin; the second is added above
                // the first and starts hidden.
                View preview_view1 = new SurfaceView(sa);
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params1.leftMargin = 2;
                params1.rightMargin = 2;
                params1.bottomMargin = 2;
                params1.topMargin = 2;
                preview_view1.setLayoutParams(params1);

                SurfaceView preview_view2 = new SurfaceView(sa);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params2.leftMargin = 2;
                params2.rightMargin = 2;
                params2.bottomMargin = 2;
                params2.topMargin = 2;
                preview_view2.setLayoutParams(params2);

                FrameLayout frame = (FrameLayout) fl;
                frame.addView(preview_view1);
                frame.addView(preview_view2);

                preview_view2.setVisibility(View.INVISIBLE);

                CameraController camcontroller = CameraController.getInstance();

                // The three overrides below are applied to the object returned by copy(), and that
                // object is what the posted task receives along with both surfaces.
                CameraConfig2 camerasettings = camcontroller.loadSettings(sa).copy();

                camerasettings.previewEnabled = false;
                camerasettings.audioEnabled = false;
                camerasettings.streamIndex = 0;

                if (fl.getChildCount() > 0) {
                    fl.getChildAt(0).post(new androidx.appcompat.view.menu.g_2(sa, camerasettings, preview_view1, preview_view2, 4));
                }
            } catch (Exception e) {
                ErrorLogger.getInstance().logThrowable("add cam views", e, true);
            }

            // A separate try block, so the periodic check is started even when building the views
            // failed.
            try {
                sa.autoCheckHandler = new Handler();
                sa.autoCheckHandler.postDelayed(new TvPreloadTask(sa, 1), 5000L);
            } catch (Exception e) {
                ErrorLogger.getInstance().logThrowable("autocheck start", e, true);
            }
            break;
            }
            case 1: {
            try {
                // A return here still passes through finally, so the check is reposted in this
                // case too.
                if (sa.isDestroyed() || sa.isFinishing()) {
                    return;
                }

                // On a timeout the clock is reset, and neither scrolling nor refreshing happens
                // this round.
                if (TimeoutChecker.isTimedOut(sa, sa.lastCheckTime)) {
                    sa.lastCheckTime = System.currentTimeMillis();
                    return;
                }

                CameraController camcontroller = CameraController.getInstance();

                CameraConfig2 camerasettings = camcontroller.loadSettings(sa);

                // Example: with scrollSwitchTimeSec 10, 12000 ms since the last scroll posts a
                // scroll to the UI thread, while 8000 ms refreshes both previews.
                if ((System.currentTimeMillis() - sa.lastScrollTime) > camerasettings.scrollSwitchTimeSec * 1000) {
                    sa.runOnUiThread(new TvPreloadTask(sa, 2));
                } else {
                    sa.primaryPreview.refresh();
                    sa.secondaryPreview.refresh();
                }
            }
            catch (Exception e) {
                ErrorLogger.getInstance().logThrowable("updatehandels", e, true);
            }  finally {
                // Re-schedule the check whatever happened above.
                try {
                    Handler handler = sa.autoCheckHandler;
                    // A null handler ends the cycle; otherwise the same task object runs again one
                    // second later.
                    if (handler != null) handler.postDelayed(this, 1000L);
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("error running handler", e, true);
                }
            }
            break;
            }
            default: {
                try {
                    // Errors from scrolling are logged and not retried here.
                    ScrollActivityPreloadTv.scrollNext(sa);
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("scrollnext", e, true);
                }
                break;
            }
        }
    }
}
