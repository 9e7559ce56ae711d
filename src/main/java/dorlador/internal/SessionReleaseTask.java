/*
 * A single Runnable type that covers 29 unrelated deferred actions, chosen by mode: cases 0
 * through 27 plus a default. The target is cast to whatever type the chosen case expects, so a
 * target of the wrong type throws ClassCastException when the task runs. The actions include
 * stopping and clearing the assist web servers of fragments, UI refreshes and one-shot callback
 * delivery. Others recreate an activity on older Android versions, handle camera session state
 * after a configure-and-close step, or lower a reference count. countDown and flushPending hold
 * the target's lock while they change its shared fields.
 */
package dorlador.internal;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;

import androidx.concurrent.futures.k_2;
import androidx.leanback.widget.G_2;

import android.support.v4.media.session.a_2;

import discovery.AppComponents;
import discovery.ErrorLogger;

import app.callbacks.PendingCallback;
import app.callbacks.ResultHandler;
import app.callbacks.ResultSink;
import app.camera2.Camera;
import app.camera2.DeviceKey;
import app.camera3.ParamRunnable;
import app.common.DeferredAction;
import app.compat.AvailabilityCallbackWrapper;
import app.futures.FutureHolder;
import app.isapi.CameraValidator;
import app.media.RefCounter;
import app.media.StreamController;
import app.motion.diff.DiagnosticsLog;
import app.player.FrameListener;
import app.player.PreviewSurfaceView;
import app.player.RenderSession;
import app.recreate.RecreateCallbacks;
import app.recreate.RecreateHelper;
import app.task.ListenerRunnable;
import app.scheduling.ScheduledReopen;
import app.session.CameraModes;
import app.session.CameraSession;
import app.session.ReopenCallback;
import app.session.RequestBatch;
import app.session.SessionListener;

import com.jaldario.ap.dorlador.tv.PlaybackDownloadFragmentTv;
import com.jaldario.ap.dorlador.tv.SnapshotActivityTv;
import com.jaldario.ap.dorlador.ui.MainActivity;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraActivity;
import com.jaldario.ap.dorlador.ui.PlaybackDownloadActivity;
import com.jaldario.ap.dorlador.ui.SnapshotActivity;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.TimeZone;

public final class SessionReleaseTask implements Runnable {
   /**
    * Selects the case in run; any value outside 0 to 27 goes to the default branch.
    */
   public final int mode;
   public final Object target;

