// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the default extractors factory.
package app.extract;

public final class ExtractorSet {
}
