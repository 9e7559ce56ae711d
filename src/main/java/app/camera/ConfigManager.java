/*
 * Multi-purpose helper whose three generic fields, target, state and bound, take a different
 * meaning depending on which constructor or setup path created the instance. Built over an
 * ImageReader, it runs every reader call under a private lock and swaps the image-available
 * listener. As the shared getInstance object it binds, unbinds and sends command intents to
 * MotionDetectService, and in the keyboard paths it moves editing focus between list items and
 * adapters. It also caches logger entries and acts as a future callback that updates a
 * SurfaceState phase, while static helpers narrow dynamic-range constraint sets and pick the first
 * compatible candidate. Each method casts target and state to its own expected type, so callers
 * must only use the methods that match how the instance was set up.
 */
package app.camera;

import app.camera2.Camera;
import app.camera2.CameraConfig;
import app.camera2.CameraRegistry;
import app.isapi.MotionServiceConnection;
import app.recording.Consumer;
import app.recording.ImageReaderProxy;

import dorlador.internal.EventRouter;

import logging.ErrorReporter;

import discovery.AppComponents;
import discovery.ErrorLogger;

import futures.FutureCallback;

import handlers.StringUtils;

import logging.Entry;
import logging.LoggerFactory;

import loghelpers.DefaultEntry;

import ranges.RangeResolver;

import video.SurfaceState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Image;
import android.media.ImageReader;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.C_2;
import androidx.leanback.app.B_2;
import androidx.leanback.widget.E_2;
import androidx.leanback.widget.K_2;
import androidx.leanback.widget.S_2;

import com.jaldario.ap.dorlador.system.MotionDetectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

import capture.DynamicRange;
import capture.ImageWrapper;
import capture.ListenerWrapper;
import capture.ProxyImage;

public class ConfigManager implements LoggerFactory, FutureCallback, ImageReaderProxy {

  /**
   * Created on the first getInstance call and returned by every later one.
   */
  public static ConfigManager instance;
  /**
   * Role-dependent: the ImageReader, the MotionDetectService (null after unbind or before anything
   * sets it), the list of adapter Pairs searched during focus navigation, the entry HashMap, or
   * the resolver holder compared in onSuccess.
   */
  public Object target;
  /**
   * Role-dependent: the lock guarding ImageReader calls, the MotionServiceConnection of the latest
   * bind, the B_2 edit listener, the queue handed to new log entries, or the SurfaceState updated
   * in onSuccess.
   */
  public Object state;
  /**
   * Role-dependent: whether the image listener is cleared, whether bindService accepted the
   * request, whether the soft keyboard is tracked as shown, the flag given to new log entries, or
   * which phase onSuccess writes.
   */
  public boolean bound;

  /**
   * A fresh private Object becomes the lock for every ImageReader call, and bound starts true
   * because no listener is installed yet, matching what clearImageListener leaves behind.
   */
  public ConfigManager(ImageReader imageReader) {
    this.state = new Object();
    this.bound = true;
    this.target = imageReader;
  }

  /**
   * Only target is set; state stays null and bound false.
   */
  public ConfigManager(C_2 owner) {
    this.target = owner;
  }

  /**
   * Used by getInstance: target is null and bound false, so the first bind call always reaches
   * bindService.
   */
  public ConfigManager() {
  }

  /**
   * Narrows hashSet in place to its intersection with the constraints the resolver reports for
   * dynamicRange; an empty constraint set leaves hashSet unchanged. Example: {A, B} with
   * constraints {B, C} becomes {B}, while constraints {C} empty it and an IllegalArgumentException
   * follows, leaving the caller's set empty.
   */
  public static void updateConstraints(HashSet hashSet, DynamicRange dynamicRange, EventRouter instanceModuleLoader) {
    android.support.v4.media.session.a_2.k(!hashSet.isEmpty(), "Cannot update already-empty constraints.");
    Set constraints = ((RangeResolver) instanceModuleLoader.target).getConstraints(dynamicRange);
    if (!constraints.isEmpty()) {
      // Copy taken before retainAll so the error message can still list the original constraints.
      HashSet hashSet2 = new HashSet(hashSet);
      hashSet.retainAll(constraints);
      if (hashSet.isEmpty()) {
        String join = TextUtils.join("\n  ", constraints);
        String join2 = TextUtils.join("\n  ", hashSet2);
        throw new IllegalArgumentException("Constraints of dynamic range cannot be combined with existing constraints.\nDynamic range:\n  "
            + dynamicRange + "\nConstraints:\n  " + join + "\nExisting constraints:\n  " + join2);
      }
    }
  }

