/*
 * Runnable with three jobs chosen by kind, each logging its errors instead of throwing. Kind 0
 * loads a BrandCatalog and posts ActivityTask kind 16 to the UI thread. Kind 1 writes
 * maskedPassword() into entry 4. Any other kind starts the fragment's assist store and posts a
 * CameraTask with a QR code of the store's address. Kind 0 and the default kind reach the UI only
 * through runOnUiThread.
 */
package dorlador.internal;

import android.graphics.drawable.BitmapDrawable;

import app.async.ActivityTask;
import app.camera.assist.AbstractWebServer;
import app.motion.diff.CameraTask;
import app.onvif.BrandCatalog;
import discovery.ErrorLogger;

/**
 * Background and delayed work of AddCameraFragment: kind 0 loads the brand catalog and fills the
 * brand list, 1 masks the password again, 2 starts the web assistant and shows its QR code.
 */
public final class DetectionResult implements Runnable {
    public final AddCameraFragment fragment;
    public final int kind;

    public DetectionResult(AddCameraFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                try {
                    BrandCatalog catalog = new BrandCatalog(3);
                    catalog.load(fragment.getActivity().getApplicationContext());
                    // The catalog is stored on the fragment before the UI task is posted, so it is
                    // already set when that task runs.
                    fragment.brandCatalog = catalog;
                    fragment.getActivity().runOnUiThread(new ActivityTask(this, 16));
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("loadbrands", e, true);
                }
                return;
            case 1:
                try {
                    fragment.j(4).c = fragment.maskedPassword();
                    fragment.o(fragment.k(4));
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("show pwd", e, true);
                }
                return;
            default:
                try {
                    // A detached fragment starts no server and posts nothing.
                    if (fragment.isDetached()) {
                        return;
                    }
                    fragment.assistStore.start();
                    String url = fragment.assistStore.getAddress() + "/ah";
                    // The QR code is 220 by 220 pixels and encodes the server address followed by
                    // /ah.
                    BitmapDrawable drawable = new BitmapDrawable(fragment.getResources(), AbstractWebServer.createQrCode(220, 220, url));
                    fragment.getActivity().runOnUiThread(new CameraTask(this, 8, drawable, url));
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("start exp http assist", e, true);
                }
        }
    }
}
