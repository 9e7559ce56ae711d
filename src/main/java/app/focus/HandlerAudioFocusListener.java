/*
 * Wraps an audio focus listener so each focus change is delivered on the looper of a given handler
 * instead of on the calling thread.
 */
package app.focus;

import android.media.AudioManager;
import android.os.Handler;

import imaging.ImageConstants;

public final class HandlerAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Handler handler;
    public HandlerAudioFocusListener(AudioManager.OnAudioFocusChangeListener listener, Handler handler) {
        this.listener = listener;
        // Builds a new Handler on the same looper, so the handler passed in must not be null.
        this.handler = new Handler(handler.getLooper());
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        ImageConstants.runOnHandler(handler, new CallbackRunnable(this, focusChange, 0));
    }
}
