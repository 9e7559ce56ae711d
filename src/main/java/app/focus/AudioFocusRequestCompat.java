/*
 * Bundles the parameters of an audio focus request so it can be used on any Android version. Below
 * API 26 the caller's listener is wrapped in HandlerAudioFocusListener, which reposts each focus
 * change to the given handler, and no platform request is built. From API 26 the listener is kept
 * as is, and a platform request is built with the same gain, attributes, listener and handler.
 */
package app.focus;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import java.util.Objects;

import api.ApiHelper;
import audio.AudioAttributesWrapper;

public final class AudioFocusRequestCompat {
    public final int focusGain;
    public final AudioManager.OnAudioFocusChangeListener listener;
    public final Handler handler;
    /**
     * Null below API 26; otherwise the object returned by the builder chain in the constructor.
     */
    public final Object request;
    public final AudioAttributesWrapper audioAttributes;

    public AudioFocusRequestCompat(final int focusGain, final AudioManager.OnAudioFocusChangeListener listener, final Handler handler, final AudioAttributesWrapper audioAttributes) {
        this.focusGain = focusGain;
        this.handler = handler;
        this.audioAttributes = audioAttributes;
        if (Build.VERSION.SDK_INT < 26) {
            this.listener = new HandlerAudioFocusListener(listener, handler);
        } else {
            this.listener = listener;
        }
        if (Build.VERSION.SDK_INT < 26) {
            this.request = null;
        } else {
            this.request = ApiHelper.configure(ApiHelper.newBuilder(focusGain).setAudioAttributes((AudioAttributes) audioAttributes.getWrapper().attributes)).setOnAudioFocusChangeListener(listener, handler).build();
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof AudioFocusRequestCompat) {
                final AudioFocusRequestCompat audioFocusRequestCompat = (AudioFocusRequestCompat) o;
                // The request field is not compared. Below API 26 listener is a new wrapper for
                // each instance and the wrapper does not override equals, so two separately built
                // instances differ unless they share it.
                if (this.focusGain != audioFocusRequestCompat.focusGain || !Objects.equals(this.listener, audioFocusRequestCompat.listener) || !Objects.equals(this.handler, audioFocusRequestCompat.handler) || !Objects.equals(this.audioAttributes, audioFocusRequestCompat.audioAttributes)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, plus a constant false, so equal
        // instances hash alike.
        return Objects.hash(this.focusGain, this.listener, this.handler, this.audioAttributes, false);
    }
}
