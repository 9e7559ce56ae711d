// Stand-in for the RTSP streaming library's session (video and audio streams, callback, handlers).
package app.server;

import android.os.Handler;

public class TaskOwner {
    public Object counter;
    public Object videoSource;
    public Object audioSource;
    public Handler mainHandler;
    public Handler tickHandler;
    public Runnable tickTask;
    public int phase;

    /** True while a stream of the session is running. */
    public boolean isPlaying() {
        return (videoSource != null && ((video.VideoTimeSource) videoSource).streaming)
                || (audioSource != null && ((audio.AudioTimeSource) audioSource).streaming);
    }

    /** Stops the stream named by phase: 0 video, 1 audio. */
    public void setPhase(int phase) {
        this.phase = phase;
        if (phase == 0 && videoSource != null) {
            ((video.VideoTimeSource) videoSource).streaming = false;
        } else if (phase == 1 && audioSource != null) {
            ((audio.AudioTimeSource) audioSource).streaming = false;
        }
    }
}
