/*
 * Runs one deferred callback whose target object and int argument depend on a type code chosen by
 * the creator. Type 0 forwards an audio focus change to the listener held by
 * HandlerAudioFocusListener, which posts this runnable to its handler. Types 1 to 5 hand the value
 * to a side sheet, a playback event dispatcher, a download progress view, a font callback or an
 * int callback. Any other type treats the target as a set of camera sessions. The target is cast
 * without checks, so the type code and the target class must match.
 */
package app.focus;

import app.recording.RunnableTask;
import app.recording.DeferrableSurface;
import recording.IntCallback;

import discovery.ErrorLogger;

import android.os.Looper;
import android.view.View;

import playback.EventDispatcher;
import playback.HandlerWrapper;
import imaging.ImageConstants;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.jaldario.ap.dorlador.tv.PlaybackDownloadFragmentTv;

import events.ValueEvent;
import fonts.FontCallback;
import renderer.RendererCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import camera4.SessionHandle;

public final class CallbackRunnable implements Runnable {

    public final Object target;
    public final int value;
    public final int type;
    public CallbackRunnable(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((HandlerAudioFocusListener) this.target).listener.onAudioFocusChange(this.value);
                return;
            case 1:
                SideSheetBehavior.b((SideSheetBehavior) this.target, this.value);
                return;
            case 2:
                {
                RendererCallback shortTagInfo = (RendererCallback) this.target;
                int tries = ImageConstants.level;
                EventDispatcher manager = shortTagInfo.owner.player.eventDispatcher;
                int id = this.value;
                ValueEvent request = new ValueEvent(id);
                Looper.myLooper();
                ((HandlerWrapper) manager.handlerHolder).handler.getLooper();
                // Counts a pending event and posts a task carrying the new value before recording
                // it as the current value.
                manager.pendingCount++;
                manager.post(new RunnableTask(17, manager, request));
                Integer result = (Integer) manager.currentValue;
                manager.setValue(id);
                return;
                }
            case 3:
                updateProgress();
                return;
            case 4:
                ((FontCallback)this.target).onFontRetrievalFailed(value);
                return;
            case 5:
                ((IntCallback) this.target).onValue(value);
                return;
            default:
                // Only value 5 does anything: each open session that has surfaces closes all of
                // them.
                Iterator it = ((LinkedHashSet) this.target).iterator();
                int i = this.value;
                while (it.hasNext()) {
                    SessionHandle session = (SessionHandle) it.next();
                    if (i == 5) {
                        Object lock = session.lock;
                        // Holding the session lock keeps the open check and the closing of its
                        // surfaces together.
                        synchronized (lock) {
                            if (session.isOpen() && session.surfaces != null) {
                                session.log("Close DeferrableSurfaces for CameraDevice error.");
                                ArrayList surfaces = session.surfaces;
                                int size = surfaces.size();
                                for (int index = 0; index < size; index++) {
                                    ((DeferrableSurface) surfaces.get(index)).close();
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Shows the progress layout if it is gone, then displays value both as bar progress and as a
     * percentage label, so 42 sets the bar to 42 and the text to "42%".
     */
    private void updateProgress() {
        PlaybackDownloadFragmentTv fragmentTv = (PlaybackDownloadFragmentTv) this.target;
        int value = this.value;
        try {
            synchronized (ErrorLogger.class) {
            }
            // Returns quietly while the fragment's progress views are not yet set.
            if (fragmentTv.progressBar == null || fragmentTv.progressText == null) {
                return;
            }
            // 8 is View.GONE, so the layout is made visible again before it is updated.
            if (fragmentTv.progressLayout.getVisibility() == 8) {
                View view = fragmentTv.progressLayout;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            fragmentTv.progressBar.setProgress(value);
            fragmentTv.progressText.setText(value + "%");
        } catch (Exception e) {
            ErrorLogger logger = ErrorLogger.getInstance();
            fragmentTv.getContext();
            logger.logError("dwntvpr", e);
        }
    }
}
