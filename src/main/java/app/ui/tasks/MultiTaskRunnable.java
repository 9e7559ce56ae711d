/*
 * Runs one of many unrelated small jobs, chosen by the integer kind given at construction, with
 * payload as the job's input and target as the object it works on. run() switches on kind and
 * casts payload and target to the types that branch expects, so a mismatched pairing fails with a
 * ClassCastException only when the task runs. The jobs include passing future results to
 * callbacks, probing a host's RTSP port, keeping file size totals, and pushing snapshots, streams
 * and row lists into Android screens. Most branches catch their own exceptions and report them to
 * ErrorLogger under a short tag. Kinds 3, 4, 13 and 17 hand off to private helpers, and kind 24
 * posts a kind-25 instance of this class to open a dropdown.
 */
package app.ui.tasks;

import app.recording.RecordingStarter;

import discovery.BackgroundWorker;
import discovery.ChannelUtils;
import discovery.CameraAdder;
import discovery.DeviceItem;
import discovery.ErrorLogger;
import discovery.AppComponents;
import app.core.FilesInfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.T0_2;
import androidx.concurrent.futures.k_2;
import app.futures.ResultCallback;
import androidx.fragment.app.t0_2;
import androidx.leanback.app.y_2;
import androidx.leanback.widget.F_2;
import androidx.leanback.widget.G0_2;
import androidx.leanback.widget.G_2;
import androidx.leanback.widget.H0_2;
import androidx.leanback.widget.U_2;
import androidx.leanback.widget.V_2;
import androidx.leanback.widget.a_2;
import androidx.leanback.widget.e0_2;
import androidx.leanback.widget.h0_2;
import androidx.leanback.widget.j0_2;
import androidx.leanback.widget.k0_2;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.n0_2;
import androidx.leanback.widget.p_2;

import com.google.common.util.concurrent.ListenableFuture;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.MainActivityTv;
import com.jaldario.ap.dorlador.tv.PlaybackFragmentTv;
import com.jaldario.ap.dorlador.tv.PlaybackVideoActivityTv;
import com.jaldario.ap.dorlador.tv.SnapshotActivityTv;
import com.jaldario.ap.dorlador.tv.SnapshotsFragmentTv;
import com.jaldario.ap.dorlador.ui.AddCameraActivity;
import com.jaldario.ap.dorlador.ui.AddCameraDevActivity;
import com.jaldario.ap.dorlador.ui.AddCameraDiscoveryActivity;
import com.jaldario.ap.dorlador.ui.AddCameraMakeModelActivity;
import com.jaldario.ap.dorlador.ui.AddCameraRtspActivity;
import com.jaldario.ap.dorlador.ui.AddCameraRtspTestActivity;
import com.jaldario.ap.dorlador.ui.CameraDetailsActivity;

import dorlador.internal.EventRouter;
import dorlador.internal.CallbackDispatcher;
import dorlador.internal.DiscoverTvFragment;
import dorlador.internal.CameraCallbacks;
import dorlador.internal.CameraSetupFragment;
import dorlador.internal.SnapshotCardPresenter;
import dorlador.internal.PlaybackListener;
import dorlador.internal.PlaybackUiTask;

