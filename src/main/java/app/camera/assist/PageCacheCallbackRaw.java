/*
 * Adds no behaviour of its own: results are stored exactly as PageCacheCallback stores them, and
 * kind only records which camera type the add was for.
 */
package app.camera.assist;

/**
 * Add-camera listener of the web assistant for RTSP cameras: kind 0 a generic RTSP camera,
 * 1 an AICAMERAVIEW device. Stores the result as PageCacheCallback does.
 */
public final class PageCacheCallbackRaw extends PageCacheCallback {
    public PageCacheCallbackRaw(AddCameraAssist assist, String operationId, String address, int kind) {
        super(assist, operationId, address, kind);
    }
}
