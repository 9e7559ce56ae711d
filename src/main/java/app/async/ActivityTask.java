/*
 * A single Runnable that picks one of many small jobs by its integer kind and runs it against
 * target, cast to whatever type that kind expects. The jobs include cancelling a handler-scheduled
 * future, draining a sequential queue, stepping an auto-scroll animation, clamping date picker
 * columns, starting local assist servers and posting QR codes to the UI thread, loading two-day
 * snapshot windows, and copying a snapshot into the media store. An instance keeps no state beyond
 * kind and target. The caller must pair each kind with a target of the matching type, or the cast
 * throws ClassCastException. Many jobs catch and log their own exceptions, so those failures do
 * not reach the thread that runs the task.
 */
package app.async;

import app.recording.RecordingController;

import app.ui.tasks.CompleterHolder;

import discovery.AppComponents;
import discovery.BackgroundWorker;
import discovery.ErrorLogger;
import discovery.MatchState;
import discovery.PanTiltRange;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.a0_2;
import androidx.customview.widget.h_2;
import androidx.leanback.widget.H_2;
import androidx.leanback.widget.O0_2;
import leanback.SearchBar;
import leanback.SearchEditText;
import androidx.leanback.widget.V_2;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.BaseGridView;
import leanback.DatePicker;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.system.MotionDetectService;
import com.jaldario.ap.dorlador.tv.CloudStorageActivityTV;
import com.jaldario.ap.dorlador.tv.MultiViewActivityTV;
import com.jaldario.ap.dorlador.tv.PlaybackFragmentTv;
import com.jaldario.ap.dorlador.tv.PlaybackVideoActivityTv;
import com.jaldario.ap.dorlador.tv.SnapshotActivityTv;
import com.jaldario.ap.dorlador.tv.SnapshotsFragmentTv;
import com.jaldario.ap.dorlador.ui.AddCameraMakeModelActivity;

import actionbar.PanelCallback;
import actionbar.PanelHost;

import dorlador.internal.AddCameraFragment;
import dorlador.internal.AddCameraMenuFragment;
import dorlador.internal.AiCameraViewFragment;
import dorlador.internal.CallbackDispatcher;
import dorlador.internal.EventRouter;
import dorlador.internal.FirebaseSetup;
import dorlador.internal.ItemUpdateTask;
import dorlador.internal.MultiViewSetup;
import dorlador.internal.CameraCallbacks;
import dorlador.internal.DetectionResult;
import dorlador.internal.SettingsFragment;
import dorlador.internal.SnapshotSaver;
import dorlador.internal.VideoHolder;

import app.camera.assist.AbstractWebServer;
import app.camera2.Camera;
import app.camera2.CameraRegistry;
import app.camera2.DeviceKey;
import app.camera3.UiTask;
import app.isapi.CameraValidator;
import app.motion.diff.CameraTask;
import app.motion.diff.DiagnosticsLog;
import app.motion.diff.UiUpdate;
import app.player.StreamPlayer;

import drawable.DrawableHolder;

import assist.ThumbnailLoader;

import common.ErrorReporter;

import briravia.MessageUtils;

import autoscroll.ScrollAnimator;
import autoscroll.ScrollState;

import picker.PickerValue;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.WeakHashMap;

public final class ActivityTask implements Runnable {
    /**
     * Selects the branch in run(); any value without a case, including negatives and anything
     * above 28, falls to the default branch.
     */
    public final int kind;
    /**
     * Interpreted differently per kind; nothing is checked before the cast in each branch.
     */
    public final Object target;

    public ActivityTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Computes a MatchState from the worker and hands it to the static publish; if either step
     * throws, the exception is swallowed and nothing is published.
     */
    private final void publishResult() {
        try {
            MatchState matchState = ((BackgroundWorker) this.target).computeState();
            BackgroundWorker.publish((BackgroundWorker) this.target, matchState);
        } catch (Exception ignored) {
            synchronized (ErrorLogger.class) {
            }
        }
    }

    /**
     * Starts the FTP server on the service's private files directory, passing a
     * RecordingController built from this task and 24; any failure is logged under "ftp start"
     * rather than thrown.
     */
    private final void startFtpServer() {
        try {
            synchronized (ErrorLogger.class) {
            }
            MotionDetectService service = (MotionDetectService) this.target;
            service.ftpService.startFtpServer(service, service.getFilesDir(), new RecordingController(this, 24));
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("ftp start", e, true);
        }
    }

