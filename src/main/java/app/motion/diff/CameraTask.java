/*
 * Wraps one of eighteen numbered jobs, plus a default job, in a Runnable so it can be handed to a
 * thread, a Handler or the UI queue. run() switches on kind and casts target, payload and argument
 * to whatever that kind expects. The jobs cover decoding and scaling snapshot bitmaps, exporting
 * and importing settings through content URIs, opening camera add and settings screens, refreshing
 * QR rows and monitor panels, re-enabling a button with a new icon, PTZ callbacks, and running a
 * ResultLoader. Each constructor fixes a slot layout, so a constructor and the case it feeds must
 * agree. Kind 1 continues by posting a MultiTaskRunnable to the UI thread, and the default job
 * posts its result to the given Handler.
 */
package app.motion.diff;

import app.camera4.CameraTaskHandler;
import discovery.AppComponents;
import discovery.CameraAdder;
import discovery.CameraDefaults;
import discovery.ConnectionPoolHolder;
import discovery.ErrorLogger;
import discovery.StorageStats;

import analytics.Analytics;
import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera2.CameraRegistry;
import app.camera2.DeviceKey;
import app.camera3.EventListener;
import app.camera3.ExportCallback;
import app.camera3.ImportCallback;
import app.ui.tasks.MultiTaskRunnable;
import h.HostActivity;
import callbacks.ResultConsumer;
import core.CameraController;
import app.task.ListenerRunnable;
import loaders.ResultLoader;
import media.SnapshotLoadRequest;
import briravia.MessageUtils;
import ptz.DispatchRunnable;
import limits.PanTiltLimits;
import ptz.PtzController;
import ptz.PtzRequest;
import dorlador.internal.AddCameraFragment;
import dorlador.internal.CameraCallbacks;
import dorlador.internal.DetectionResult;
import dorlador.internal.AddCameraRunnable;
import dorlador.internal.AddCameraTvFragment;
import dorlador.internal.AiCameraViewFragment;
import dorlador.internal.CallbackDispatcher;
import dorlador.internal.FragmentTask;
import dorlador.internal.HttpAddFragment;
import screens.TvStartupTask;
import state.StateUpdate;
import app.async.ActivityTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.G_2;

import com.google.android.material.button.MaterialButton;
import com.jaldario.ap.dorlador.tv.AddGenericCameraTestActivityTv;
import com.jaldario.ap.dorlador.tv.CameraListActivityTv;
import com.jaldario.ap.dorlador.tv.CameraSettingsActivityTv;
import com.jaldario.ap.dorlador.tv.CloudStorageActivityTV;
import com.jaldario.ap.dorlador.ui.CameraListActivity;
import com.jaldario.ap.dorlador.ui.EventMonitorActivity;
import com.jaldario.ap.dorlador.ui.NewFeatureActivity;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.LinkedList;

/* Runs one of several small jobs, selected by kind. */
public final class CameraTask implements Runnable {
    /**
     * Selects the branch of run(). Any value not matched by a case, such as 18 or a negative
     * number, falls to the default ResultLoader job.
     */
    public final int kind;

    /**
     * The meaning and type of the three slots differ per kind and are only checked by the casts in
     * run(). A slot of the wrong type throws ClassCastException. Most cases catch and log it, but
     * the casts in kinds 16 and 17 and the Handler cast in the default job are outside any try, so
     * the exception escapes run().
     */
    public Object target;

    /**
     * Second untyped slot. For example, it holds the Context in kinds 2 and 3, the bitmap in kinds
     * 13 and 14, and the ResultLoader in the default job.
     */
    public Object payload;

    /**
     * Third untyped slot. For example, it holds the export URI in kind 2, the ImportCallback in
     * kind 3, the fallback Drawable in kind 13 and the ResultConsumer in the default job.
     */
    public Object argument;

