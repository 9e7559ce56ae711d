/*
 * Ignores the start and end of each utterance and acts only on errors, which it logs. The failing
 * utterance's id goes into the log message.
 */
package core;

import android.speech.tts.UtteranceProgressListener;

import discovery.ConnectionPoolHolder;
import discovery.ErrorLogger;

/**
 * Follows the spoken event texts; a failed utterance is logged.
 */
public final class TtsProgressListener extends UtteranceProgressListener {
    public final ConnectionPoolHolder holder;

    public TtsProgressListener(ConnectionPoolHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
    }

    @Override
    public void onError(String utteranceId) {
        // The id is appended so that the log shows which utterance failed.
        ErrorLogger.getInstance().logMessage("tts error " + utteranceId, false);
    }
}
