// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the load error policy.
package app.policy;

public final class LoadErrorPolicy {
}