  /**
   * Only a candidate present in the constraint set reaches the compatibility test; any other is
   * logged at debug level and rejected.
   */
  public static boolean isCandidateWithinConstraints(DynamicRange dynamicRange, DynamicRange dynamicRange2, HashSet hashSet) {
    if (hashSet.contains(dynamicRange2)) {
      return isCompatible(dynamicRange, dynamicRange2);
    }
    ErrorReporter.debug("DynamicRangeResolver", "Candidate Dynamic range is not within constraints.\nDynamic range to resolve:\n  " + dynamicRange + "\nCandidate dynamic range:\n  " + dynamicRange2);
    return false;
  }

  /**
   * Writes the view's text back into the holder's item: from view f into g when g is non-null,
   * otherwise into d; from view d into f when f is non-null, otherwise into c. Any other view
   * leaves the item untouched.
   */
  public static void storeViewText(S_2 cameraItemViewHolder, TextView textView) {
    E_2 cameraItem = cameraItemViewHolder.b;
    if (textView == cameraItemViewHolder.f) {
      if (cameraItem.g != null) {
        cameraItem.g = textView.getText();
        return;
      } else {
        cameraItem.d = textView.getText();
        return;
      }
    }
    if (textView == cameraItemViewHolder.d) {
      if (cameraItem.f != null) {
        cameraItem.f = textView.getText();
      } else {
        cameraItem.c = textView.getText();
      }
    }
  }

  /**
   * All three clauses must hold. A requested encoding of 2 accepts any candidate encoding except
   * 1, a requested encoding of 0 accepts any, and any other value must match exactly; a requested
   * bitDepth of 0 accepts any depth. Example: requested {2, depth 0} fails against candidate {1,
   * 10} but passes against {3, 10}; requested {3, 8} fails against {3, 10} on depth.
   */
  public static boolean isCompatible(DynamicRange dynamicRange, DynamicRange dynamicRange2) {
    android.support.v4.media.session.a_2.k(dynamicRange2.isFullySpecified(), "Fully specified range is not actually fully specified.");
    return (dynamicRange.encoding != 2 || dynamicRange2.encoding != 1) && (dynamicRange.encoding == 2 || dynamicRange.encoding == 0 || dynamicRange.encoding == dynamicRange2.encoding) && (dynamicRange.bitDepth == 0 || dynamicRange.bitDepth == dynamicRange2.bitDepth);
  }

  /**
   * A requested encoding of 1 resolves to null at once. Otherwise candidates are tried in the
   * LinkedHashSet's insertion order, which makes that order the preference order; candidates with
   * encoding 1 are skipped, and the first one inside hashSet and compatible is returned, or null
   * when none is.
   */
  public static DynamicRange resolveDynamicRange(DynamicRange dynamicRange, LinkedHashSet linkedHashSet, HashSet hashSet) {
    if (dynamicRange.encoding == 1) {
      return null;
    }
    Iterator it = linkedHashSet.iterator();
    while (it.hasNext()) {
      DynamicRange dynamicRange2 = (DynamicRange) it.next();
      android.support.v4.media.session.a_2.j(dynamicRange2, "Fully specified DynamicRange cannot be null.");
      android.support.v4.media.session.a_2.k(dynamicRange2.isFullySpecified(), "Fully specified DynamicRange must have fully defined encoding.");
      if (dynamicRange2.encoding != 1 && isCandidateWithinConstraints(dynamicRange, dynamicRange2, hashSet)) {
        return dynamicRange2;
      }
    }
    return null;
  }

  public static ConfigManager getInstance() {
    if (instance == null) {
      instance = new ConfigManager();
    }
    return instance;
  }

