/*
 * The TV launcher activity binds the config manager and posts TvStartupTask to the main looper, so
 * the startup routing runs after onCreate returns. The static helpers take the activity as a
 * parameter. initCameraList installs the list fragment and creates the billing connection once,
 * runStartupAction opens the multi-view, and handleLaunchIntent opens a named camera's live view.
 * billing is destroyed together with the activity.
 */
package com.jaldario.ap.dorlador.tv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.build.AppBuild;
import app.camera.ConfigManager;
import app.recording.BillingCodec;
import dorlador.internal.EventRouter;
import h.HostActivity;
import screens.TvStartupTask;

/**
 * TV camera list screen (the launcher on TV).
 */
public class CameraListActivityTv extends HostActivity {
    public boolean loading;
    public BillingCodec billing;

    public static void setLoading(CameraListActivityTv activity, boolean loading) {
        activity.loading = loading;
    }

    /** On start, the TV routing runs (TvStartupTask: CameraTask kind 11). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigManager.getInstance().bindIfNeeded(this);
        // Posting defers the routing until the current looper message, including onCreate, has
        // finished.
        new Handler(getMainLooper()).post(new TvStartupTask(this));
    }

    @Override
    protected void onDestroy() {
        if (billing != null) {
            billing.destroy();
        }
        super.onDestroy();
    }

    /** The start action: the multi-view, when the settings ask for it. */
    public static void runStartupAction(CameraListActivityTv activity) {
        activity.startActivity(new Intent(activity, MultiViewActivityTV.class));
    }

    /** Shows the TV camera rows and connects billing, whose set-up results the list hears (EventRouter). */
    public static void initCameraList(CameraListActivityTv activity) {
        // Does nothing while a fragment already fills the content view, so repeated calls neither
        // replace the list nor reconnect billing.
        if (activity.getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            if (activity.billing == null) {
                activity.billing = new BillingCodec(AppBuild.current);
                activity.billing.connect(activity, new EventRouter(activity, 0));
            }
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new CameraListFragment()).commitAllowingStateLoss();
        }
    }

    /** Opens the live view of the camera that the launch intent names; true when it did. */
    public boolean handleLaunchIntent() {
        // A null intent or a missing extra returns false. The name is passed on under a different
        // key, SELECTED_PLAYBACK_CAMERA_NAME.
        String name = getIntent() != null ? getIntent().getStringExtra("SELECTED_CAMERA_NAME") : null;
        if (name == null) {
            return false;
        }
        Intent live = new Intent(this, MainActivityTv.class);
        live.putExtra("SELECTED_PLAYBACK_CAMERA_NAME", name);
        startActivity(live);
        return true;
    }
}
