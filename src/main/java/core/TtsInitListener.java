/*
 * Receives the init status from TextToSpeech and passes it unchanged to the holder's connections.
 * That object must be an EventCallback, or the cast throws ClassCastException.
 */
package core;

import android.speech.tts.TextToSpeech;

import callbacks.EventCallback;
import discovery.ConnectionPoolHolder;

/**
 * Hands the speech engine's start result to the holder's listener.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final ConnectionPoolHolder holder;

    public TtsInitListener(ConnectionPoolHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onInit(int status) {
        ((EventCallback) holder.connections).onTtsInit(status);
    }
}
