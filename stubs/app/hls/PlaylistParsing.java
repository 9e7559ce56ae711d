// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the HLS playlist parser factory.
package app.hls;

public final class PlaylistParsing {
    public final int kind;

    public PlaylistParsing(int kind) {
        this.kind = kind;
    }
}