  /**
   * Closes under the same lock as the getters and acquire calls, so it never runs in the middle of
   * one of them.
   */
  @Override
  public void close() {
    synchronized (this.state) {
      ((ImageReader) this.target).close();
    }
  }

  /**
   * Each getter reads the reader under the lock for the same reason.
   */
  @Override
  public int getHeight() {
    int height;
    synchronized (this.state) {
      height = ((ImageReader) this.target).getHeight();
    }
    return height;
  }

  @Override
  public int getImageFormat2() {
    int imageFormat;
    synchronized (this.state) {
      imageFormat = ((ImageReader) this.target).getImageFormat();
    }
    return imageFormat;
  }

  @Override
  public int getMaxImages2() {
    int maxImages;
    synchronized (this.state) {
      maxImages = ((ImageReader) this.target).getMaxImages();
    }
    return maxImages;
  }

  @Override
  public int getWidth() {
    int width;
    synchronized (this.state) {
      width = ((ImageReader) this.target).getWidth();
    }
    return width;
  }

  @Override
  public Surface getSurface2() {
    Surface surface;
    synchronized (this.state) {
      surface = ((ImageReader) this.target).getSurface();
    }
    return surface;
  }

  public void onDestroy() {
  }

  public void onPause() {
  }

  public void onResume() {
  }

  /**
   * Completions whose resolver is no longer the one held by the SurfaceState are ignored, so a
   * stale update cannot change the phase. Phase 3 is never overwritten here; otherwise the phase
   * becomes 1 when bound is true and 2 when false, and publish runs only on an actual change.
   * Example: bound true with phase 2 sets phase 1 and publishes; with phase already 1 nothing
   * happens.
   */
  @Override
  public void onSuccess(Object obj) {
    Void result = (Void) obj;
    SurfaceState surfaceState = (SurfaceState) this.state;
    androidx.concurrent.futures.n_2 resolverHolder = surfaceState.resolver;
    if (((androidx.concurrent.futures.n_2) this.target) != resolverHolder) {
      return;
    }
    int i = surfaceState.phase;
    if (i == 3) {
      return;
    }
    int i2 = this.bound ? 1 : 2;
    if (i2 != i) {
      surfaceState.phase = i2;
      surfaceState.publish();
    }
  }

  @Override
  public void onFailure(Throwable th) {
    // Cancellation returns without logging; only other failures are reported.
    if (th instanceof CancellationException) {
      return;
    }
    ErrorReporter.error("VideoCapture", "Surface update completed with unexpected exception", th);
  }

  public void onStatusChanged(int i) {
  }

  public void onEnabledChanged(boolean z) {
  }

  public void onActiveChanged(boolean z) {
  }

  /**
   * Synchronised like the bind and unbind methods, so the caller sees their latest write to
   * target.
   */
  public synchronized MotionDetectService getService() {
    return (MotionDetectService) this.target;
  }

  /**
   * Always reports false.
   */
  public boolean isReady() {
    return false;
  }

  /**
   * A no-op unless bound. A failing unbindService is only logged, and bound and the service are
   * still cleared, so the next bind starts fresh; the old connection stays in state.
   */
  public synchronized void unbindMotionService(Context context) {
    try {
      Context applicationContext = context.getApplicationContext();
      if (!this.bound) {
        return;
      }
      try {
        applicationContext.unbindService((MotionServiceConnection) this.state);
      } catch (Exception e) {
        ErrorLogger.getInstance().logError("aisubnse", e);
      }
      this.bound = false;
      this.target = null;
    } catch (Exception e) {
      ErrorLogger.getInstance().logError("aisubn", e);
    }
  }

  /**
   * Binds only when at least one camera is subscribed to ONVIF or HTTP events or has recording or cloud enabled, stopping at
   * the first such camera. With no cameras nothing happens.
   */
  public synchronized void bindIfNeeded(Context context) {
    try {
      Context applicationContext = context.getApplicationContext();
      Iterator it = ((CameraRegistry) AppComponents.from(applicationContext).registry).cameras.iterator();
      while (it.hasNext()) {
        CameraConfig cameraConfig = ((Camera) it.next()).config;
        if (cameraConfig.eventsSubscribeOnvif || cameraConfig.eventsSubscribeHttp || cameraConfig.eventActionLocalRecording || cameraConfig.eventActionStoreCloud) {
          bindMotionService(applicationContext);
          return;
        }
      }
    } catch (Exception e) {
      // Any exception from the registry lookup or the loop is logged here and not rethrown.
      ErrorLogger.getInstance().logThrowable("smds", e, true);
    }
  }

