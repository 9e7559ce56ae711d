// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the log level.
package app.base;

public final class LogSettings {
    public static final Object lock = new Object();
    public static int level;
}
