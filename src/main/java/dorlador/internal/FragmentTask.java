/*
 * Runnable with two modes for HttpAddFragment. Mode 0 updates the password entry. Any other mode
 * starts the fragment's web server and builds a QR code for its address, then hands the image and
 * the URL to a CameraTask on the UI thread.
 */
package dorlador.internal;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import discovery.ErrorLogger;

import app.camera.assist.AbstractWebServer;
import app.motion.diff.CameraTask;

public final class FragmentTask implements Runnable {
   public final int mode;
   public final HttpAddFragment fragment;

   public FragmentTask(HttpAddFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      HttpAddFragment target = this.fragment;
      switch (this.mode) {
         case 0:
            try {
               // Both steps of mode 0 use id 4.
               target.j(4L).c = target.buildPasswordText();
               target.o(target.k(4L));
            } catch (Exception e) {
               ErrorLogger logger = ErrorLogger.getInstance();
               target.getContext();
               logger.logError("show pwd", e, true);
            }
            break;
         default:
            try {
               if (!target.isDetached()) {
                  target.webServer.getClass();
                  synchronized(ErrorLogger.class) {
                  }

                  target.webServer.start();
                  // The QR code encodes the server address with /ah appended, at 220 by 220
                  // pixels; only the final hand-off goes through runOnUiThread.
                  String baseUrl = target.webServer.getAddress() + "/ah";
                  Resources resources = target.getResources();
                  target.webServer.getClass();
                  Bitmap qrBitmap = AbstractWebServer.createQrCode(220, 220, baseUrl);
                  BitmapDrawable drawable = new BitmapDrawable(resources, qrBitmap);
                  // CameraTask receives this task, mode 6, the drawable and the URL; if anything
                  // fails from start onward, it is logged and nothing is posted.
                  target.getActivity().runOnUiThread(new CameraTask(this, 6, drawable, baseUrl));
               }
            } catch (Exception e) {
               ErrorLogger logger = ErrorLogger.getInstance();
               target.getContext();
               logger.logError("start exp http assist", e, true);
            }
      }

   }
}