  /**
   * Returns early only when bound is set and a service is present, so a call made while bound is
   * true but the service is still null binds again with a new connection. Flag 1 is
   * Context.BIND_AUTO_CREATE, which creates the service if it is not running.
   */
  public synchronized void bindMotionService(Context context) {
    try {
      Context applicationContext = context.getApplicationContext();
      if (this.bound && ((MotionDetectService) this.target) != null) {
        return;
      }
      Intent intent = new Intent(applicationContext, MotionDetectService.class);
      // Built with a null intent, whereas bindAndSendIntent passes the command it wants delivered.
      MotionServiceConnection nameServiceInitializer = new MotionServiceConnection(this, null);
      this.state = nameServiceInitializer;
      // bound records whether the system accepted the bind request, not whether the connection has
      // arrived.
      this.bound = applicationContext.bindService(intent, nameServiceInitializer, 1);
    } catch (Exception e) {
      ErrorLogger.getInstance().logError("aisbn", e);
    }
  }

  /**
   * With a connected service the command is handed over directly; otherwise the same intent is
   * used to bind, so it must name the MotionDetectService component, and it is also given to the
   * new connection.
   */
  public synchronized void bindAndSendIntent(Context context, Intent intent) {
    try {
      Context applicationContext = context.getApplicationContext();
      if (this.bound && ((MotionDetectService) this.target) != null) {
        ((MotionDetectService) this.target).handleCommand(intent);
        return;
      }
      MotionServiceConnection nameServiceInitializer = new MotionServiceConnection(this, intent);
      this.state = nameServiceInitializer;
      this.bound = applicationContext.bindService(intent, nameServiceInitializer, 1);
    } catch (Exception e) {
      ErrorLogger.getInstance().logError("aisbne", e);
    }
  }

  /**
   * Routed through bindAndSendIntent, so the command goes out whether or not the service is
   * already bound.
   */
  public synchronized void startFtpService(Context context) {
    try {
      Context applicationContext = context.getApplicationContext();
      Intent intent = new Intent(applicationContext, MotionDetectService.class);
      intent.setAction("START_FTP_SERVICE");
      bindAndSendIntent(applicationContext, intent);
    } catch (Exception e) {
      ErrorLogger.getInstance().logThrowable("smdsc", e, true);
    }
  }

  /**
   * Only sent to an already connected service; when unbound the notification is dropped and no
   * bind is attempted.
   */
  public synchronized void notifyDashboardActive(Activity ftpActivity) {
    try {
      if (this.bound && ((MotionDetectService) this.target) != null) {
        Context applicationContext = ftpActivity.getApplicationContext();
        Intent intent = new Intent(applicationContext, MotionDetectService.class);
        intent.setAction("CAMERA_VIEW_DASHBOARD_ACTIVE");
        ((MotionDetectService) this.target).handleCommand(intent);
      }
    } catch (Exception e) {
      ErrorLogger errorLogger = ErrorLogger.getInstance();
      ftpActivity.getApplicationContext();
      errorLogger.logThrowable("cda", e, true);
    }
  }

  /**
   * Same rule as notifyDashboardActive: dropped unless a service is connected.
   */
  public synchronized void notifyDashboardOff(Activity ftpActivity) {
    try {
      if (this.bound && ((MotionDetectService) this.target) != null) {
        Context applicationContext = ftpActivity.getApplicationContext();
        Intent intent = new Intent(applicationContext, MotionDetectService.class);
        intent.setAction("CAMERA_VIEW_DASHBOARD_OFF");
        ((MotionDetectService) this.target).handleCommand(intent);
      }
    } catch (Exception e) {
      ErrorLogger errorLogger = ErrorLogger.getInstance();
      ftpActivity.getApplicationContext();
      errorLogger.logThrowable("cdo", e, true);
    }
  }

