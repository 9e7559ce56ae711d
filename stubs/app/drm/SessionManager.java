// Stand-in for media3 ExoPlayer (a renderer host, not rebuilt): the DRM session manager (camera streams carry no DRM).
package app.drm;

public final class SessionManager {
}