    private final void loadHelpImages() {
        try {
            Object obj = this.target;
            // A detached fragment has no activity, so continuing would fail at getActivity() when
            // posting the UI update.
            if (((SettingsFragment) obj).isDetached()) {
                return;
            }
            ((SettingsFragment) obj).httpAssist.getClass();
            synchronized (ErrorLogger.class) {
            }
            ((SettingsFragment) this.target).httpAssist.start();
            // Two 220x220 QR bitmaps are built, one for the server root and one for address +
            // "/help"; both go to a single UiUpdate so the UI receives them together.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(((SettingsFragment) this.target).getResources(), AbstractWebServer.createQrCode(220, 220, ((SettingsFragment) this.target).httpAssist.getAddress()));
            String address = ((SettingsFragment) this.target).httpAssist.getAddress();
            BitmapDrawable helpDrawable = new BitmapDrawable(((SettingsFragment) this.target).getResources(), AbstractWebServer.createQrCode(220, 220, ((SettingsFragment) this.target).httpAssist.getAddress() + "/help"));
            String helpAddress = ((SettingsFragment) this.target).httpAssist.getAddress() + "/help";
            ((SettingsFragment) this.target).getActivity().runOnUiThread(new UiUpdate(this, helpDrawable, helpAddress, bitmapDrawable, address));
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("start exp http assist", e, true);
        }
    }

    /**
     * The target is an EventRouter whose own target is the snapshot activity; empties its segment
     * text view and ignores any exception.
     */
    private final void clearSnapshotText() {
        try {
            ((TextView) ((SnapshotActivityTv) ((EventRouter) this.target).target).findViewById(R.id.segment)).setText("");
        } catch (Exception ignored) {
            synchronized (ErrorLogger.class) {
            }
        }
    }