  /**
   * A RuntimeException with exactly the message "ImageReaderContext is not initialized" is treated
   * as no image and yields null; any other runtime error propagates. A non-null image is wrapped
   * in an ImageWrapper.
   */
  @Override
  public ProxyImage acquireNextImage2() {
    Image image;
    synchronized (this.state) {
      try {
        image = ((ImageReader) this.target).acquireNextImage();
      } catch (RuntimeException e) {
        if ("ImageReaderContext is not initialized".equals(e.getMessage())) {
          image = null;
        } else {
          throw e;
        }
      }
      if (image != null) {
        return new ImageWrapper(image);
      }
      return null;
    }
  }

  /**
   * Same handling as acquireNextImage2, but acquireLatestImage moves to the newest available image
   * and closes the older ones.
   */
  @Override
  public ProxyImage acquireLatestImage2() {
    Image image;
    synchronized (this.state) {
      try {
        image = ((ImageReader) this.target).acquireLatestImage();
      } catch (RuntimeException e) {
        if ("ImageReaderContext is not initialized".equals(e.getMessage())) {
          image = null;
        } else {
          throw e;
        }
      }
      if (image != null) {
        return new ImageWrapper(image);
      }
      return null;
    }
  }

  /**
   * Setting bound to true marks the listener as cleared; setImageListener is the counterpart that
   * sets it false.
   */
  @Override
  public void clearImageListener() {
    synchronized (this.state) {
      this.bound = true;
      ((ImageReader) this.target).setOnImageAvailableListener(null, null);
    }
  }

  /**
   * Acts only while bound says the keyboard is shown, and resets the flag first so repeated calls
   * are no-ops; showFocusedEditor sets it back and makes the matching y(true) call.
   */
  public void hideKeyboard(View view) {
    if (this.bound) {
      this.bound = false;
      InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      ((B_2) this.state).b.y(false);
    }
  }

  /**
   * Picks the holder's view by p: 1 gives d, 2 gives f, 3 gives g, and anything else none. Only p
   * of 1 or 2 gets focus and the soft keyboard; other values stop after the first g call.
   */
  public void showFocusedEditor(K_2 cameraGridHolder, S_2 cameraItemViewHolder) {
    cameraGridHolder.i_2.g(cameraItemViewHolder, true, true);
    int i = cameraItemViewHolder.p;
    View view = i != 1 ? i != 2 ? i != 3 ? null : cameraItemViewHolder.g : cameraItemViewHolder.f : cameraItemViewHolder.d;
    if (view != null && (i == 1 || i == 2)) {
      InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
      view.setFocusable(true);
      view.requestFocus();
      inputMethodManager.showSoftInput(view, 0);
      if (!this.bound) {
        this.bound = true;
        ((B_2) this.state).b.y(true);
      }
    }
  }

