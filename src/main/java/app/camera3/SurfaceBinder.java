/*
 * bind keeps the view for later use and turns on keep-screen-on for it; nothing in this class ever
 * turns that flag off.
 */
package app.camera3;

import android.view.SurfaceView;

/** Holds the TV live view's video surface and keeps the screen on while that surface shows. */
public final class SurfaceBinder {
    public SurfaceView view;

    public void bind(SurfaceView view) {
        this.view = view;
        view.setKeepScreenOn(true);
    }
}