   public SessionReleaseTask(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   /**
    * Stops the fragment's assistStore and clears the field only after stop returns. If stop
    * throws, including on a null field, the exception is swallowed and the reference is left
    * unchanged, so running this twice does no harm.
    */
   private void releaseCaptureSession() {
      AddCameraFragment fragment = (AddCameraFragment)this.target;
      fragment.getClass();

      try {
         fragment.assistStore.stop();
         fragment.assistStore = null;
      } catch (Exception e) {
         // a failed stop is ignored
         synchronized(ErrorLogger.class) {
         }
      }

   }

   /**
    * Same stop-then-clear pattern as above, for the menu fragment's assistServer.
    */
   private void releaseMenuServer() {
      AddCameraMenuFragment fragment = (AddCameraMenuFragment)this.target;
      fragment.getClass();

      try {
         fragment.assistServer.stop();
         fragment.assistServer = null;
      } catch (Exception e) {
         synchronized(ErrorLogger.class) {
         }
      }

   }

   /**
    * Same pattern for the TV fragment's assistServer.
    */
   private void releaseTvServer() {
      AddCameraTvFragment target = (AddCameraTvFragment)this.target;
      target.getClass();

      try {
         target.assistServer.stop();
         target.assistServer = null;
      } catch (Exception e) {
         synchronized(ErrorLogger.class) {
         }
      }

   }

   /**
    * Same pattern for the settings fragment's httpAssist.
    */
   private void releaseSettingsServer() {
      SettingsFragment fragment = (SettingsFragment)this.target;
      fragment.getClass();

      try {
         fragment.httpAssist.stop();
         fragment.httpAssist = null;
      } catch (Exception e) {
         synchronized(ErrorLogger.class) {
         }
      }

   }

   /**
    * Counts down pending flushes under the state's lock and does nothing once shutDown is set.
    * Example: from 2 the count becomes 1 and the method returns; from 1 it reaches 0 and cleanUp
    * runs; from 0 it drops to -1, which stores an IllegalStateException in internalException.
    */
   private void countDown() {
      o1.CodecCallbackState target = (o1.CodecCallbackState)this.target;
      synchronized (target.lock) {
         if (!target.shutDown) {
            long currentCount = --target.pendingFlushCount;
            if (currentCount > 0L) {
               return;
            }

            if (currentCount < 0L) {
               target.internalException = new IllegalStateException();
               return;
            }

            target.cleanUp();
         }
      }

   }

   /**
    * Submits all pending requests as one batch under the batch lock. The finally clears the list
    * even when submit throws, so a failed batch is not submitted again, while the exception still
    * propagates.
    */
   private void flushPending() {
      RequestBatch batch = (RequestBatch)this.target;
      synchronized(batch.lock) {
         if (!batch.pending.isEmpty()) {
            try {
               batch.submit(batch.pending);
            } finally {
               batch.pending.clear();
            }

         }
      }
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0: {
            HttpAddFragment fragment = (HttpAddFragment)this.target;
            fragment.getClass();

            // Stop then clear with exceptions swallowed, matching the helper methods for the other
            // fragments.
            try {
               fragment.webServer.stop();
               fragment.webServer = null;
            } catch (Exception e) {
               synchronized(ErrorLogger.class) {
               }
            }
            break;
         }
         case 1:
            this.releaseCaptureSession();
            break;
         case 2:
            this.releaseMenuServer();
            break;
         case 3:
            this.releaseTvServer();
            break;
         case 4:
            this.releaseSettingsServer();
            break;
         case 5: {
            // Visibility 8 is View.GONE; a missing progress view is skipped.
            View progressView = ((PlaybackDownloadFragmentTv)this.target).progressView;
            if (progressView != null) {
               progressView.setVisibility(8);
            }
            break;
         }
         // The target must be a CameraCallbacks whose host is an EventRouter whose own target is a
         // PlaybackDownloadFragmentTv; that fragment's list controller is refreshed.
         case 6:
            ((PlaybackDownloadFragmentTv)((EventRouter)((CameraCallbacks)this.target).host).target).listController.refresh();
            break;
         case 7: {
            int count = SnapshotActivityTv.instanceCount;
            SnapshotActivityTv target = (SnapshotActivityTv)this.target;
            target.getClass();

            try {
               // The DeviceKey comes from the lock field of the DiagnosticsLog counter instance;
               // case 13 does the same for SnapshotActivity.
               target.showSnapshot((DeviceKey)DiagnosticsLog.getCounterInstance().lock);
            } catch (Exception e) {
               ErrorLogger.getInstance().logError("sntv-resume", e, true);
            }
            break;
         }
         case 8: {
            PendingCallback callback = (PendingCallback)this.target;
            // The done flag makes delivery one-shot, so later runs do nothing. The callback leaves
            // its owner's pending set and is marked done even when no handler is attached, but an
            // exception from deliver skips both steps.
            if (!callback.done) {
               ResultHandler handler = callback.handler;
               if (handler != null) {
                  handler.deliver(callback.value);
               }

               callback.owner.pendingCallbacks.remove(callback);
               callback.done = true;
            }
            break;
         }
         // Completes the sink with a null result.
         case 9:
            ((ResultSink)this.target).complete(null);
            break;
         case 10: {
            MainActivity activity = (MainActivity)this.target;

            try {
               AppComponents.get(activity).saveAiAreas(activity);
            } catch (Exception e) {
               ErrorLogger.getInstance().logError("aiareastore", e, true);
            }
            break;
         }
         case 11: {
            int count = OnDeviceCameraActivity.UNSET_FLAG;
            ((OnDeviceCameraActivity)this.target).requestCameraPermission();
            break;
         }
         case 12: {
            int count = PlaybackDownloadActivity.instanceCount;
            PlaybackDownloadActivity target = (PlaybackDownloadActivity)this.target;
            target.getClass();

            try {
               if (Build.VERSION.SDK_INT >= 26) {
                  // Below API 26 this case does nothing; the downloader is created on first use
                  // and reused after that.
                  if (target.downloader == null) {
                     target.downloader = CameraValidator.createDownloader(target.getCamera());
                  }

                  G_2 downloader = target.downloader;
                  Camera camera = target.getCamera();
                  // Example: a selected day at 08:15 gives a range from 08:15 to 23:59:59 of that
                  // day; the start keeps its time of day and the end keeps its milliseconds.
                  Date start = target.selectedDate.getTime();
                  // the download range ends at the last second of the selected day
                  Calendar end = Calendar.getInstance();
                  end.setTime(target.selectedDate.getTime());
                  end.set(Calendar.HOUR_OF_DAY, 23);
                  end.set(Calendar.MINUTE, 59);
                  end.set(Calendar.SECOND, 59);
                  end.setTimeZone(TimeZone.getDefault());
                  // Results go to a CameraCallbacks with mode 17; failures are only logged as a
                  // warning.
                  downloader.fetchRecordings(target, camera, start, end.getTime(), new CameraCallbacks(target, 17));
               }
            } catch (Exception e) {
               ErrorLogger logger = ErrorLogger.getInstance();
               target.getApplicationContext();
               logger.logWarning("dahuaDownload", e);
            }
            break;
         }
         case 13: {
            int count = SnapshotActivity.instanceCount;
            SnapshotActivity target = (SnapshotActivity)this.target;
            target.getClass();

            try {
               target.showSnapshot((DeviceKey)DiagnosticsLog.getCounterInstance().lock);
            } catch (Exception e) {
               ErrorLogger.getInstance().logError("sntv-resume", e, true);
            }
            break;
         }
         case 14:
            ((EventRouter)this.target).refreshViews();
            break;
         case 15: {
            final RenderSession c = (RenderSession)this.target;
            // The id is stored on the session even when it is zero, which signals failed texture
            // creation; in that case no SurfaceTexture is made and only an error is logged.
            if ((c.textureId = PreviewSurfaceView.createOesTexture()) != 0) {
               SurfaceTexture texture = new SurfaceTexture(c.textureId);
               // New frames are reported through FrameListener mode 1, and the texture is passed
               // to the view's GL handler with ListenerRunnable mode 19.
               texture.setOnFrameAvailableListener(new FrameListener(c, 1));
               c.surfaceTexture = texture;
               final PreviewSurfaceView view = c.surfaceView;
               view.glHandler.post(new ListenerRunnable(19, view, texture));
            } else {
               Log.e("GLVideoProcSurfaceView", "OES texture creation still failing; leaving view black (no crash).");
            }
            break;
         }
         case 16:
            this.countDown();
            break;
         case 17: {
            Activity activity = (Activity)this.target;
            // A finishing activity is left alone. API 28 and later use recreate() directly; older
            // versions try a reflective path first.
            if (!activity.isFinishing()) {
               int sdk = Build.VERSION.SDK_INT;
               if (sdk >= 28) {
                  Class threadClass = RecreateHelper.activityThreadClass;
                  activity.recreate();
               } else {
                  Class threadClass = RecreateHelper.activityThreadClass;
                  boolean relaunch = sdk == 26 || sdk == 27;
                  Method relaunchMethod = RecreateHelper.relaunchMethod;
                  // any failure of the reflective path falls back to a plain recreate()
                  fallback: {
                     // The reflective path needs the relaunch method on API 26 and 27, and at
                     // least one of the two stop methods on any version; without them it goes
                     // straight to recreate().
                     if ((!relaunch || relaunchMethod != null)
                           && (RecreateHelper.stopMethodCompat != null || RecreateHelper.stopMethod != null)) {
                        Object token;
                        Object activityThread;
                        Application app;
                        RecreateCallbacks callbacks;
                        try {
                           // Both the token and the activity thread must be non-null; lifecycle
                           // callbacks are registered only after both reads succeed.
                           token = RecreateHelper.tokenField.get(activity);
                           if (token == null) {
                              break fallback;
                           }

                           activityThread = RecreateHelper.mainThreadField.get(activity);
                           if (activityThread == null) {
                              break fallback;
                           }

                           app = activity.getApplication();
                           callbacks = new RecreateCallbacks(activity);
                           app.registerActivityLifecycleCallbacks(callbacks);
                        } catch (Throwable e) {
                           break fallback;
                        }

                        Handler handler = RecreateHelper.mainHandler;
                        try {
                           // The order is fixed: post callback step 21 with the token, then
                           // relaunch or recreate, then always post step 22 with the application
                           // and the callbacks in the finally.
                           handler.post(new ParamRunnable(callbacks, 21, token, false));
                           boolean useRelaunch = sdk == 26 || sdk == 27;
                           try {
                              if (useRelaunch) {
                                 // On API 26 and 27 the relaunch method is invoked reflectively
                                 // with nine arguments: the token, two nulls, zero, false, two
                                 // nulls and two falses.
                                 Integer zero = 0;
                                 Object[] args = new Object[9];
                                 args[0] = token;
                                 args[1] = null;
                                 args[2] = null;
                                 args[3] = zero;
                                 Boolean no = Boolean.FALSE;
                                 args[4] = no;
                                 args[5] = null;
                                 args[6] = null;
                                 args[7] = no;
                                 args[8] = no;
                                 relaunchMethod.invoke(activityThread, args);
                              } else {
                                 activity.recreate();
                              }
                           } finally {
                              handler.post(new ParamRunnable(app, 22, callbacks, false));
                           }

                           // On success the method returns here. A Throwable from posting or
                           // invoking, even after the finally has run, leads to the plain
                           // recreate() below.
                           return;
                        } catch (Throwable e) {
                           break fallback;
                        }
                     }
                  }

                  activity.recreate();
               }
            }
            break;
         }
         // quit() stops the looper without processing messages still queued.
         case 18:
            ((HandlerThread)this.target).quit();
            break;
         case 19: {
            CameraSession s = (CameraSession)this.target;
            // Both configure-and-close flags are cleared first, whatever the outcome below.
            s.pendingConfigClose = false;
            s.configCloseRunning = false;
            s.debugLog("OpenCameraConfigAndClose is done, state: ".concat(CameraModes.stateName(s.state)), null);
            int modes = CameraModes.stateIndex(s.state);
            // For state index 1 or 4, whether openSessions is empty is passed to a_2.k and closing
            // is finished. For index 6, a nonzero errorCode goes to the state observer, and a zero
            // one retries with tryOpen(false). Any other index is only logged.
            if (modes != 1 && modes != 4) {
               if (modes != 6) {
                  s.debugLog("OpenCameraConfigAndClose finished while in state: ".concat(CameraModes.stateName(s.state)), null);
               } else {
                  int errorCode = s.errorCode;
                  if (errorCode != 0) {
                     s.debugLog("OpenCameraConfigAndClose in error: ".concat(CameraSession.errorName(errorCode)), null);
                     s.stateObserver.onError();
                  } else {
                     s.tryOpen(false);
                  }
               }
            } else {
               a_2.k(s.openSessions.isEmpty(), null);
               s.finishClose();
            }
            break;
         }
         case 20:
            ((CameraDevice)this.target).close();
            break;
         case 21: {
            ScheduledReopen reopen = (ScheduledReopen)this.target;
            // A cancelled reopen does nothing. Otherwise, whether the session state is 7 or 6 is
            // passed to a_2.k. The session then reopens with tryForceOpen(true) when the callback
            // is forced, and with tryOpen(true) when it is not.
            if (!reopen.cancelled) {
               a_2.k(((ReopenCallback)reopen.callback).session.state == 7 || ((ReopenCallback)reopen.callback).session.state == 6, null);
               if (((ReopenCallback)reopen.callback).isForced()) {
                  ((ReopenCallback)reopen.callback).session.tryForceOpen(true);
               } else {
                  ((ReopenCallback)reopen.callback).session.tryOpen(true);
               }
            }
            break;
         }
         case 22:
            this.flushPending();
            break;
         case 23:
            // A LinkedHashSet iterates in insertion order, so listeners are told of the close in
            // the order they were added; each one receives itself as the argument.
            for (SessionListener listener : (LinkedHashSet<SessionListener>)this.target) {
               listener.getClass();
               listener.onSessionClosed(listener);
            }
            break;
         case 24:
            AvailabilityCallbackWrapper wrapper = (AvailabilityCallbackWrapper)this.target;
            wrapper.callback.onCameraAccessPrioritiesChanged();
            break;
         case 25: {
            FutureHolder holder = (FutureHolder)this.target;
            // Passes null to the completer's a method once, then clears the field so a repeated
            // run does nothing.
            k_2 completer = holder.completer;
            if (completer != null) {
               completer.a(null);
               holder.completer = null;
            }
            break;
         }
         case 26:
            ((DeferredAction)this.target).execute();
            break;
         case 27:
            ((StreamController)this.target).listener.onChanged();
            break;
         // Any other mode, including a negative one, treats the target as a RefCounter and lowers
         // its count by one.
         default:
            ((RefCounter)this.target).count--;
      }

   }
}