  /**
   * Saves the edited text, notifies the selection listener, then asks the edit listener for the id
   * of the next item. A result of -3, or the current item's own id, ends editing: the keyboard is
   * hidden and the item's row takes focus. -2 means the next item after the current one whose e
   * has bit 32 set, and any other value means the item whose a equals it. The search covers the
   * current adapter, then the adapter paired with it in target, restarting at index 0 each time.
   */
  public void handleFocusNavigation(K_2 adapterMapperContext, TextView textView) {
    S_2 cameraItemViewHolder = adapterMapperContext.a(textView);
    storeViewText(cameraItemViewHolder, textView);
    B_2 selectedListener = adapterMapperContext.h;
    if (selectedListener != null) {
      selectedListener.a(cameraItemViewHolder.b);
    }
    B_2 editListener = (B_2) this.state;
    E_2 cameraItem = cameraItemViewHolder.b;
    long u = editListener.b.u(cameraItem);
    adapterMapperContext.i_2.g(cameraItemViewHolder, false, true);
    if (u != -3 && u != cameraItemViewHolder.b.a) {
      int i = 0;
      if (u == -2) {
        int indexOf = adapterMapperContext.g.indexOf(cameraItemViewHolder.b);
        // The current item is no longer in the adapter's list, so there is no position to search
        // forward from.
        if (indexOf < 0) {
          hideKeyboard(textView);
          View view = cameraItemViewHolder.itemView;
          view.requestFocus();
          return;
        }
        i = indexOf + 1;
      }
      while (true) {
        List list = adapterMapperContext.g;
        int size = list.size();
        if (u == -2) {
          // Example: current item at index 2, items 3 and 4 lack bit 32 and item 5 has it, so i
          // stops at 5.
          while (i < size && (((E_2) list.get(i)).e & 32) != 32) {
            i++;
          }
        } else {
          while (i < size && ((E_2) list.get(i)).a != u) {
            i++;
          }
        }
        // When the item is found but has no laid-out view holder, the loop breaks and editing ends
        // as in the not-found case.
        if (i < size) {
          S_2 cameraItemViewHolder2 = (S_2) adapterMapperContext.i_2.b.findViewHolderForPosition(i);
          if (cameraItemViewHolder2 != null) {
            int i2 = cameraItemViewHolder2.b.h;
            // Items whose h is neither 1 nor 2 get row focus with the keyboard hidden; the others
            // open their editor.
            if (i2 != 1 && i2 != 2) {
              hideKeyboard(cameraItemViewHolder2.itemView);
              View view2 = cameraItemViewHolder2.itemView;
              view2.requestFocus();
              return;
            }
            showFocusedEditor(adapterMapperContext, cameraItemViewHolder2);
            return;
          }
          break;
        }
        // Continue the search in the adapter paired with the current one
        int i3 = 0;
        // Takes the first Pair whose first element is the current adapter; with no such pair the
        // search ends.
        while (true) {
          ArrayList arrayList = (ArrayList) this.target;
          if (i3 >= arrayList.size()) {
            adapterMapperContext = null;
            break;
          } else {
            Pair pair = (Pair) arrayList.get(i3);
            if (pair.first == adapterMapperContext) {
              adapterMapperContext = (K_2) pair.second;
              break;
            }
            i3++;
          }
        }
        if (adapterMapperContext == null) {
          break;
        } else {
          // The paired adapter is searched from its start, for -2 as well.
          i = 0;
        }
      }
    }
    hideKeyboard(textView);
    View view3 = cameraItemViewHolder.itemView;
    view3.requestFocus();
  }

  /**
   * Ends editing without moving on: saves the text, passes the item to the edit listener's t, and
   * returns focus to the item's row with the keyboard hidden.
   */
  public void handleFocusRelease(K_2 adapterMapperContext, TextView textView) {
    S_2 cameraItemViewHolder = adapterMapperContext.a(textView);
    storeViewText(cameraItemViewHolder, textView);
    B_2 editListener = (B_2) this.state;
    E_2 cameraItem = cameraItemViewHolder.b;
    editListener.b.t(cameraItem);
    adapterMapperContext.i_2.g(cameraItemViewHolder, false, true);
    hideKeyboard(textView);
    View view = cameraItemViewHolder.itemView;
    view.requestFocus();
  }

  /**
   * One entry per name, created on first request with the shared queue and flag and reused
   * afterwards; synchronised so concurrent first requests for the same name receive the same
   * entry.
   */
  @Override
  public synchronized Entry getOrCreateEntry(String str) {
    DefaultEntry defaultEntry;
    defaultEntry = (DefaultEntry) ((HashMap) this.target).get(str);
    if (defaultEntry == null) {
      defaultEntry = new DefaultEntry(str, (LinkedBlockingQueue) this.state, this.bound);
      ((HashMap) this.target).put(str, defaultEntry);
    }
    return defaultEntry;
  }

  /**
   * Clears bound to mark a listener as installed, then wraps consumer and executor with this
   * reader; the platform calls the wrapper on the Handler from StringUtils.getHandler().
   */
  @Override
  public void setImageListener(Consumer consumer, Executor executor) {
    synchronized (this.state) {
      this.bound = false;
      ListenerWrapper imageListener = new ListenerWrapper(this, executor, consumer);
      ((ImageReader) this.target).setOnImageAvailableListener(imageListener, StringUtils.getHandler());
    }
  }
}