    /**
     * Builds the first playback window: end is today 23:59:59 and start is today 00:00:01 shifted
     * back 48 hours. For example, on day D the window runs from D-2 00:00:01 to D 23:59:59.
     * Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND; milliseconds are not
     * reset, so both bounds keep the current millisecond.
     */
    private final void loadChunkPlayback() {
        SnapshotsFragmentTv fragment = (SnapshotsFragmentTv) this.target;
        int initState = SnapshotsFragmentTv.initState;
        // Locks the fragment so these chunkStart/chunkEnd writes cannot interleave with
        // loadNextChunk, which locks the same fragment.
        synchronized (fragment) {
            try {
                String stringExtra = fragment.getActivity().getIntent().getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME");
                Camera camera = ((CameraRegistry) AppComponents.from(fragment.getActivity()).value).findByName(stringExtra);
                Calendar instance = Calendar.getInstance();
                instance.setTime(new Date());
                instance.set(11, 23);
                instance.set(12, 59);
                instance.set(13, 59);
                fragment.chunkEnd = instance.getTime();
                instance.setTime(new Date());
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 1);
                fragment.chunkStart = instance.getTime();
                // two days back from the start of today
                Date date = new Date(fragment.chunkStart.getTime() - 172800000);
                fragment.chunkStart = date;
                fragment.loadChunk(camera, fragment.chunkEnd, date);
            } catch (Exception e) {
                ErrorLogger.getInstance().logThrowable("loadchunkplbk", e, true);
            }
        }
    }

    /**
     * Slides the window one step back in time: the old start becomes the new end, and the new
     * start is 48 hours earlier. For example, D-2 00:00:01..D 23:59:59 becomes D-4 00:00:01..D-2
     * 00:00:01. It does nothing while chunkStart is null.
     */
    private final void loadNextChunk() {
        SnapshotsFragmentTv fragment = (SnapshotsFragmentTv) ((CameraCallbacks) this.target).host;
        int initState = SnapshotsFragmentTv.initState;
        synchronized (fragment) {
            try {
                Date chunkStart = fragment.chunkStart;
                if (chunkStart != null) {
                    fragment.chunkEnd = chunkStart;
                    fragment.chunkStart = new Date(fragment.chunkEnd.getTime() - 172800000);
                    String stringExtra = fragment.getActivity().getIntent().getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME");
                    fragment.loadChunk(((CameraRegistry) AppComponents.from(fragment.getActivity()).value).findByName(stringExtra), fragment.chunkEnd, fragment.chunkStart);
                }
            } catch (Exception e) {
                ErrorLogger.getInstance().logThrowable("pft-loadnextchunk", e, true);
            }
        }
    }

    /**
     * Runs queued runnables one at a time until the queue is empty. State 4 marks a drain in
     * progress and state 1 an idle queue; both are read and written only under the queue's lock,
     * so a second drain that finds state 4 returns at once. runCount grows once per drain that
     * actually starts. Runnables run outside the lock, so other threads can enqueue while one
     * runs. A RuntimeException is logged and the loop continues; an Error escapes to run() case 2.
     */
    public void drainQueue() {
        boolean hasSetRunning = false;
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                ArrayDeque queue = ((MatchItem) this.target).queue;
                Runnable runnable;
                synchronized (queue) {
                    if (!hasSetRunning) {
                        MatchItem executor = (MatchItem) this.target;
                        // Another drain already owns the queue, so this one leaves without
                        // touching it.
                        if (executor.state == 4) {
                            return;
                        }
                        executor.runCount += 1L;
                        executor.state = 4;
                        hasSetRunning = true;
                    }
                    runnable = (Runnable) ((MatchItem) this.target).queue.poll();
                    // Setting state 1 in the same locked block as the empty poll closes the gap in
                    // which an item could be added without a drain to run it.
                    if (runnable == null) {
                        ((MatchItem) this.target).state = 1;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so no task sees an interrupt meant
                // for an earlier one, while remembering that it happened.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    ErrorReporter.logWarning("SequentialExecutor", "Exception while executing runnable " + runnable, e);
                }
            }
        } finally {
            if (interruptedDuringTask) {
                // Restores the interrupt status that was cleared during the loop, so the calling
                // thread still sees it after the drain.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Races with HandlerScheduledFuture.run over the same completer: whichever
                // getAndSet(null) sees a non-null value owns completion, so a run that already
                // started is never undone here.
                PanTiltRange range = (PanTiltRange) this.target;
                // still pending: drop the scheduled callback
                if (((HandlerScheduledFuture) range.extra).completer.getAndSet(null) != null) {
                    ((Handler) range.holder).removeCallbacks((HandlerScheduledFuture) range.extra);
                    return;
                }
                return;
            }
            case 1:
                ((Runnable) this.target).run();
                return;
            case 2:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    // An Error skips drainQueue's own reset, so state is set back to 1 here;
                    // otherwise state would stay 4 and every later drain would return without
                    // running anything.
                    synchronized (((MatchItem) this.target).queue) {
                        ((MatchItem) this.target).state = 1;
                    }
                    throw e;
                }
            case 3:
                ((com.google.common.util.concurrent.ListenableFuture) this.target).cancel(true);
                return;
            case 4: {
                // Drops both references so the callback and completer can be collected and are not
                // invoked through this holder again.
                CompleterHolder holder = (CompleterHolder) this.target;
                holder.callback = null;
                holder.completer = null;
                return;
            }
            case 5: {
                // One animation frame of auto-scroll. The task reposts itself each frame until
                // animating becomes false.
                ScrollAnimator animator = (ScrollAnimator) this.target;
                if (animator.animating) {
                    boolean needsReset = animator.needsReset;
                    ScrollState scrollState = animator.scroller;
                    // On the first frame after a (re)start, startTime and deltaTime are set to
                    // now, and stopTime -1 marks that no stop has been requested.
                    if (needsReset) {
                        animator.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        scrollState.startTime = currentAnimationTimeMillis;
                        scrollState.stopTime = -1L;
                        scrollState.deltaTime = currentAnimationTimeMillis;
                        scrollState.stopValue = 0.5f;
                    }
                    // Scrolling continues while no stop is set, or until rampDownDuration has
                    // passed after stopTime, and only while shouldAnimate() allows it.
                    if ((scrollState.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scrollState.stopTime + scrollState.rampDownDuration) && animator.shouldAnimate()) {
                        boolean needsCancel = animator.needsCancel;
                        View view = animator.targetView;
                        // Sends one synthetic ACTION_CANCEL (action 3) touch event to the view so
                        // an in-progress touch gesture ends before programmatic scrolling begins.
                        if (needsCancel) {
                            animator.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(event);
                            event.recycle();
                        }
                        // deltaTime is zero only if the reset above never ran, so the elapsed time
                        // would be meaningless.
                        if (scrollState.deltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = scrollState.getValueAt(currentAnimationTimeMillis);
                        // The time since the previous frame; deltaTime then becomes now, so the
                        // next frame measures from here.
                        long elapsed = currentAnimationTimeMillis - scrollState.deltaTime;
                        scrollState.deltaTime = currentAnimationTimeMillis;
                        // eased value 4v - 4v^2 scaled by elapsed time and velocity
                        int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scrollState.targetVelocity);
                        animator.listView.scrollListBy(delta);
                        WeakHashMap animatorMap = a0_2.a;
                        // Schedules the next frame; the chain stops only through the animating =
                        // false exit below.
                        view.postOnAnimation(this);
                        return;
                    }
                    animator.animating = false;
                    return;
                }
                return;
            }
            case 6: {
                // Recomputes each date column's bounds and selection from the current date C0,
                // clamped between A0 and B0. Columns are processed from array index 2 down to 0,
                // and a negative column index means that column is absent and is skipped.
                DatePicker datePicker = (DatePicker) this.target;
                int[] columnIndices = {datePicker.w0, datePicker.v0, datePicker.x0};
                int length = columnIndices.length - 1;
                boolean atMaxSoFar = true;
                boolean atMinSoFar = true;
                while (length >= 0) {
                    int columnIndex = columnIndices[length];
                    if (columnIndex >= 0) {
                        int field = DatePicker.E0[length];
                        ArrayList columns = datePicker.d;
                        PickerValue pickerValue = columns == null ? null : (PickerValue) columns.get(columnIndex);
                        boolean changed = false;
                        // While every field processed so far equals A0's, this column's minimum is
                        // A0's value for its field. Once any field differs, this and later columns
                        // fall back to C0's actual minimum, since any value is then reachable. The
                        // maximum side works the same way with B0.
                        if (atMinSoFar) {
                            int min = datePicker.A0.get(field);
                            if (min != pickerValue.minValue) {
                                pickerValue.minValue = min;
                                changed = true;
                            }
                        } else {
                            int actualMinimum = datePicker.C0.getActualMinimum(field);
                            if (actualMinimum != pickerValue.minValue) {
                                pickerValue.minValue = actualMinimum;
                                changed = true;
                            }
                        }
                        if (atMaxSoFar) {
                            int max = datePicker.B0.get(field);
                            if (max != pickerValue.maxValue) {
                                pickerValue.maxValue = max;
                                changed = true;
                            }
                        } else {
                            int actualMaximum = datePicker.C0.getActualMaximum(field);
                            if (actualMaximum != pickerValue.maxValue) {
                                pickerValue.maxValue = actualMaximum;
                                changed = true;
                            }
                        }
                        // The flags are updated only after this column's bounds are set, so each
                        // flag affects only the columns processed after it.
                        int currentField = datePicker.C0.get(field);
                        atMinSoFar &= currentField == datePicker.A0.get(field);
                        atMaxSoFar &= currentField == datePicker.B0.get(field);
                        // Pushes new bounds to the column only when one actually changed, which
                        // avoids needless column rebuilds.
                        if (changed) {
                            datePicker.a(columnIndices[length], pickerValue);
                        }
                        int column = columnIndices[length];
                        int current = datePicker.C0.get(field);
                        PickerValue columnValue = (PickerValue) datePicker.d.get(column);
                        if (columnValue.currentValue != current) {
                            columnValue.currentValue = current;
                            BaseGridView gridView = (VerticalGridView) datePicker.c.get(column);
                            if (gridView != null) {
                                // The grid position counts from the column's minimum; for example,
                                // current 15 with minimum 1 selects position 14.
                                gridView.setSelectedPosition(current - ((PickerValue) datePicker.d.get(column)).minValue);
                            }
                        }
                    }
                    length--;
                }
                return;
            }
            case 7:
                publishResult();
                return;
            case 8:
                ((h_2) this.target).n(0);
                return;
            case 9:
                ((V_2) this.target).a(true);
                return;
            case 10:
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.target).requestLayout();
                return;
            case 11: {
                SearchBar searchBar = (SearchBar) ((H_2) this.target).c;
                searchBar.H = true;
                searchBar.c.requestFocus();
                return;
            }
            case 12: {
                SearchEditText searchEditText = (SearchEditText) this.target;
                O0_2 dismissListener = searchEditText.o;
                if (dismissListener != null) {
                    ((SearchBar) ((AppComponents) dismissListener).value).getClass();
                }
                return;
            }
            case 13:
                startFtpServer();
                return;
            case 14: {
                // Rebuilds the panel menu through the callback's create and prepare steps for
                // feature 0.
                PanelHost panelHost = (PanelHost) this.target;
                PanelCallback panelCallback = panelHost.callback;
                Menu menu = panelHost.getMenu();
                MenuBuilder menuBuilder = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                // Pausing item-change dispatch lets clear and repopulate produce one update
                // instead of one per item; the finally block restarts it even if a callback
                // throws.
                if (menuBuilder != null) {
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    menu.clear();
                    // If either step declines, the menu is emptied so no partly built menu is
                    // shown.
                    if (!panelCallback.onCreatePanelMenu(0, menu) || !panelCallback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
            }
            case 15: {
                AiCameraViewFragment fragment = (AiCameraViewFragment) this.target;
                try {
                    fragment.j(4L).c = fragment.getMaskedPassword();
                    fragment.o(fragment.k(4L));
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("show pwd", e, true);
                    return;
                }
            }
            case 16: {
                AddCameraFragment fragment = ((DetectionResult) this.target).fragment;
                try {
                    // Failures are logged under "popbmtv" and not rethrown.
                    fragment.populateBrandList();
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("popbmtv", e, true);
                    return;
                }
            }
            case 17: {
                AddCameraMenuFragment fragment = (AddCameraMenuFragment) this.target;
                try {
                    // If start throws, the catch logs it and no QR codes are posted.
                    fragment.assistServer.start();
                    if (fragment.assistServer != null) {
                        // The server root is posted as item 0, and address + "/ah" as item 1, each
                        // through its own ItemUpdateTask on the UI thread.
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(fragment.getResources(), AbstractWebServer.createQrCode(220, 220, fragment.assistServer.getAddress()));
                        String address = fragment.assistServer.getAddress();
                        fragment.getActivity().runOnUiThread(new ItemUpdateTask(this, bitmapDrawable, address, 0));
                        String helpAddress = fragment.assistServer.getAddress() + "/ah";
                        BitmapDrawable helpDrawable = new BitmapDrawable(fragment.getResources(), AbstractWebServer.createQrCode(220, 220, helpAddress));
                        fragment.getActivity().runOnUiThread(new ItemUpdateTask(this, helpDrawable, helpAddress, 1));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("start add http assist", e, true);
                    return;
                }
            }
            case 18:
                loadHelpImages();
                return;
            case 19: {
                CloudStorageActivityTV activity = (CloudStorageActivityTV) this.target;
                try {
                    // Components and server are created only on first use, so later runs reuse the
                    // same server instance and token and just start it again.
                    if (activity.components == null) {
                        activity.components = new AppComponents(15, false);
                    }
                    if (activity.assistServer == null) {
                        Context applicationContext = activity.getApplicationContext();
                        AppComponents appComponents = activity.components;
                        String token = appComponents.getToken(activity.getApplicationContext());
                        ThumbnailLoader thumbnailLoader = new ThumbnailLoader(applicationContext, 7771);
                        thumbnailLoader.components = appComponents;
                        thumbnailLoader.token = token;
                        activity.assistServer = thumbnailLoader;
                    }
                    activity.assistServer.start();
                    // This QR code is 200x200, unlike the 220x220 codes in the other assist
                    // branches.
                    Bitmap qrCode = AbstractWebServer.createQrCode(200, 200, activity.assistServer.getAddress());
                    String address = activity.assistServer.getAddress();
                    activity.runOnUiThread(new CameraTask(this, 12, qrCode, address));
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("start exp http assist", e, true);
                    StringBuilder sb = new StringBuilder("Error ");
                    sb.append(e.getLocalizedMessage());
                    // Besides logging, the user sees "Error " followed by the exception's
                    // localized message.
                    MessageUtils.showMessage(activity, sb.toString(), null);
                    return;
                }
            }
            case 20: {
                // Advances a chain of per-camera setups. After the camera at index finishes, the
                // next index is set up, or completion is signalled at the end. For example, with 3
                // cameras, indexes 0 and 1 lead on, and at index 2 the check 3 < 3 fails, so
                // onSetupComplete runs.
                MultiViewSetup setup = (MultiViewSetup) this.target;
                try {
                    MultiViewActivityTV multiViewActivityTV = (MultiViewActivityTV) setup.activity;
                    // A cancelled setup ends the chain without starting the next camera or
                    // signalling completion.
                    if (multiViewActivityTV.setupCancelled) {
                        return;
                    }
                    int index = setup.index;
                    CameraRegistry registry = setup.cameraRegistry;
                    int count = registry.cameras.size();
                    if (index + 1 < count) {
                        multiViewActivityTV.setupNext(registry, index + 1, setup.options);
                    } else {
                        multiViewActivityTV.onSetupComplete();
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("mv setup comp", e, true);
                    return;
                }
            }
            case 21: {
                FirebaseSetup firebaseSetup = (FirebaseSetup) this.target;
                // Turns on automatic token initialization only if it is off, then starts the push
                // registrar with a CallbackDispatcher of kind 3.
                if (!FirebaseMessaging.getInstance().isAutoInitEnabled()) {
                    FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                }
                firebaseSetup.pushRegistrar.startHosting(firebaseSetup.getContext(), new CallbackDispatcher(firebaseSetup, 3));
                return;
            }
            case 22: {
                PlaybackFragmentTv fragment = (PlaybackFragmentTv) ((CallbackDispatcher) this.target).target;
                // The flag is cleared before hiding, so code that reads controlsShown already sees
                // them as hidden.
                fragment.controlsShown = false;
                fragment.glue.hideControls();
                return;
            }
            case 23: {
                PlaybackVideoActivityTv activity = ((VideoHolder) this.target).activity;
                StreamPlayer streamPlayer = activity.player;
                // Playback starts only once a player exists; otherwise the task does nothing.
                if (streamPlayer != null) {
                    activity.startPlayback(streamPlayer);
                    return;
                }
                return;
            }
            case 24: {
                // Copies a captured snapshot file, whose path is key.name, into the shared image
                // collection through MediaStore. The title and display name are the camera name,
                // "_" and the IP.
                SnapshotActivityTv activity = ((SnapshotSaver) this.target).activity;
                activity.getClass();
                try {
                    DeviceKey key = (DeviceKey) DiagnosticsLog.getCounterInstance().lock;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                    contentValues.put("mime_type", "image/jpeg");
                    String title = key.camera.name + "_" + key.ip;
                    contentValues.put("title", title);
                    contentValues.put("_display_name", title);
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // On API 29 and later, the row is inserted into the primary external volume
                    // with is_pending 1, which hides the item from other apps until the copy
                    // finishes.
                    if (Build.VERSION.SDK_INT >= 29) {
                        uri = MediaStore.Images.Media.getContentUri("external_primary");
                        contentValues.put("is_pending", (Integer) 1);
                    }
                    ContentResolver contentResolver = activity.getContentResolver();
                    Uri insert = contentResolver.insert(uri, contentValues);
                    OutputStream openOutputStream = contentResolver.openOutputStream(insert);
                    String path = key.name;
                    FileInputStream fileInputStream = new FileInputStream(path);
                    // Copies in 1 KB blocks until read reports end of stream.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        openOutputStream.write(buffer, 0, read);
                    }
                    CameraValidator.closeQuietly(openOutputStream);
                    CameraValidator.closeQuietly(fileInputStream);
                    // Clearing is_pending publishes the image; the saved-file message is shown
                    // only on this API 29+ path.
                    if (Build.VERSION.SDK_INT >= 29) {
                        contentValues.put("is_pending", (Integer) 0);
                        contentResolver.update(insert, contentValues, null, null);
                        String string = activity.getString(R.string.txt_capture_is_saved, title + ".jpg");
                        MessageUtils.showMessage(activity, string, null);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger.getInstance().logThrowable("savetogall", e, true);
                    return;
                }
            }
            case 25:
                clearSnapshotText();
                return;
            case 26:
                loadChunkPlayback();
                return;
            case 27:
                loadNextChunk();
                return;
            case 28: {
                DrawableHolder drawableHolder = (DrawableHolder) this.target;
                // The holder is marked active and then invalidated, so the next draw reflects the
                // new state.
                drawableHolder.setActive(true);
                drawableHolder.invalidateSelf();
                return;
            }
            default:
                ((AddCameraMakeModelActivity) ((UiTask) this.target).target).refresh();
                return;
        }
    }
}
