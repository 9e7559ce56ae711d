// Stand-in for CameraX internals (not rebuilt; no job runs them): a surface provider.
package app.capture;

public interface FrameListener {

    void onSurfaceRequest(CameraFrameEvent event);
}
