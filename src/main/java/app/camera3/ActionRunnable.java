/*
 * Runs a numbered piece of UI work on the recordings screens, casting target and payload to the
 * types each kind expects. A mismatched type throws ClassCastException.
 */
package app.camera3;

import java.util.List;

import com.jaldario.ap.dorlador.ui.PlaybackActivity;
import com.jaldario.ap.dorlador.ui.PlaybackDownloadActivity;

import briravia.MessageUtils;
import dorlador.internal.EventRouter;

/**
 * UI work of the phone recordings screens: 9 shows a status message on the playback list, 10 and
 * 16 show the loaded events there, 12 shows a download message.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Kind 9 expects an EventRouter whose target is a PlaybackActivity. Kind 10 expects a
        // PlaybackActivity. Kind 12 expects a PlaybackDownloadActivity. Every other kind, 16
        // included, goes through an EventRouter to an ActivityHolder.
        switch (kind) {
            case 9:
                MessageUtils.showToast((PlaybackActivity) ((EventRouter) target).target, (String) payload);
                return;
            case 10:
                ((PlaybackActivity) target).showEvents((List) payload);
                return;
            case 12:
                MessageUtils.showMessage((PlaybackDownloadActivity) target, (String) payload);
                return;
            default:
                ((PlaybackActivity) ((ActivityHolder) ((EventRouter) target).target).activity).showEvents((List) payload);
        }
    }
}
