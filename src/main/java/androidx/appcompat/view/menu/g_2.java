/*
 * A single Runnable whose kind picks the job. Kind 0 does nothing, 5 hands a detection event to a
 * listener, 2 runs one pull-point loop, and every other kind does the preview setup. Every
 * constructor chains to the first, so kind is always stored and the fields of the other roles stay
 * null; run() touches only the fields set by its own kind's constructor.
 */
package androidx.appcompat.view.menu;

import android.view.SurfaceView;
import android.view.View;

import com.jaldario.ap.dorlador.tv.ScrollActivityPreloadTv;

import app.camera2.CameraConfig2;

/**
 * Setup of the preload scroll view (kind 4): the first camera plays on the shown view and the
 * next one on the hidden view.
 */
public final class g_2 implements Runnable {
    public final ScrollActivityPreloadTv activity;
    public final CameraConfig2 config;
    public final View primary;
    public final SurfaceView secondary;
    public final int kind;

    public g_2(ScrollActivityPreloadTv activity, CameraConfig2 config, View primary, SurfaceView secondary, int kind) {
        this.activity = activity;
        this.config = config;
        this.primary = primary;
        this.secondary = secondary;
        this.kind = kind;
    }

    // Kind 2: the ONVIF pull-point loop of the worker for this camera address and login.
    public ftp.PullPointWorker worker;
    public String address;
    public String user;
    public String password;

    public g_2(ftp.PullPointWorker worker, String address, String user, String password, int kind) {
        // Null activity and views; only kind and the four fields below matter to run().
        this((ScrollActivityPreloadTv) null, (CameraConfig2) null, (View) null, (SurfaceView) null, kind);
        this.worker = worker;
        this.address = address;
        this.user = user;
        this.password = password;
    }

    /** Kind 0, the cascading menu's delayed submenu opener: a library role that no job runs. */
    public g_2(Object owner, h_2 next, q_2 item, o_2 menu, int kind) {
        // Every argument except kind is dropped, so run() returns at once for kind 0.
        this((ScrollActivityPreloadTv) null, (CameraConfig2) null, (View) null, (SurfaceView) null, kind);
    }

    // Kind 5: a detection event handed on, on the UI thread, to the listener of its G_2 holder.
    public androidx.leanback.widget.G_2 holder;
    public String result;
    public app.motion.diff.MonitorEvent event;
    public timing.PlayerCallback timing;

    public g_2(androidx.leanback.widget.G_2 holder, String result, app.motion.diff.MonitorEvent event, timing.PlayerCallback timing, int kind) {
        this((ScrollActivityPreloadTv) null, (CameraConfig2) null, (View) null, (SurfaceView) null, kind);
        this.holder = holder;
        this.result = result;
        this.event = event;
        this.timing = timing;
    }

    @Override
    public void run() {
        // Kinds are tested in this order; any value other than 0, 5 or 2 falls through to the
        // preview setup, which needs the first constructor.
        if (kind == 0) {
            return;
        }
        // holder.secondary is cast to the detection listener, so the holder must carry one there;
        // result, event and timing pass through unchanged.
        if (kind == 5) {
            ((core.DetectionListener) holder.secondary).onEvent(result, event, timing);
            return;
        }
        if (kind == 2) {
            // Runs the loop on whichever thread runs this Runnable, and holds that thread for as
            // long as worker.run lasts.
            worker.run(address, user, password);
            return;
        }
        ScrollActivityPreloadTv a = activity;
        // All of the activity's fields are set before either preview starts, and lastScrollTime
        // restarts at the current time.
        a.config = config;
        // primary is declared as View but cast to SurfaceView, so any other view type throws
        // ClassCastException here.
        a.primaryView = (SurfaceView) primary;
        a.secondaryView = secondary;
        a.lastScrollTime = System.currentTimeMillis();
        // The shown view plays the current index and the hidden view plays the index nextIndex
        // returns.
        a.primaryPreview = a.startPreview(a.currentIndex, a.primaryView);
        a.secondaryPreview = a.startPreview(a.nextIndex(a.currentIndex), secondary);
    }
}
