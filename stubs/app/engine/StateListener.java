// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the player listener.
package app.engine;

public interface StateListener {

    /** 1 idle, 2 buffering, 3 ready, 4 ended. */
    void onPlaybackStateChanged(int state);

    void onPlayerError(Exception error);
}
