// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): a media source that renders by itself.
package app.render;

public interface RendererHolder {
}
