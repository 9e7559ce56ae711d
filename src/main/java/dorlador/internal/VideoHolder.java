/*
 * An immutable holder for the TV playback screen, carrying only that activity to the task that
 * uses it.
 */
package dorlador.internal;

import com.jaldario.ap.dorlador.tv.PlaybackVideoActivityTv;

/**
 * The TV playback screen that a delayed playback start (ActivityTask kind 23) acts on.
 */
public final class VideoHolder {
    public final PlaybackVideoActivityTv activity;

    public VideoHolder(PlaybackVideoActivityTv activity) {
        this.activity = activity;
    }
}
