/*
 * Holds what a snapshot URI reply needs to find again, and finishes the add. complete reads the
 * adder's pending camera and stops if the add was cancelled. Otherwise it adds and saves the
 * camera through AppComponents, then reports to the adder's controller as either added or failed.
 */
package response;

import android.content.Context;

import app.camera2.Camera;
import discovery.AppComponents;
import discovery.CameraAdder;
import discovery.ErrorLogger;

/**
 * The state a GetSnapshotUri reply of a camera being added needs (its CameraAdder, the profile's
 * index and the context), and the completion of the add once every profile has answered.
 */
public final class HttpResponse {
    public final Object adder;
    public final int index;
    public final Object context;
    public final int kind;

    public HttpResponse(Object adder, int index, Object context, int kind) {
        this.adder = adder;
        this.index = index;
        this.context = context;
        this.kind = kind;
    }

    /** Stores the probed camera and hands it to the add listener; nothing when the add was cancelled. */
    public void complete(Context context) {
        // adder is typed Object, so it is cast back here; any other type throws
        // ClassCastException. The context parameter hides the field of the same name, which this
        // method does not read.
        CameraAdder cameraAdder = (CameraAdder) this.adder;
        Camera camera = cameraAdder.pendingCamera;
        if (cameraAdder.cancelled) {
            return;
        }
        // If either the add or the save throws, the exception is logged and onAddFailed is called
        // with code 0, so onCameraAdded is skipped.
        try {
            AppComponents components = AppComponents.get(context);
            components.addCamera(camera);
            components.save(context);
        } catch (Exception e) {
            ErrorLogger.getInstance().logException("store onvif camera", e);
            cameraAdder.controller.onAddFailed(0, camera, e.getMessage());
            return;
        }
        // Reached only after both addCamera and save have returned normally.
        cameraAdder.controller.onCameraAdded(camera);
    }
}
