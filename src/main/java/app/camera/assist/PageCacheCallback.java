/*
 * Turns the outcome of one add attempt into a CacheEntry and puts it in the assistant's
 * pendingResults under the operation id. That id is the only link between the add and the page
 * waiting for it.
 */
package app.camera.assist;

import app.camera2.Camera;
import discovery.CameraController;

/**
 * Add-camera listener of the web assistant: stores the result under the operation id in
 * pendingResults, where the waiting page picks it up. Kind 0 is the ONVIF add, 1 the brand/model add.
 */
public class PageCacheCallback implements CameraController {
    public final AddCameraAssist assist;
    public final String operationId;
    public final String address;
    public final int kind;

    public PageCacheCallback(AddCameraAssist assist, String operationId, String address, int kind) {
        this.assist = assist;
        this.operationId = operationId;
        this.address = address;
        this.kind = kind;
    }

    @Override
    public void onCameraAdded(Camera camera) {
        CacheEntry entry = new CacheEntry();
        // The given address wins over the camera name; with a null address, the added camera's
        // name is used.
        entry.path = address != null ? address : camera.name;
        entry.statusCode = 200;
        assist.pendingResults.put(operationId, entry);
    }

    @Override
    public void onAddFailed(int code, Camera camera, String message) {
        CacheEntry entry = new CacheEntry();
        // Failure leaves path null, which is how readers tell it apart from success.
        entry.statusCode = code;
        entry.body = message;
        assist.pendingResults.put(operationId, entry);
    }
}
