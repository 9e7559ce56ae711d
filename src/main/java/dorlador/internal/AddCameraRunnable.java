/*
 * Background and delayed work for AddCameraTvFragment, chosen by an action code. Code 0
 * (SHOW_PASSWORD) puts the masked text back on item 5 and refreshes that item. Any other code
 * starts the fragment's assist server, encodes its address plus "/ah" into a 220 by 220 QR bitmap
 * and hands the drawable and URL to a CameraTask run on the UI thread.
 */
package dorlador.internal;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.leanback.widget.E_2;

import app.camera.assist.AbstractWebServer;
import discovery.ErrorLogger;
import app.motion.diff.CameraTask;

public final class AddCameraRunnable implements Runnable {

    public final int action;
    static final int SHOW_PASSWORD = 0;
    static final int START_ASSIST = 1;

    public final AddCameraTvFragment f;

    public AddCameraRunnable(AddCameraTvFragment f, int action) {
        this.action = action;
        this.f = f;
    }

    @Override
    public void run() {

        switch (action) {
            case SHOW_PASSWORD:
                hidePassword();
                break;
            default:
                startAssistServer();
                break;
        }
    }

    private void hidePassword() {

        final AddCameraTvFragment r = f;

        E_2 discoveredCameraItem;

        try {

            discoveredCameraItem = r.j(5L);
            // Five asterisks stand in for a non-empty password, and null or empty gives a blank
            // field, the same rule handleFieldAction uses.
            discoveredCameraItem.c = (r.password != null && !r.password.isEmpty()) ? "*****" : "";

            r.o(r.k(5L));

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            r.getContext();
            errorLogger.logError("show pwd", e, true);
        }
    }

    private void startAssistServer() {

        AddCameraTvFragment r = f;

        try {

            // Nothing runs once the fragment is detached, since the code below needs its resources
            // and activity.
            if (!r.isDetached()) {

                // acquires and releases the logger lock
                synchronized (ErrorLogger.class) {
                }

                r.assistServer.start();
                String url = r.assistServer.getAddress();
                Resources res = r.getResources();

                // url is reassigned by +=, so CameraTask receives the same address with /ah
                // appended that the QR code holds.
                Bitmap bmp = AbstractWebServer.createQrCode(220, 220, url += "/ah");
                BitmapDrawable drawable = new BitmapDrawable(res, bmp);

                Runnable setConnectionTask = new CameraTask(
                        this,
                        10,
                        drawable, url);

                // The bitmap and drawable are built on this worker thread; only CameraTask code 10
                // runs on the UI thread.
                r.getActivity().runOnUiThread(setConnectionTask);
            }

        } catch (Exception e) {

            ErrorLogger errorLogger = ErrorLogger.getInstance();
            r.getContext();
            errorLogger.logError("start exp http assist", e, true);
        }
    }

}