import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera2.CameraProfile;
import app.camera2.DeviceKey;
import app.camera2.OverlayFactory;
import app.camera2.RecordingEntry;
import app.camera3.StreamListener;
import app.camera3.SurfaceBinder;
import app.events.EventSource;
import app.jobs.StartRequest;
import app.camera3.EventListener;
import app.motion.diff.CameraTask;
import app.motion.diff.DiagnosticsLog;
import app.player.StreamPlayer;
import analytics.Analytics;
import app.onvif.BrandCatalog;
import app.ptz.TaskCounter;
import app.ui.cards.CardViewHolder;
import app.isapi.SnapshotLoader;
import app.async.ActivityTask;
import app.ui.handlers.ItemClickHandler;
import briravia.MessageUtils;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch of run(); any value outside 0 to 28, negative ones included, falls to the
     * default branch.
     */
    public final int kind;
    /**
     * Input of the job, such as a future, a host string, a bitmap, a camera or a file list,
     * depending on kind.
     */
    public final Object payload;
    /**
     * Object the job acts on or reports to; its expected type also depends on kind.
     */
    public final Object target;

    public MultiTaskRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * The argument order differs from the first constructor: target comes first, then kind and
     * payload.
     */
    public MultiTaskRunnable(Object target, int kind, Object payload, boolean extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public MultiTaskRunnable(Object target, int kind, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Each branch returns once its work is done, so no branch falls through into the next.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0 passes an already finished future's outcome to a callback: exactly one of
                // onSuccess or onFailure is called.
                ResultCallback callback = (ResultCallback) this.target;
                Object result;
                try {
                    // getDone does not block; it throws IllegalStateException if the future is not
                    // done yet and CancellationException if it was cancelled, and both reach the
                    // RuntimeException handler below.
                    result = com.google.common.util.concurrent.Futures.getDone((ListenableFuture) this.payload);
                } catch (ExecutionException e) {
                    // The failure passed on is the wrapped cause; only when that cause is null
                    // does the callback get the ExecutionException itself.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        callback.onFailure(e);
                        return;
                    }
                    callback.onFailure(cause);
                    return;
                } catch (RuntimeException | Error e) {
                    callback.onFailure(e);
                    return;
                }
                // onSuccess is called outside the try, so an exception thrown by the callback
                // propagates instead of being turned into onFailure.
                callback.onSuccess(result);
                return;
            }
            case 1:
                try {
                    // Kind 1 waits for the input future and forwards its outcome to the target's
                    // completer.
                    CompleterFuture future = (ChainedFuture) this.target;
                    // getUninterruptibly blocks until the input is done and keeps waiting through
                    // thread interrupts.
                    Object result = com.google.common.util.concurrent.Uninterruptibles.getUninterruptibly((ListenableFuture) this.payload);
                    k_2 completer = future.completer;
                    // The completer may be null, in which case the result is dropped; otherwise a
                    // receives the value on success and b receives the cause on failure.
                    if (completer != null) {
                        completer.a(result);
                    }
                } catch (CancellationException e) {
                    ((ChainedFuture) this.target).cancel(false);
                } catch (ExecutionException e) {
                    // Only the cause goes to the completer, not the ExecutionException wrapping
                    // it.
                    CompleterFuture future = (ChainedFuture) this.target;
                    Throwable cause = e.getCause();
                    k_2 completer = future.completer;
                    if (completer != null) {
                        completer.b(cause);
                    }
                } finally {
                    ((ChainedFuture) this.target).input = null;
                }
                // The finally block has cleared the target's input field by now on every path,
                // whether success, cancellation or failure.
                return;
            case 2:
                try {
                    // Kind 2 checks one host for an open RTSP port; an interrupted worker thread
                    // skips the probe entirely.
                    if (!Thread.currentThread().isInterrupted()) {
                        String host = (String) this.payload;
                        // Probe the RTSP port of the host
                        try (Socket socket = new Socket()) {
                            // connect waits at most 5000 ms; a refused, unreachable or timed-out
                            // host ends the job silently, so only responsive hosts are listed.
                            socket.connect(new InetSocketAddress(host, 554), 5000);
                        } catch (Exception | Error e) {
                            return;
                        }
                        BrandCatalog catalog = (BrandCatalog) this.target;
                        // The entry is added holding "?" values, and its real address and name are
                        // written after the catalog lock is released, so another thread reading
                        // the list can briefly see the "?" values.
                        DeviceItem item = new DeviceItem();
                        item.ipAddress = "?";
                        item.deviceName = "?";
                        synchronized (catalog) {
                            ((ArrayList) catalog.auxiliary).add(item);
                        }
                        item.ipAddress = (String) this.payload;
                        item.deviceName = "RTSP";
                    }
                } catch (Throwable e) {
                    // Any Throwable from the probe or the list update is swallowed here, and
                    // ErrorLogger is only asked to flush.
                    ErrorLogger.flush();
                }
                return;
            case 3:
                this.addFileEntry();
                return;
            case 4:
                this.runDownloadTask();
                return;
            case 5:
                try {
                    ((RecordingStarter) this.target).start((StartRequest) this.payload);
                } catch (Exception e) {
                    ErrorLogger.getInstance().logError("bstartretr", e);
                }
                return;
            // Kind 6 moves a row's grid to a stored position; nothing happens if there is no item
            // holder or its row holder is not a k0_2.
            case 6: {
                G0_2 rowViewHolder = null;
                j0_2 selection = (j0_2) ((y_2) this.target).b;
                e0_2 itemViewHolder = (e0_2) this.payload;
                if (itemViewHolder != null) {
                    ((H0_2) itemViewHolder.b).getClass();
                    rowViewHolder = H0_2.k(itemViewHolder.c);
                }
                if (rowViewHolder instanceof k0_2) {
                    BaseGridView gridView = ((k0_2) rowViewHolder).X;
                    // Flag b of the selection chooses between a smooth scroll and an immediate
                    // jump to position a.
                    if (selection.b) {
                        gridView.setSelectedPositionSmooth(selection.a);
                    } else {
                        gridView.setSelectedPosition(selection.a);
                    }
                }
                return;
            }
            case 7: {
                Bitmap photo = (Bitmap) this.payload;
                // Kind 7 puts the photo into holder.i under the string key holder.d and then shows
                // it in holder.f; if the put throws, the image is not set either.
                t0_2 holder = (t0_2) this.target;
                try {
                    ((T0_2) holder.i).put((String) holder.d, photo);
                    ((ImageView) holder.f).setImageBitmap(photo);
                } catch (Exception e) {
                    ErrorLogger.getInstance().logException("gallery put photo", e, true);
                }
                return;
            }
            case 8: {
                SnapshotLoader loader = (SnapshotLoader) this.target;
                Bitmap snapshot = (Bitmap) this.payload;
                // Kind 8 ignores a null snapshot and leaves the view's current image unchanged.
                if (snapshot != null) {
                    try {
                        // The bitmap is applied only while the view's tag still equals this
                        // camera's name; if the view has since been tagged for another camera, the
                        // snapshot is dropped.
                        if (loader.camera.name.equals(loader.holder.getImageView().getTag())) {
                            ImageView view = loader.holder.getImageView();
                            // The bitmap being replaced is recycled before the new one is set, so
                            // nothing else may still draw that old bitmap afterwards.
                            if (view.getDrawable() != null && view.getDrawable() instanceof BitmapDrawable
                                    && ((BitmapDrawable) view.getDrawable()).getBitmap() != null) {
                                ((BitmapDrawable) view.getDrawable()).getBitmap().recycle();
                            }
                            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            view.setImageBitmap(snapshot);
                        }
                    } catch (Exception e) {
                        ErrorLogger.getInstance().logException("camera snapshot", e, true);
                    }
                }
                return;
            }
            case 9: {
                // Kind 9 sets a card's main image with no tag check, so the bitmap always lands on
                // the holder stored in the task.
                CameraTask task = (CameraTask) this.target;
                Bitmap snapshot = (Bitmap) this.payload;
                if (snapshot != null) {
                    try {
                        ImageView mainImageView = ((V_2) ((CardViewHolder) task.target).cardView).getMainImageView();
                        mainImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        mainImageView.setImageBitmap(snapshot);
                    } catch (Exception e) {
                        ErrorLogger.getInstance().logException("camera snapshot", e, true);
                    }
                }
                return;
            }
            case 10: {
                List detections = (List) this.payload;
                AppComponents components = (AppComponents) this.target;
                try {
                    // When no camera was detected, a toast is shown that joins two string
                    // resources with ". ", but the list is still handed to showCameraList below,
                    // even when it is empty.
                    if (detections.isEmpty()) {
                        StringBuilder builder = new StringBuilder()
                                .append(((DiscoverTvFragment) components.owner).getString(2131886125)).append(". ");
                        DiscoverTvFragment fragment = (DiscoverTvFragment) components.owner;
                        String message = builder.append(fragment.getString(2131886163)).toString();
                        MessageUtils.showToast(fragment.getActivity(), message);
                    }
                    DiscoverTvFragment.showCameraList((DiscoverTvFragment) components.owner, detections);
                } catch (Exception e) {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    ((DiscoverTvFragment) components.owner).getContext();
                    logger.logException("showdetect", e, true);
                }
                return;
            }
            case 11: {
                Camera camera = (Camera) this.payload;
                // Kind 11 confirms that a camera was added, then refreshes the details and status
                // actions, looked up by ids 3 and 4, from the new camera object.
                DiagnosticsLog log = (DiagnosticsLog) this.target;
                try {
                    CameraSetupFragment fragment = (CameraSetupFragment) log.handler;
                    MessageUtils.showMessage(fragment.getActivity(), fragment.getString(2131886108), null);
                    fragment.fillDetails(camera, fragment.getAction(3L));
                    fragment.fillStatus(camera, fragment.getAction(4L));
                } catch (Exception e) {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    ((CameraSetupFragment) log.handler).getContext();
                    logger.logException("onadd", e, true);
                }
                return;
            }
            case 12: {
                CameraConfig2 config = (CameraConfig2) this.payload;
                // Kind 12 sets up live view: it binds the surface, adds a status label and, unless
                // the activity is paused, creates a player and starts the selected profile's
                // stream.
                MainActivityTv activity = (MainActivityTv) this.target;
                try {
                    Camera camera = activity.getCamera();
                    CameraProfile profile = camera.getSelectedProfile();
                    String url = profile.streamUri;
                    ViewGroup group = (ViewGroup) activity.findViewById(R.id.lay);
                    group.setBackgroundColor(-16777216);
                    // The surface is expected to be the first child of the lay group; another
                    // child type there makes the cast throw and the error is logged under
                    // mstartstream.
                    SurfaceView surfaceView = (SurfaceView) group.getChildAt(0);
                    activity.surfaceBinder = new SurfaceBinder();
                    activity.surfaceBinder.bind(surfaceView);
                    // The event monitor panel is set up only when a pending action exists on the
                    // activity.
                    if (activity.pendingAction != null) {
                        TaskCounter.setupEventMonitorPanel(activity);
                    }

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2, 0);
                    // Margins place the label 20 px right of the surface's left edge and 50 px
                    // above its bottom, e.g. a surface with top 0 and height 1080 gives topMargin
                    // 1030.
                    params.leftMargin = surfaceView.getLeft() + 20;
                    params.topMargin = surfaceView.getTop() + surfaceView.getHeight() - 50;
                    FrameLayout layout = (FrameLayout) activity.findViewById(R.id.stu);
                    TextView statusView = new TextView(activity);
                    layout.addView(statusView, params);
                    statusView.setText("");
                    statusView.setTextColor(-1);
                    statusView.setTextSize(1, 10.0F);
                    // When paused, the view and label are still prepared, but no player is created
                    // and no stream starts.
                    if (!activity.paused) {
                        activity.player = StreamPlayer.create(new StreamListener(activity, config, surfaceView, camera),
                                activity, surfaceView, statusView, OverlayFactory.create(activity, layout, surfaceView));
                        // The player is started with the camera's stream type and the selected
                        // profile, and the audio option is applied afterwards only when the camera
                        // config enables audio.
                        activity.player.initPlayer(config, 0, true, camera.config.streamType, false, profile);
                        if (camera.config.audioEnabled) {
                            activity.player.applyOption(activity.getStreamOptions().getAudioOption());
                        }

                        activity.player.playStream(camera, url, null);
                    }
                } catch (Exception e) {
                    ErrorLogger.getInstance().logException("mstartstream", e, true);
                }
                return;
            }
            case 13:
                this.populateDayRecords();
                return;
            case 14: {
                // Kind 14 starts playback on the first child of the lay group and then runs a
                // PlaybackUiTask of kind 1 on the UI thread.
                PlaybackVideoActivityTv activity = (PlaybackVideoActivityTv) this.target;
                try {
                    CameraConfig2 config = (CameraConfig2) this.payload;
                    Camera camera = activity.getCamera();
                    try {
                        SurfaceView surfaceView = (SurfaceView) ((ViewGroup) activity.findViewById(R.id.lay)).getChildAt(0);
                        activity.startPlayback(new PlaybackListener(activity, activity, config, surfaceView, camera, 0), surfaceView);
                        activity.runOnUiThread(new PlaybackUiTask(activity, 1));
                    } catch (Exception e) {
                        // The inner handler covers view lookup and playback start; the outer one
                        // only sees failures from the payload cast or getCamera.
                        ErrorLogger.getInstance().logException("initplayb", e, true);
                    }
                } catch (Exception e) {
                    ErrorLogger.getInstance().logException("initplt", e, true);
                }
                return;
            }
            case 15: {
                // Kind 15 replays the stored player's camera with the payload as the new URI and
                // the stored uri as the third argument.
                DeviceInfo info = (DeviceInfo) this.target;
                try {
                    ((StreamPlayer) info.player).playStream((Camera) info.camera, (String) this.payload, (String) info.uri);
                    Analytics.getInstance().getClass();
                } catch (Exception e) {
                    ErrorLogger.getInstance().logException("repluri", e, true);
                }
                return;
            }
            case 16: {
                // Kind 16 has no try block, so a missing imag view or a bad cast propagates out of
                // run().
                ImageView view = (ImageView) ((SnapshotActivityTv) this.target).findViewById(R.id.imag);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setImageBitmap((Bitmap) this.payload);
                return;
            }
            case 17:
                this.populateSnapshotRecords();
                return;
            case 18:
                ((EventSource) this.payload).deliver((EventListener) this.target);
                return;
            case 19: {
                // Kind 19 ends the add-camera flow, depending on whether ChannelUtils reports the
                // camera as configured.
                Camera camera = (Camera) this.payload;
                EventRouter router = (EventRouter) this.target;
                try {
                    if (ChannelUtils.isConfigured(camera)) {
                        List ports = Arrays.asList(new String[]{"8080", "8899", "8000", "2020", "5000", "8081",
                                "8999"});
                        new LinkedList<>(ports);
                        // A configured camera is stored as multi-channel through the application
                        // context, and the add activity closes without opening a details screen.
                        CameraAdder.storeMultiChannel(((AddCameraActivity) ((F_2) router.target).c).getApplicationContext(), camera);
                        ((AddCameraActivity) ((F_2) router.target).c).finish();
                        return;
                    }
                    // Otherwise the details screen is opened for the camera, identified by name in
                    // the SELECTED_CAMERA_NAME extra, and the add activity is finished right after
                    // startActivity.
                    AddCameraActivity activity = (AddCameraActivity) ((F_2) router.target).c;
                    Intent intent = new Intent(activity, CameraDetailsActivity.class);
                    intent.putExtra("SELECTED_CAMERA_NAME", camera.name);
                    ((AddCameraActivity) ((F_2) router.target).c).startActivity(intent);
                    ((AddCameraActivity) ((F_2) router.target).c).finish();
                } catch (Exception e) {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    ((AddCameraActivity) ((F_2) router.target).c).getApplicationContext();
                    logger.logError("addonvm", e);
                }
                return;
            }
            case 20: {
                // Kinds 20 and 22 show the payload string as a toast and differ only in the
                // activity type they cast the target to.
                AddCameraActivity activity = (AddCameraActivity) this.target;
                try {
                    MessageUtils.showToast(activity, (String) this.payload);
                } catch (Exception e) {
                    ErrorLogger.getInstance().logException("toast", e, true);
                }
                return;
            }
            case 21: {
                // Kind 21 marks the test as started before launching the RTSP test screen for the
                // camera's name; it has no try block, so failures propagate.
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.target;
                ((AddCameraDevActivity) ((F_2) dispatcher.target).c).testStarted = true;
                AddCameraDevActivity activity = (AddCameraDevActivity) ((F_2) dispatcher.target).c;
                Intent intent = new Intent(activity, AddCameraRtspTestActivity.class);
                intent.putExtra("SELECTED_CAMERA_NAME", ((Camera) this.payload).name);
                ((AddCameraDevActivity) ((F_2) dispatcher.target).c).startActivity(intent);
                return;
            }
            case 22: {
                AddCameraDevActivity activity = (AddCameraDevActivity) this.target;
                try {
                    MessageUtils.showToast(activity, (String) this.payload);
                } catch (Exception e) {
                    ErrorLogger.getInstance().logException("toast", e, true);
                }
                return;
            }
            case 23:
                ((AddCameraDiscoveryActivity) ((CameraCallbacks) this.target).host).showDevices((List) this.payload);
                return;
            case 24: {
                // Kind 24 fills the make field's dropdown with the entries the catalog returns for
                // the chosen make.
                ActivityTask task = (ActivityTask) this.target;
                String make = (String) this.payload;
                AddCameraMakeModelActivity activity = (AddCameraMakeModelActivity) task.target;
                try {
                    AutoCompleteTextView view = (AutoCompleteTextView) activity.findViewById(R.id.make);
                    ArrayList models = activity.catalog.getEntries(make);
                    ArrayList items = new ArrayList<>(models);
                    // ".." is always inserted at index 0, ahead of the returned entries, e.g.
                    // entries [A, B] become ["..", A, B].
                    items.add(0, "..");
                    // The existing adapter is reused, so the view must already hold an
                    // ArrayAdapter; it is cleared, refilled and notified in that order.
                    ArrayAdapter adapter = (ArrayAdapter) view.getAdapter();
                    adapter.clear();
                    adapter.addAll(items);
                    adapter.notifyDataSetChanged();
                    // Opening the dropdown is posted 100 ms later as a kind-25 task instead of
                    // being done right away.
                    view.postDelayed(new MultiTaskRunnable(activity, 25, view, false), 100L);
                    // The click handler receives the same items list that was put into the
                    // adapter, so its positions line up with the shown entries, ".." included.
                    view.setOnItemClickListener(new ItemClickHandler(activity, 1, items, view));
                } catch (Exception e) {
                    ErrorLogger.getInstance().logException("popprod", e, true);
                }
                return;
            }
            case 25:
                // Kind 25 opens the dropdown of the AutoCompleteTextView passed as payload, which
                // is how kind 24 schedules it.
                try {
                    ((AutoCompleteTextView) this.payload).showDropDown();
                } catch (Exception e) {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    ((AddCameraMakeModelActivity) this.target).getApplicationContext();
                    logger.logError("brandmoddrop", e);
                }
                return;
            case 26: {
                // Kinds 26 and 27 set testStarted on their activity before starting the RTSP test
                // screen with the camera's name, as kind 21 does.
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.target;
                try {
                    ((AddCameraMakeModelActivity) dispatcher.target).testStarted = true;
                    Context context = (AddCameraMakeModelActivity) dispatcher.target;
                    Intent intent = new Intent(context, AddCameraRtspTestActivity.class);
                    intent.putExtra("SELECTED_CAMERA_NAME", ((Camera) this.payload).name);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger.getInstance().logException("clikaddmod", e, true);
                }
                return;
            }
            case 27: {
                CameraCallbacks handler = (CameraCallbacks) this.target;
                try {
                    ((AddCameraRtspActivity) handler.host).testStarted = true;
                    Context context = (AddCameraRtspActivity) handler.host;
                    Intent intent = new Intent(context, AddCameraRtspTestActivity.class);
                    intent.putExtra("SELECTED_CAMERA_NAME", ((Camera) this.payload).name);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ErrorLogger logger = ErrorLogger.getInstance();
                    ((AddCameraRtspActivity) handler.host).getApplicationContext();
                    logger.logError("cadf", e);
                }
                return;
            }
            case 28: {
                // Kind 28 asks the details activity to load a snapshot for the payload camera.
                CameraDetailsActivity activity = (CameraDetailsActivity) this.target;
                try {
                    activity.loadSnapshot((Camera) this.payload);
                } catch (Exception e) {
                    ErrorLogger.getInstance().logException("takesna", e, true);
                }
                return;
            }
            default: {
                // The default branch confirms an added camera with a toast and fills the cdetails
                // table from the payload camera; it serves every kind that no case above matches.
                DiagnosticsLog log = (DiagnosticsLog) this.target;
                try {
                    CameraDetailsActivity activity = (CameraDetailsActivity) log.handler;
                    MessageUtils.showToast(activity, activity.getString(2131886108));
                    TableLayout table = (TableLayout) activity.findViewById(R.id.cdetails);
                    activity.showDetails((Camera) this.payload, activity.getLayoutInflater(), table);
                } catch (Exception e) {
                    ErrorLogger.getInstance().logException("onadd", e, true);
                }
                return;
            }
        }
    }

    /**
     * Only kind 0 gets a custom description naming the callback; every other kind uses Object's
     * default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return MultiTaskRunnable.class.getSimpleName() + "," + (ResultCallback) this.target;
            default:
                return super.toString();
        }
    }

    //addfile
    private void addFileEntry() {
        // Records a newly written file in the worker's file bookkeeping and persists the updated
        // totals.
        try {
            FilesInfo infoFiles = ((BackgroundWorker) this.target).getFilesInfo();
            ((BackgroundWorker) this.target).cleanUp(infoFiles);
            File e = new File((String) this.payload);
            if (e.exists()) {
                long sz = e.length();
                infoFiles.files.add(e);
                // The file's length is added to totalSize and savedSize is set to the new total,
                // e.g. a total of 1000 plus a 250-byte file leaves both at 1250.
                infoFiles.savedSize = infoFiles.totalSize += sz;
                ((BackgroundWorker) this.target).storeFilesInfo(infoFiles);
                synchronized (ErrorLogger.class) {
                }
            }
        } catch (Exception ex) {
            // Any failure while loading, cleaning, measuring or storing is swallowed, and
            // ErrorLogger is only asked to flush.
            ErrorLogger.flush();
        }
    }


    /**
     * Runs the worker's task for the given file info and then clears its running flag.
     */
    private void runDownloadTask() {
        try {
            // There is no catch, so an exception from runTask still leaves run(), but only after
            // the finally block has reset the flag.
            BackgroundWorker.runTask((BackgroundWorker) this.target, (FilesInfo) this.payload);
        } finally {
            // The flag is cleared while holding the FilesInfo's own lock, so code that checks it
            // under the same lock sees the change.
            synchronized ((FilesInfo) this.payload) {
                ((FilesInfo) this.payload).running = false;
            }
        }

    }

    /**
     * Rebuilds the playback fragment's rows for one day, with the recordings grouped into one row
     * per clock hour.
     */
    private void populateDayRecords() {
        PlaybackFragmentTv fragment = (PlaybackFragmentTv) ((CallbackDispatcher) this.target).target;
        List efiles = (List) this.payload;
        // All row edits happen while holding the fragment's lock; if the rows adapter is null, the
        // method returns without changing anything.
        synchronized (fragment) {
            try {
                if (fragment.rowsAdapter == null) {
                    return;
                } else {
                    // الخطوة 1: مسح الصفوف وإعادة تعيين العداد
                    fragment.rowsAdapter.clear();
                    // The header counter is reset before the static rows are added, so numbering
                    // starts again on every rebuild.
                    fragment.headerIdCounter = 0;

                    fragment.addStaticRows();

                    // الخطوة 3: تجميع الملفات
                    TreeMap<Integer, List<RecordingEntry>> hourlyGroups =
                            fragment.groupByHour(efiles);

                    // الخطوة 4: إنشاء صف لكل ساعة من 0 إلى 23
                    for (int hour = 0; hour < 24; hour++) {
                        // The map is keyed by hour, and only hours 0 to 23 are visited, so entries
                        // under any other key are never shown.
                        List<RecordingEntry> hourFiles = hourlyGroups.get(hour);

                        // نتخطى الساعات الفارغة
                        if (hourFiles == null || hourFiles.isEmpty()) continue;

                        // إنشاء الترويسة (الوقت)
                        String title = String.format(Locale.getDefault(), "%02d:00", hour);

                        // زيادة العداد
                        fragment.headerIdCounter++;

                        // Header ids come from the incremented counter, so they rise in hour order
                        // among the rows built here.
                        U_2 hourHeader = new U_2(fragment.headerIdCounter, title);

                        // إنشاء المحول للفيديوهات
                        a_2 videoAdapter = new a_2(new p_2(1));

                        for (RecordingEntry f : hourFiles) {
                            // Recordings are added in the order that the hour's list holds them.
                            videoAdapter.m(f);
                        }
                        h0_2 listRow = new h0_2(hourHeader, videoAdapter);

                        // إضافة الصف للمكتبة
                        fragment.rowsAdapter.m(listRow);
                    }

                    // الخطوة 5: إخطار المحول بالتحديث الكامل
                    fragment.rowsAdapter.i(0, fragment.rowsAdapter.c.size());

                    fragment.w0.d();
                    // loading is cleared only after a successful rebuild; if an exception is
                    // caught, it keeps its previous value.
                    fragment.loading = false;

                    if (!efiles.isEmpty()) {
                        Analytics analytics = Analytics.getInstance();
                        fragment.getContext();
                        analytics.getClass();
                    }
                    return;
                }
            } catch (Exception ex) {
                ErrorLogger logger = ErrorLogger.getInstance();
                fragment.getContext();
                logger.logException("pft-populaterec-day", ex, true);
            }
        }
    }

    /**
     * Appends snapshot rows for dates not already shown and keeps a single "..." row at the end of
     * the list.
     */
    private void populateSnapshotRecords() {
        G_2 wrapper = (G_2) this.target;
        SnapshotsFragmentTv fragment = (SnapshotsFragmentTv) wrapper.secondary;
        Camera camera = (Camera) wrapper.primary;
        List efiles = (List) this.payload;
        synchronized (fragment) {
            try {
                // 1. استخراج التواريخ الموجودة (الترويسات) لتجنب التكرار
                HashSet<String> existingDates = new HashSet<>();

                // currentPage counts the rows before the first "..." row, and existingDates
                // collects their titles, e.g. rows [A, B, "..."] give 2 and {A, B}.
                int currentPage = 0;

                // نمر على الصفوف الموجودة حالياً
                for (int i = 0; i < fragment.rowsAdapter.c.size(); i++) {
                    h0_2 row = (h0_2) fragment.rowsAdapter.c.get(i);
                    String headerTitle = row.a.a;

                    // The scan stops at the first "..." row, so titles of any rows after it are
                    // not collected.
                    if (!"...".equals(headerTitle)) {
                        existingDates.add(headerTitle);
                        currentPage++;
                    } else {
                        break;
                    }
                }

                // 2. استبدال زر "..." القديم
                if (currentPage < fragment.rowsAdapter.c.size()) {
                    // At most one row is removed, the one at currentPage, which is the "..." row;
                    // when no "..." row exists, currentPage equals the size and nothing is
                    // removed.
                    int itemsToRemove = Math.min(1, fragment.rowsAdapter.c.size() - currentPage);

                    if (itemsToRemove > 0) {
                        // حذف العناصر يدوياً
                        for (int k = 0; k < itemsToRemove; k++) {
                            // Rows are taken out of the backing list directly, and the removal is
                            // then reported to the observer so the view stays in step.
                            fragment.rowsAdapter.c.remove(currentPage);
                        }
                        // إبلاغ العارض بالحذف
                        ((n0_2) fragment.rowsAdapter.a).d(currentPage, itemsToRemove);
                    }
                }

                // 3. معالجة الملفات الجديدة
                Map<String, List<DeviceKey>> groupedRecords = fragment.groupByDate(efiles);
                int newHeadersCount = 0;

                // Dates are visited in the order that groupByDate's map returns them, and new rows
                // are appended in that order.
                for (Map.Entry<String, List<DeviceKey>> entry : groupedRecords.entrySet()) {
                    String title = entry.getKey();

                    // 4. التحقق: هل التاريخ موجود مسبقاً؟
                    if (existingDates.contains(title)) {
                        // A date that is already shown is skipped as a whole, so its new files are
                        // not added to the existing row.
                        continue;
                    }

                    // --- إذا وصلنا هنا، فهذا تاريخ جديد يجب إضافته ---

                    // إنشاء الترويسة
                    fragment.headerIdCounter++;
                    U_2 header = new U_2(fragment.headerIdCounter, title);

                    // إنشاء المحول
                    a_2 rowAdapter = new a_2(
                            new SnapshotCardPresenter(fragment.getActivity(), camera, fragment.getCardOptions())
                    );

                    // Each snapshot card row uses its own presenter built with the fragment's
                    // activity, the camera and the card options.
                    for (DeviceKey f : entry.getValue()) {
                        rowAdapter.m(f);
                    }

                    // إنشاء الصف
                    h0_2 listRow = new h0_2(header, rowAdapter);

                    // 5. الإضافة للمكتبة
                    // بما أننا مسحنا الزر القديم في الخطوة 2، فإن الصف الجديد سيوضع في الأسفل تماماً
                    fragment.rowsAdapter.m(listRow);
                    newHeadersCount++;
                }

                // 6. إضافة زر "..." الجديد
                fragment.headerIdCounter++;
                // A fresh "..." row with an empty adapter is always appended last, even when no
                // new date rows were added.
                U_2 newHeader = new U_2(fragment.headerIdCounter, "...");
                a_2 dummyAdapter = new a_2(new SnapshotCardPresenter(fragment.getActivity(), camera, fragment.getCardOptions()));
                h0_2 row = new h0_2(newHeader, dummyAdapter);

                // إضافة الزر الجديد إلى آخر القائمة
                fragment.rowsAdapter.m(row);

                // 7. تحديث العارض
                fragment.rowsAdapter.i(fragment.rowsAdapter.c.size() - 1 - newHeadersCount, fragment.rowsAdapter.c.size());

                fragment.w0.d();

                // loading is cleared only when the whole update succeeds; on a caught exception it
                // keeps its previous value.
                fragment.loading = false;

                if (!efiles.isEmpty()) {
                    Analytics analytics = Analytics.getInstance();
                    fragment.getContext();
                    analytics.getClass();
                }
            } catch (Exception e) {
                ErrorLogger logger = ErrorLogger.getInstance();
                fragment.getContext();
                logger.logException("pft-populaterec", e, true);
            }
        }

    }

}