    /**
     * Leaves all three slots null, so it only suits kinds that fill them afterwards through the
     * public fields.
     */
    public CameraTask(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 13 layout: the bitmap goes into payload and the Drawable into argument, which is where
     * case 13 reads the new image and its fallback.
     */
    public CameraTask(DeviceInfo target, MonitorPanel payload, Bitmap argument, Drawable extra) {
        this.kind = 13;
        this.target = target;
        this.payload = argument;
        this.argument = extra;
    }

    /**
     * Kind 14 layout: the panel request goes into argument and the bitmap into payload, which
     * matches the reads in case 14.
     */
    public CameraTask(CallbackDispatcher target, MonitorPanel payload, Bitmap argument) {
        this.kind = 14;
        this.target = target;
        this.argument = payload;
        this.payload = argument;
    }

    /**
     * General layout: the slots are filled in the same order as the parameters.
     */
    public CameraTask(Object target, int kind, Object payload, Object argument) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.argument = argument;
    }

    // The flag only selects this argument order.
    public CameraTask(Object payload, Object argument, Object target, int kind, boolean reordered) {
        this.kind = kind;
        this.payload = payload;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Kind 3 layout: the callback goes into argument, the context into payload and the URI into
     * target, the positions case 3 reads.
     */
    public CameraTask(ImportCallback callback, Context context, Uri uri) {
        this.kind = 3;
        this.argument = callback;
        this.payload = context;
        this.target = uri;
    }

    /**
     * Picks the decode sample size for kind 1. It halves the selected profile width until one more
     * halving would no longer exceed the request's targetWidth, adding 1 per halving. For example,
     * width 1920 and target 400: 1920 becomes 960 (2), 960 becomes 480 (3), and 240 is not above
     * 400, so it returns 3. A width at or below twice the target returns 1.
     */
    public int computeSampleSize() {
        try {
            int width = ((Camera) this.argument).getSelectedProfile().width;
            int targetWidth = ((SnapshotLoadRequest) this.target).targetWidth;
            int sampleSize = 1;
            while (width / 2 > targetWidth) {
                width /= 2;
                sampleSize++;
            }
            return sampleSize;
        } catch (Exception e) {
            return 2;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 appends a MonitorPanel event to the DiagnosticsLog file. A failure is
            // swallowed after briefly taking the logger's class lock.
            case 0:
                try {
                    ((DiagnosticsLog) this.target).appendEventToFile((Context) this.payload, (MonitorPanel) this.argument);
                } catch (Exception e) {
                    // only takes the logger's lock
                    synchronized (ErrorLogger.class) {
                    }
                }
                return;
            // Kind 1 decodes the snapshot file named by the request's DeviceKey. The decode is
            // subsampled by computeSampleSize, and the bitmap is handed to the UI thread through a
            // MultiTaskRunnable of kind 9.
            case 1:
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(((DeviceKey) ((SnapshotLoadRequest) this.target).snapshot).name);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = computeSampleSize();
                    Bitmap contentByPath = BitmapFactory.decodeStream(fileInputStream, null, options);
                    ((FragmentActivity) this.payload).runOnUiThread(new MultiTaskRunnable(this, 9, contentByPath, false));
                } catch (Exception e) {
                    ErrorLogger.getInstance().reportError("camera snapshot 2", e, true);
                } catch (Error e) {
                    ErrorLogger.getInstance().reportMessage("err load snapshot " + e.getLocalizedMessage(), true);
                } finally {
                    // The stream is closed on every path, including after an Error.
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (Exception closeError) {
                            // closing failures are ignored
                        }
                    }
                }
                return;
            // Kind 2 exports settings to a content URI opened for writing. It reports true or
            // false to the ExportCallback, closes the descriptor on success and on failure, and
            // logs close failures without changing the result.
            case 2:
                ParcelFileDescriptor parcelFileDescriptor = null;
                try {
                    try {
                        ExportCallback callback = (ExportCallback) this.target;
                        Context context = (Context) this.payload;
                        parcelFileDescriptor = context.getContentResolver().openFileDescriptor((Uri) this.argument, "w");
                        AppComponents.getInstance(context).exportSettings(new FileWriter(parcelFileDescriptor.getFileDescriptor()));
                        callback.onResult(true);
                        // The descriptor is closed here on the success path. The exception branch
                        // below closes it after a failure, and the outer Throwable handler closes
                        // it for anything those two do not catch before rethrowing.
                        if (parcelFileDescriptor != null) {
                            try {
                                parcelFileDescriptor.close();
                                return;
                            } catch (Exception closeError) {
                                ErrorLogger.getInstance().reportError("closing file descr", closeError, true);
                                return;
                            }
                        }
                        return;
                    } catch (Exception e) {
                        ErrorLogger.getInstance().reportError("export", e, true);
                        ((ExportCallback) this.target).onResult(false);
                        if (parcelFileDescriptor != null) {
                            try {
                                parcelFileDescriptor.close();
                                return;
                            } catch (Exception closeError) {
                                ErrorLogger.getInstance().reportError("closing file descr", closeError, true);
                                return;
                            }
                        }
                        return;
                    }
                } catch (Throwable t) {
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (Exception closeError) {
                            ErrorLogger.getInstance().reportError("closing file descr", closeError, true);
                        }
                    }
                    throw t;
                }
            // Kind 3 imports settings from a content URI opened for reading. It reports true or
            // false to the ImportCallback, and every exit path closes the descriptor.
            case 3:
                ParcelFileDescriptor importDescriptor = null;
                try {
                    try {
                        try {
                            ImportCallback importCallback = (ImportCallback) this.argument;
                            Context importContext = (Context) this.payload;
                            importDescriptor = importContext.getContentResolver().openFileDescriptor((Uri) this.target, "r");
                            // Files larger than 2,000,000 bytes are refused with false before any
                            // parsing. getStatSize returns -1 when the size is unknown, so such
                            // sources pass this check.
                            if (importDescriptor.getStatSize() > 2000000) {
                                importCallback.onResult(false);
                                if (importDescriptor != null) {
                                    try {
                                        importDescriptor.close();
                                        return;
                                    } catch (Exception closeError) {
                                        // A failure while closing also reports false to the
                                        // callback and logs the error.
                                        importCallback.onResult(false);
                                        ErrorLogger.getInstance().reportError("closing file descr", closeError, true);
                                        return;
                                    }
                                }
                                return;
                            }
                            AppComponents.getInstance(importContext).importSettings(importContext, new FileReader(importDescriptor.getFileDescriptor()));
                            importCallback.onResult(true);
                            if (importDescriptor != null) {
                                try {
                                    importDescriptor.close();
                                    return;
                                } catch (Exception closeError) {
                                    importCallback.onResult(false);
                                    ErrorLogger.getInstance().reportError("closing file descr", closeError, true);
                                    return;
                                }
                            }
                            return;
                        } catch (Exception e) {
                            ErrorLogger.getInstance().reportError("import", e, true);
                            ((ImportCallback) this.argument).onResult(false);
                            if (importDescriptor != null) {
                                try {
                                    importDescriptor.close();
                                    return;
                                } catch (Exception closeError) {
                                    ((ImportCallback) this.argument).onResult(false);
                                    ErrorLogger.getInstance().reportError("closing file descr", closeError, true);
                                    return;
                                }
                            }
                            return;
                        }
                    } catch (Error err) {
                        ErrorLogger.getInstance().reportError("importerr", err, true);
                        ((ImportCallback) this.argument).onResult(false);
                        if (importDescriptor != null) {
                            try {
                                importDescriptor.close();
                                return;
                            } catch (Exception closeError) {
                                ((ImportCallback) this.argument).onResult(false);
                                ErrorLogger.getInstance().reportError("closing file descr", closeError, true);
                                return;
                            }
                        }
                        return;
                    }
                } catch (Throwable t) {
                    if (importDescriptor != null) {
                        try {
                            importDescriptor.close();
                        } catch (Exception closeError) {
                            ((ImportCallback) this.argument).onResult(false);
                            ErrorLogger.getInstance().reportError("closing file descr", closeError, true);
                        }
                    }
                    throw t;
                }
            // Kind 4 marks the AiCameraViewFragment with closeIfDuplicate and then opens the
            // generic camera test screen for the selected camera name. The flag is set before
            // startActivity, so it is already in place when control comes back to the fragment.
            case 4:
                CameraController cameraController = (CameraController) this.target;
                try {
                    ((AiCameraViewFragment) cameraController.target).closeIfDuplicate = true;
                    Intent intent = new Intent((FragmentActivity) this.payload, AddGenericCameraTestActivityTv.class);
                    intent.putExtra("SELECTED_CAMERA_NAME", ((Camera) this.argument).name);
                    ((AiCameraViewFragment) cameraController.target).startActivity(intent);
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    ((AiCameraViewFragment) cameraController.target).getContext();
                    errorLogger.reportError("onadd", e, true);
                    return;
                }
            // Kind 5 finishes adding a camera from the HTTP add flow. If the camera is already
            // configured in the connection pool, its channels are stored and the host activity
            // finishes. Otherwise the camera settings screen is opened and then the host finishes.
            case 5:
                G_2 listener = (G_2) this.target;
                Camera camera = (Camera) this.payload;
                boolean configured;
                try {
                    configured = ConnectionPoolHolder.isConfigured(camera);
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    ((HttpAddFragment) listener.secondary).getContext();
                    errorLogger.reportError("onadd", e, true);
                    return;
                }
                FragmentActivity hostActivity = (FragmentActivity) this.argument;
                if (configured) {
                    try {
                        new LinkedList(Arrays.asList("8080", "8899", "8000", "2020", "5000", "8081", "8999"));
                        CameraAdder.storeMultiChannel(hostActivity.getApplicationContext(), camera);
                        hostActivity.finish();
                        return;
                    } catch (Exception e) {
                        ErrorLogger errorLogger = ErrorLogger.getInstance();
                        ((HttpAddFragment) listener.secondary).getContext();
                        errorLogger.reportError("onadd", e, true);
                        return;
                    }
                }
                try {
                    Intent settingsIntent = new Intent(hostActivity, CameraSettingsActivityTv.class);
                    settingsIntent.putExtra("SELECTED_CAMERA_NAME", camera.name);
                    ((HttpAddFragment) listener.secondary).startActivity(settingsIntent);
                    hostActivity.finish();
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    ((HttpAddFragment) listener.secondary).getContext();
                    errorLogger.reportError("onadd", e, true);
                    return;
                }
            // Kind 6 puts a QR drawable and a formatted caption into the HttpAddFragment row keyed
            // 11. It then notifies the list adapter and scrolls to the first position so the
            // updated row is in view.
            case 6:
                HttpAddFragment httpAddFragment = ((FragmentTask) this.target).fragment;
                try {
                    httpAddFragment.j(11L).b = (BitmapDrawable) this.payload;
                    httpAddFragment.j(11L).d = httpAddFragment.getString(2131886615, (String) this.argument);
                    httpAddFragment.d.b.getAdapter().notifyDataSetChanged();
                    httpAddFragment.d.b.scrollToPosition(0);
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    httpAddFragment.getContext();
                    errorLogger.reportError("qr update exp http assist", e, true);
                    return;
                }
            // Kind 7 follows the same flow as kind 4 but marks the AddCameraFragment with
            // pendingAdd before launching the test screen.
            case 7:
                CameraCallbacks fragmentListener = (CameraCallbacks) this.target;
                try {
                    ((AddCameraFragment) fragmentListener.host).pendingAdd = true;
                    Intent addIntent = new Intent((FragmentActivity) this.payload, AddGenericCameraTestActivityTv.class);
                    addIntent.putExtra("SELECTED_CAMERA_NAME", ((Camera) this.argument).name);
                    ((AddCameraFragment) fragmentListener.host).startActivity(addIntent);
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    ((AddCameraFragment) fragmentListener.host).getContext();
                    errorLogger.reportError("onadd", e, true);
                    return;
                }
            // Kind 8 does the same row update as kind 6 on the AddCameraFragment, using row key
            // 15.
            case 8:
                AddCameraFragment addCameraFragment = ((DetectionResult) this.target).fragment;
                try {
                    addCameraFragment.j(15L).b = (BitmapDrawable) this.payload;
                    addCameraFragment.j(15L).d = addCameraFragment.getString(2131886615, (String) this.argument);
                    addCameraFragment.d.b.getAdapter().notifyDataSetChanged();
                    addCameraFragment.d.b.scrollToPosition(0);
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    addCameraFragment.getContext();
                    errorLogger.reportError("qr update exp http assist", e, true);
                    return;
                }
            // Kind 9 follows the same flow as kind 4, setting awaitingSave on the
            // AddCameraTvFragment.
            case 9:
                CameraController tvController = (CameraController) this.target;
                try {
                    ((AddCameraTvFragment) tvController.target).awaitingSave = true;
                    Intent tvAddIntent = new Intent((FragmentActivity) this.payload, AddGenericCameraTestActivityTv.class);
                    tvAddIntent.putExtra("SELECTED_CAMERA_NAME", ((Camera) this.argument).name);
                    ((AddCameraTvFragment) tvController.target).startActivity(tvAddIntent);
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    ((AddCameraTvFragment) tvController.target).getContext();
                    errorLogger.reportError("onadd", e, true);
                    return;
                }
            // Kind 10 does the same row update as kind 8 on the AddCameraTvFragment.
            case 10:
                AddCameraTvFragment addCameraTvFragment = ((AddCameraRunnable) this.target).f;
                try {
                    addCameraTvFragment.j(15L).b = (BitmapDrawable) this.payload;
                    addCameraTvFragment.j(15L).d = addCameraTvFragment.getString(2131886615, (String) this.argument);
                    addCameraTvFragment.d.b.getAdapter().notifyDataSetChanged();
                    addCameraTvFragment.d.b.scrollToPosition(0);
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    addCameraTvFragment.getContext();
                    errorLogger.reportError("qr update exp http assist", e, true);
                    return;
                }
            // Kind 11 runs the TV camera list startup. If the feature check throws, the error is
            // logged and startup goes on with the TV list.
            case 11:
                AppComponents appComponents = (AppComponents) this.payload;
                TvStartupTask startupTask = (TvStartupTask) this.target;
                CameraListActivityTv cameraListActivityTv = startupTask.activity;
                try {
                    // Devices that are not TV-only get the regular camera list.
                    if (!cameraListActivityTv.getPackageManager().hasSystemFeature("android.software.leanback") || cameraListActivityTv.getPackageManager().hasSystemFeature("android.hardware.touchscreen")) {
                        Intent listIntent = new Intent(cameraListActivityTv, CameraListActivity.class);
                        cameraListActivityTv.startActivity(listIntent);
                        cameraListActivityTv.finish();
                        return;
                    }
                } catch (Exception e) {
                    ErrorLogger.getInstance().reportError("istv", e, true);
                }
                try {
                    // Order matters: the optional startup action runs before the list is
                    // initialised. When setup is incomplete, a message is shown and control falls
                    // through to the new-feature check. When setup is complete and
                    // handleLaunchIntent returns true, the method returns early and skips that
                    // check.
                    if (appComponents.hasStartupAction()) {
                        CameraListActivityTv.runStartupAction(cameraListActivityTv);
                    }
                    CameraListActivityTv.initCameraList(cameraListActivityTv);
                    if (!CameraDefaults.isSetupComplete(cameraListActivityTv.getApplicationContext())) {
                        MessageUtils.showMessage(cameraListActivityTv, cameraListActivityTv.getString(2131886672), null);
                    } else if (cameraListActivityTv.handleLaunchIntent()) {
                        return;
                    }
                    // The new-feature screen opens only when it has never been recorded as shown
                    // (timestamp 0) and AppComponents asks for it.
                    if (StorageStats.getInstance(cameraListActivityTv.getApplicationContext()).newFeatureShownAt == 0L && appComponents.shouldShowNewFeatures()) {
                        CameraListActivityTv listActivity = (CameraListActivityTv) this.argument;
                        cameraListActivityTv.startActivity(new Intent(listActivity, NewFeatureActivity.class));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // If any startup step throws, the list is still initialised, even if that
                    // already happened above, before the error is logged.
                    CameraListActivityTv.initCameraList(cameraListActivityTv);
                    ErrorLogger.getInstance().reportError("initmtvr", e, true);
                    return;
                }
            // Kind 12 shows the QR bitmap and its formatted caption in the cloud storage
            // activity's image and text views.
            case 12:
                CloudStorageActivityTV cloudStorageActivityTV = (CloudStorageActivityTV) ((ActivityTask) this.target).target;
                try {
                    ((ImageView) cloudStorageActivityTV.findViewById(2131297017)).setImageBitmap((Bitmap) this.payload);
                    ((TextView) cloudStorageActivityTV.findViewById(2131297018)).setText(cloudStorageActivityTV.getString(2131886615, (String) this.argument));
                    return;
                } catch (Exception e) {
                    ErrorLogger errorLogger = ErrorLogger.getInstance();
                    cloudStorageActivityTV.getApplicationContext();
                    errorLogger.reportError("qr update dropbox http assist", e, true);
                    return;
                }
            // Kind 13 tells the listener that an event was inserted and then updates the host's
            // event image. If the listener call fails, the image is left untouched.
            case 13:
                DeviceInfo deviceInfo = (DeviceInfo) this.target;
                try {
                    ((EventListener) deviceInfo.listener).onEventInserted();
                } catch (Exception e) {
                    ErrorLogger.getInstance().reportError("onnewevui", e, true);
                    return;
                }
                try {
                    ImageView imageView = (ImageView) ((HostActivity) deviceInfo.host).findViewById(2131297096);
                    Bitmap bitmap = (Bitmap) this.payload;
                    // A null or already recycled bitmap cannot be drawn, so the fallback drawable
                    // from argument is shown instead.
                    if (bitmap == null || bitmap.isRecycled()) {
                        imageView.setImageDrawable((Drawable) this.argument);
                        return;
                    } else if (((HostActivity) deviceInfo.host) instanceof EventMonitorActivity) {
                        // In EventMonitorActivity the previous bitmap is recycled before being
                        // replaced. This requires that it is not drawn anywhere else, because a
                        // recycled bitmap can no longer be used.
                        if (imageView.getDrawable() != null && (imageView.getDrawable() instanceof BitmapDrawable) && ((BitmapDrawable) imageView.getDrawable()).getBitmap() != null) {
                            ((BitmapDrawable) imageView.getDrawable()).getBitmap().recycle();
                        }
                        imageView.setImageBitmap(bitmap);
                        return;
                    } else {
                        // Other hosts hand the bitmap to a ListenerRunnable of kind 10, posted to
                        // the view's own message queue.
                        imageView.post(new ListenerRunnable(10, imageView, bitmap));
                        return;
                    }
                } catch (Exception e) {
                    ErrorLogger.getInstance().reportError("onnewevui", e, true);
                    return;
                }
            // Kind 14 fills the monitor panel only for cameras whose config has
            // eventsActiveMonitoring. If no camera matches the source, the resulting exception is
            // caught and logged below.
            case 14:
                try {
                    MonitorPanel snapshotRequest = (MonitorPanel) this.argument;
                    CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.target;
                    if (!((CameraRegistry) AppComponents.getInstance((HostActivity) callbackDispatcher.target).registry).findCameraById(snapshotRequest.source).config.eventsActiveMonitoring) {
                        return;
                    }
                    ((HostActivity) callbackDispatcher.target).findViewById(2131296964).setVisibility(View.VISIBLE);
                    ImageView outputView = (ImageView) ((HostActivity) callbackDispatcher.target).findViewById(2131296351);
                    // A click on the snapshot plays the event's recording.
                    outputView.setOnClickListener(v -> new CameraTaskHandler(snapshotRequest, null, null, (Object) null, null, null).showAiEventView((HostActivity) callbackDispatcher.target));
                    Bitmap snapshot = (Bitmap) this.payload;
                    // The click listener is attached before this check, so the panel is visible
                    // and clickable even when there is no usable bitmap.
                    if (snapshot == null || snapshot.isRecycled()) {
                        return;
                    }
                    // The old panel bitmap is recycled before the new one is set, following the
                    // same rule as in kind 13.
                    if (outputView.getDrawable() != null && (outputView.getDrawable() instanceof BitmapDrawable) && ((BitmapDrawable) outputView.getDrawable()).getBitmap() != null) {
                        ((BitmapDrawable) outputView.getDrawable()).getBitmap().recycle();
                    }
                    imageScaleSet(outputView, snapshot);
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().reportError("setup activity monitor panel", e, true);
                    return;
                }
            // Kind 15 puts the Drawable from target back on the button and re-enables the view. It
            // does nothing if the activity is finishing or destroyed. Views that are neither
            // MaterialButton nor AppCompatImageButton are only enabled.
            case 15:
                try {
                    View view = (View) this.argument;
                    Activity ownerActivity = (Activity) this.payload;
                    if (ownerActivity.isFinishing() || ownerActivity.isDestroyed()) {
                        return;
                    }
                    if (view instanceof MaterialButton) {
                        ((MaterialButton) view).setIcon((Drawable) this.target);
                    } else if (view instanceof AppCompatImageButton) {
                        ((AppCompatImageButton) view).setImageDrawable((Drawable) this.target);
                    }
                    view.setEnabled(true);
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("hideLoadButt", e);
                    return;
                }
            // Kinds 16 and 17 forward to PtzController's static limit and state handlers with no
            // error handling of their own.
            case 16:
                PtzController.onLimits((PtzController) this.payload, (PanTiltLimits) this.argument, (PtzRequest) this.target);
                return;
            case 17:
                PtzController.onState((PtzController) this.payload, (StateUpdate) this.argument, (Analytics) this.target);
                return;
            // The default job calls the ResultLoader on the thread running this task and posts the
            // result to the Handler through a DispatchRunnable of kind 2, so the consumer runs on
            // the Handler's thread.
            default:
                Object result = null;
                try {
                    result = ((ResultLoader) this.payload).call();
                } catch (Exception e) {
                    // a failed load is delivered as null
                }
                ((Handler) this.target).post(new DispatchRunnable(2, (ResultConsumer) this.argument, result));
                return;
        }
    }

    /**
     * Scales the bitmap to a height of 320 pixels and keeps the aspect ratio with integer
     * division. For example, 1280x720 gives 1280*320/720 = 568 wide. A height of 0 throws
     * ArithmeticException, which the caller in kind 14 logs.
     */
    private static void imageScaleSet(ImageView outputView, Bitmap snapshot) {
        outputView.setImageBitmap(Bitmap.createScaledBitmap(snapshot, (snapshot.getWidth() * 320) / snapshot.getHeight(), 320, false));
    }
}
