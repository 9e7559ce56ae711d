/*
 * Acts as a multi-role adapter: one final class implements many callback, factory and parser
 * interfaces, and the kind fixed at construction decides which role an instance plays and what its
 * two untyped slots, primary and secondary, hold. Each method casts those slots to the types its
 * role expects, so calling a method on an instance built for another kind fails with a
 * ClassCastException or NullPointerException. The roles cover camera profile overrides, DRM
 * provisioning queues, MPEG stream seeking and table reading, WebVTT parsing, action-mode
 * wrapping, list diffing and forwarding of camera and recording callbacks to the UI thread.
 * Several methods switch on kind where two roles share one interface method.
 */
package androidx.leanback.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Range;
import android.util.Size;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.camera.video.internal.compat.quirk.ExtraSupportedQualityQuirk;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.A0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Ascii;
import com.google.common.collect.ImmutableList;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.PlaybackDownloadFragmentTv;
import com.jaldario.ap.dorlador.tv.SnapshotsFragmentTv;
import com.jaldario.ap.dorlador.ui.OnDeviceCameraDetailsActivity;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;

import actionmode.ActionModeCallback;
import actionmode.ActionModeHandle;
import actionmode.ActionModeWrapper;
import analytics.Analytics;
import bitrate.BitrateCalculator;
import bits.BitReader;
import bytes.ByteUtil;
import collection.SimpleMap;
import compat.ActivityDelegate;
import compat.CompatCallback;
import compat.FadeOutListener;
import h.HostActivity;
import core.DetectionListener;
import discovery.ErrorLogger;
import discovery.PanTiltRange;
import core.Quirks;
import core.RefreshListener;
import datasource.DataSource;
import datasource.DataSourceFactory;
import datasource.DefaultDataSource;
import display.DisplayInfo;
import drm.ProvisionRequest;
import drm.RequestTask;
import drm.SessionManager;
import drm.Status;
import drm.Task;
import drmconfig.DrmConfig;
import encoder.EncoderConfigFactory;
import encoder.EncoderException;
import encoder.EncoderInfo;
import encoder.VideoSpec;
import encoderinfo.EncoderInfos;
import encoderprofiles.EncoderProfiles;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.SeekResult;
import extractor.TimestampSeeker;
import dorlador.internal.HttpAddFragment;
import futures.CompletionCallback;
import app.ui.tasks.MultiTaskRunnable;
import app.camera4.CameraTaskHandler;
import hls.DefaultParserFactory;
import hlsplaylist.MediaPlaylist;
import hlsplaylist.MultivariantPlaylist;
import hlsplaylist.PlaylistParser;
import hlsplaylist.PlaylistParserFactory;
import listeners.CameraSearchListener;
import listeners.ListChangeListener;
import loader.ResponseParser;
import loading.IdGenerator;
import logging.ErrorReporter;
import media.MediaRequest;
import media.ParserException;
import mediautil.Callback;
import mediautil.ColorParser;
import mediautil.MediaLog;
import mediautil.MediaUtil;
import mediautil.ParsableByteArray;
import mediautil.TimestampAdjuster;
import app.camera2.Camera;
import model.StreamConfig;
import offline.FilteringParser;
import preview.SurfaceHolder;
import preview.SurfaceState;
import preview.ViewBinding;
import recording.CameraDescriptor;
import recording.ProfileGroup;
import recording.ProfileGroups;
import recording.ProfileSource;
import app.recording.VideoProfile;
import app.isapi.DataListener;
import app.isapi.DataLoader;
import recordings.StreamCallback;
import app.task.ListenerRunnable;
import snapshots.SnapshotListener;
import subtitle.Output;
import subtitle.Subtitle;
import subtitle.SubtitleParser;
import subtitleadapter.SubtitleAdapter;
import subtitleutil.CueUtil;
import support.CallbackWrapper;
import app.camera.CameraManager;
import surface.SurfaceResult;
import app.motion.diff.CameraTask;
import tasks.CueSubtitle;
import app.motion.diff.MonitorEvent;
import timing.PlayerCallback;
import tsextractor.Section;
import tsextractor.SectionPayloadReader;
import tsextractor.SectionState;
import tsextractor.Timestamps;
import tsextractor.TrackIdGenerator;
import tsreader.ProgramReader;
import webvtt.CssParser;
import webvtt.CssStyle;
import webvtt.Cue;
import webvtt.CueParser;
import webvtt.HeaderParser;

/**
 * Every interface is implemented on one type, but each instance serves only the interfaces that
 * match its kind, and unrelated methods are left as no-ops or fixed answers.
 */
public final class G_2 implements p0_2, ProfileSource, CompletionCallback, DataSourceFactory, UserManager,
        DataListener, DataLoader, SnapshotListener, ActionModeCallback, SubtitleParser, TimestampSeeker,
        SectionPayloadReader, RefreshListener, DetectionListener, CameraSearchListener, ListChangeListener,
        PlaylistParserFactory
{
    /**
     * Selects the role and therefore how primary and secondary are cast. onMessage,
     * onItemsChanged, onEvent and clear read it at run time.
     */
    public final int kind;
    /**
     * Role-specific state. Depending on kind, this is a collection, a parse buffer, a delegate
     * loader, a context or an accumulated result list.
     */
    public Object primary;
    /**
     * Second role-specific slot, often the owner or collaborator the role reports to. For some
     * kinds it is a lazily built cache or a current item that methods reset to null.
     */
    public Object secondary;

    /**
     * Allocates the working state a kind needs before use. Kind 18 gets the byte buffer and CSS
     * parser that parse() reads, kind 8 the map that snapshot() copies, kinds 24 and 25 a single
     * primary object, and any other kind two SparseIntArrays.
     */
    public G_2(int kind) {
        this.kind = kind;
        switch (kind) {
            // The HashMap is the live data snapshot() copies. secondary starts null so the first
            // snapshot() call builds the cache.
            case 8:
                primary = new HashMap<>();
                return;
            // parse() reuses this buffer for every call and the CssParser for style blocks, so one
            // instance must not parse on two threads at once.
            case 18:
                primary = new ParsableByteArray();
                secondary = new CssParser();
                return;
            // A HashSet in primary is the shape failPending and enqueue expect for their pending
            // task set.
            case 24:
                primary = new HashSet<>();
                return;
            case 25:
                primary = new Object();
                return;
            // Every kind not listed, including kinds passed by mistake, gets two SparseIntArrays.
            // clearCounts only empties primary.
            default:
                primary = new SparseIntArray();
                secondary = new SparseIntArray();
                return;
        }
    }

    /**
     * Argument order is secondary before primary, the reverse of the four-argument constructor
     * below.
     */
    public G_2(int kind, Object secondary, Object primary) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Leaves both slots null. The boolean only selects this overload and is ignored.
     */
    public G_2(int kind, boolean marker) {
        this.kind = kind;
    }

    // Replaces missing profiles with display-sized ones on devices that need the quirk
    public G_2(CameraDescriptor camera, ProfileSource source, Quirks quirks)
    {
        // Kind 5 serves ProfileSource. primary is the underlying source, and secondary becomes the
        // override map, or stays null when no override applies.
        this.kind = 5;
        this.primary = source;
        ArrayList quirkList = quirks.getAll(ExtraSupportedQualityQuirk.class);
        // Without the quirk, secondary stays null and getOverrideOrDefault always falls through to
        // the source.
        if (!quirkList.isEmpty()) {
            boolean single = quirkList.size() == 1;
            EncoderInfo encoderInfo = null;
            Map map = null;
            android.support.v4.media.session.a_2.k(single, null);
            ((ExtraSupportedQualityQuirk) quirkList.get(0)).getClass();
            // The override is built only for one named brand and model. Any other device gets an
            // empty override map, which behaves the same as null for lookups.
            if ("motorola".equalsIgnoreCase(Build.BRAND) && "moto c".equalsIgnoreCase(Build.MODEL)) {
                // Acts only for camera id "1" when the source has no profile at index 4. Otherwise
                // map stays null and secondary is never set.
                if ("1".equals(camera.cameraId()) && !source.hasProfile(4)) {
                    ProfileGroup group = source.getProfile(1);
                    VideoProfile vp;
                    // The first video profile of group 1 is the template. An empty or missing
                    // group leaves vp null and skips the override.
                    if (group != null && !group.videoProfiles().isEmpty()) {
                        vp = (VideoProfile) group.videoProfiles().get(0);
                    } else {
                        vp = null;
                    }
                    if (vp != null) {
                        VideoSpec videoSpec = BitrateCalculator.fromProfile(vp);
                        try {
                            encoderInfo = EncoderInfos.find(EncoderConfigFactory.create(videoSpec), null);
                        } catch (EncoderException e) {
                            ErrorReporter.warn("VideoEncoderInfoImpl", "Unable to find a VideoEncoderInfoImpl", e);
                        }
                        // Without a matching encoder (lookup failed or threw), the bitrate is
                        // clamped against EncoderProfiles.fallbackRange instead of the encoder's
                        // own range.
                        Range bitrateRange = encoderInfo != null ? encoderInfo.getBitrateRange() : EncoderProfiles.fallbackRange;
                        Size displaySize = DisplayInfo.size;
                        int bitrate = vp.bitrate;
                        int width = displaySize.getWidth();
                        int height = displaySize.getHeight();
                        int bitDepth = vp.bitDepth;
                        int frameRate = vp.frameRate;
                        // Scales the template bitrate from the template resolution to the display
                        // resolution, keeping bit depth and frame rate, within bitrateRange.
                        int newBitrate = BitrateCalculator.scaleBitrate(bitrate, bitDepth, bitDepth, frameRate, frameRate, width, vp.width, height, vp.height, bitrateRange);
                        int newWidth = displaySize.getWidth();
                        int newHeight = displaySize.getHeight();
                        // Copies every template field except bitrate, width and height, which come
                        // from the display size and the scaled value.
                        VideoProfile newVp = new VideoProfile(vp.codec, vp.mediaType, newBitrate, vp.frameRate, newWidth, newHeight, vp.profile, vp.bitDepth, vp.chromaSubsampling, vp.hdrFormat);
                        ProfileGroup newGroup = ProfileGroups.create(group.defaultDuration(), group.fileFormat(), group.audioProfiles(), Collections.singletonList(newVp));
                        HashMap overrides = new HashMap<>();
                        map = overrides;
                        // Index 4 is overridden because the source lacks it.
                        overrides.put(4, newGroup);
                        Size videoSize = new Size(vp.width, vp.height);
                        int sw = displaySize.getWidth();
                        int displayArea = displaySize.getHeight() * sw;
                        int vw = videoSize.getWidth();
                        // Index 1 is also replaced when the display has more pixels than the
                        // template. For example, a 1280x720 display (921600) against a 640x480
                        // template (307200) overrides both 1 and 4, while a 640x480 display
                        // against a 1280x720 template overrides only 4.
                        if (displayArea > videoSize.getHeight() * vw) {
                            overrides.put(1, newGroup);
                        }
                    }
                }
            } else {
                // Other devices get an empty map, so secondary is a non-null map with no entries.
                map = Collections.EMPTY_MAP;
            }
            // The map is copied into a fresh HashMap so later changes to the local map cannot leak
            // in.
            if (map != null) {
                this.secondary = new HashMap<>(map);
            }
        }
    }

    /**
     * Kind 17 tolerates a null context and stores null. Every other kind calls
     * getApplicationContext directly and pairs it with the factory that createDataSource later
     * asks for its upstream source.
     */
    public G_2(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            // The application context is stored rather than the given one, so the instance does
            // not hold on to an Activity.
            case 17:
                primary = context == null ? null : context.getApplicationContext();
                return;
            // Here a null context throws a NullPointerException immediately.
            default:
                {
                    androidx.transition.X_2 factory = new androidx.transition.X_2();
                    primary = context.getApplicationContext();
                    secondary = factory;
                    return;
                }
        }
    }

    /**
     * Kind 9 keeps the crypto info in primary and a helper object in secondary.
     */
    public G_2(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 9;
        this.primary = cryptoInfo;
        secondary = com.google.common.collect.b_2.e();
    }

    public G_2(T_2 owner) {
        this.kind = 1;
        this.secondary = owner;
        primary = new Rect();
    }

    /**
     * Kind 19 backs searchForTimestamp. The adjuster maps raw clock references to stream time, and
     * the buffer holds the peeked search window between calls.
     */
    public G_2(TimestampAdjuster adjuster) {
        this.kind = 19;
        this.primary = adjuster;
        secondary = new ParsableByteArray();
    }

    /**
     * Kind 27 is the default branch of onEvent. The set collects the distinct result strings used
     * for the fps display.
     */
    public G_2(ViewBinding binding) {
        this.kind = 27;
        this.secondary = binding;
        primary = new HashSet<>();
    }

    /**
     * Kind 13 routes remote stream and recording requests to the Analytics object and local
     * streams to the given loader. close() closes only the loader.
     */
    public G_2(DataLoader loader) {
        this.kind = 13;
        this.primary = loader;
        secondary = new Analytics(25, (byte) 0);
    }

    /**
     * Kind 20 backs parseSections. The four-byte reader matches the fixed 32-bit size of each
     * program entry.
     */
    public G_2(SectionState extractor) {
        this.kind = 20;
        this.secondary = extractor;
        primary = new BitReader(new byte[4], 4);
    }

    /**
     * Stores the arguments as given, with primary first. The boolean only selects the overload.
     */
    public G_2(Object arg1, int kind, Object arg2, boolean marker) {
        this.kind = kind;
        this.primary = arg1;
        this.secondary = arg2;
    }

    // Number of rows needed when items are wrapped into rows of maxCols columns
    public static int countWrappedRows(int itemCount, int maxCols) {
        // col counts items in the current row and row counts completed rows. A final partial row
        // is added on return.
        int col = 0;
        int row = 0;
        for (int i = 0; i < itemCount; i++) {
            if (++col == maxCols) {
                row++;
                col = 0;
            } else if (col > maxCols) {
                row++;
                col = 1;
            }
        }
        // For example, 7 items at 3 columns complete two rows with col left at 1, giving 3. 6
        // items give exactly 2. 0 items give 0.
        return col > 0 ? row + 1 : row;
    }

    public static SessionManager createManager(DrmConfig config) {
        androidx.transition.X_2 factory = new androidx.transition.X_2();
        factory.i = null;
        Object defaultValue = Status.EMPTY;
        config.getClass();
        new PanTiltRange(null, factory);
        throw null;
    }

    public void compareItems(int oldItemPosition, int newItemPosition) {
        K_2 owner = (K_2) this.secondary;
        N_2 callback = owner.k;
        E_2 oldItem = (E_2) ((ArrayList) this.primary).get(oldItemPosition);
        E_2 newItem = (E_2) owner.g.get(newItemPosition);
        callback.getClass();
    }

    /**
     * Kind 2 is the child-selection listener of the TV row presenter (dorlador.internal.CameraRowPresenter),
     * which stays out of the build (see the README); the real ListRowPresenter selects the rows.
     */
    @Override
    public void onChildSelected(ViewGroup parent, View view, int position, long id) {
    }

    /**
     * Shared by getProfile and hasProfile. A present override, even one mapped to null, wins over
     * the source. A null or empty map always defers to the source.
     */
    public ProfileGroup getOverrideOrDefault(int index) {
        HashMap overrides = (HashMap) secondary;
        if (overrides != null && overrides.containsKey(index)) {
            return (ProfileGroup) overrides.get(index);
        }
        // Falls back to the underlying source for any index without an override.
        return ((ProfileSource) primary).getProfile(index);
    }

    @Override
    public void onCameraFound(Camera camera) {
        // A detached fragment has no activity, and the found camera is then dropped instead of
        // posted.
        Activity activity = ((HttpAddFragment) secondary).getActivity();
        if (activity != null) {
            activity.runOnUiThread(new CameraTask(this, 5, camera, activity));
        }
    }

    /**
     * Synchronized so that concurrent first calls build a single cached copy.
     */
    public synchronized Map snapshot() {
        if ((Map) secondary == null) {
            // The copy is taken once. Later changes to the primary map are not visible until the
            // default branch of clear() resets secondary to null.
            secondary = Collections.unmodifiableMap(new HashMap<>((HashMap) primary));
        }
        return (Map) secondary;
    }

    public void clearCounts() {
        ((SparseIntArray) primary).clear();
    }

    /**
     * Opens gap empty slots at index in the item mapping. Later entries move right by gap, entries
     * pushed past the end are dropped, and pending update positions at or after index shift by the
     * same amount. Nothing happens when no mapping exists or index is beyond it.
     */
    public void insertGap(int index, int gap) {
        int[] itemMapping = (int[]) secondary;
        if (itemMapping != null && index < itemMapping.length) {
            int endIndex = index + gap;
            ensureCapacity(endIndex);
            int[] resized = (int[]) secondary;
            // ensureCapacity may replace the array, so the mapping is re-read before copying. Only
            // length - index - gap entries fit after the move.
            System.arraycopy(resized, index, resized, endIndex, resized.length - index - gap);
            // The new slots hold -1, the value used for unmapped positions. For example, [5,6,7,8]
            // with insertGap(1,2) becomes [5,-1,-1,6].
            Arrays.fill((int[]) secondary, index, endIndex, -1);
            List pendingUpdates = (ArrayList) primary;
            if (pendingUpdates != null) {
                // Iterates from the end. Here only positions change, which keeps the loop in step
                // with removeRange.
                for (int i = pendingUpdates.size() - 1; i >= 0; i--) {
                    A0_2 update = (A0_2) ((ArrayList) primary).get(i);
                    int position = update.b;
                    if (position >= index) {
                        update.b = position + gap;
                    }
                }
            }
        }
    }

    @Override
    public ResponseParser build() {
        return new FilteringParser(((DefaultParserFactory) primary).build(), (List) secondary);
    }

    /**
     * Removes count slots starting at index. Later entries move left, the tail is refilled with
     * -1, pending updates inside the removed range are discarded and those after it shift down by
     * count.
     */
    public void removeRange(int index, int count) {
        int[] itemMapping = (int[]) secondary;
        if (itemMapping != null && index < itemMapping.length) {
            int endIndex = index + count;
            ensureCapacity(endIndex);
            int[] resized = (int[]) secondary;
            // For example, [5,6,7,8] with removeRange(1,2) copies 8 to index 1 and fills the last
            // two slots, giving [5,8,-1,-1].
            System.arraycopy(resized, endIndex, resized, index, resized.length - index - count);
            int[] current = (int[]) secondary;
            // The vacated tail is marked unmapped so stale values are never read back.
            Arrays.fill(current, current.length - count, current.length, -1);
            List pendingUpdates = (ArrayList) primary;
            if (pendingUpdates != null) {
                // Iterating backwards keeps earlier indices valid while entries are removed from
                // the list.
                for (int i = pendingUpdates.size() - 1; i >= 0; i--) {
                    A0_2 update = (A0_2) ((ArrayList) primary).get(i);
                    int position = update.b;
                    if (position >= index) {
                        // An update positioned inside [index, index + count) has lost its target,
                        // so it is dropped rather than shifted.
                        if (position < endIndex) {
                            ((ArrayList) primary).remove(i);
                        } else {
                            update.b = position - count;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tears down an action mode in a fixed order. The wrapped framework callback hears of it
     * first, then any pending popup show is cancelled and the mode view fades out, then the compat
     * callback is told, and only then is actionMode cleared and the delegate state refreshed.
     */
    public void finishActionMode(ActionModeHandle mode) {
        CallbackWrapper wrapper = (CallbackWrapper) primary;
        ActionModeWrapper wrappedMode = wrapper.getWrapper(mode);
        ((ActionMode.Callback) wrapper.callback).onDestroyActionMode(wrappedMode);
        ActivityDelegate delegate = (ActivityDelegate) secondary;
        // When a popup is in use, its scheduled show is removed from the decor view so it cannot
        // appear after the mode has ended.
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        // Any fade already running is stopped before a new fade to alpha 0 is started, so two
        // animators never drive the same view.
        if (delegate.actionModeView != null) {
            androidx.core.view.k0_2 running = delegate.fadeAnimator;
            if (running != null) {
                running.b();
            }
            androidx.core.view.k0_2 fade = androidx.core.view.a0_2.a(delegate.actionModeView);
            fade.a(0.0F);
            delegate.fadeAnimator = fade;
            fade.d(new FadeOutListener(this, 2));
        }
        ((CompatCallback) delegate.appCompatCallback).onSupportActionModeFinished(delegate.actionMode);
        delegate.actionMode = null;
        ViewGroup decor = delegate.subDecor;
        WeakHashMap animators = androidx.core.view.a0_2.a;
        androidx.core.view.L_2.c(decor);
        delegate.refreshState();
    }

    /**
     * Maps the compat mode and menu to framework wrappers and asks the wrapped callback whether
     * the menu changed, returning its answer unchanged.
     */
    public boolean prepareActionMode(ActionModeHandle mode, Menu menu) {
        ViewGroup decor = ((ActivityDelegate) secondary).subDecor;
        WeakHashMap animators = androidx.core.view.a0_2.a;
        androidx.core.view.L_2.c(decor);
        CallbackWrapper wrapper = (CallbackWrapper) primary;
        ActionModeWrapper wrappedMode = wrapper.getWrapper(mode);
        SimpleMap menus = (SimpleMap) wrapper.menus;
        // Wrapped menus are cached per menu in the wrapper's map, so repeated prepare calls hand
        // the callback the same wrapper object.
        Menu wrappedMenu = (Menu) menus.get(menu);
        if (wrappedMenu == null) {
            wrappedMenu = new androidx.appcompat.view.menu.D_2((Context) wrapper.context, (androidx.appcompat.view.menu.o_2) menu);
            menus.put(menu, wrappedMenu);
        }
        return ((ActionMode.Callback) wrapper.callback).onPrepareActionMode(wrappedMode, wrappedMenu);
    }

    /**
     * Fails every queued provisioning task. The current task in secondary is cleared first, and
     * each task gets error code 1 when recovered is true or 3 otherwise.
     */
    public void failPending(Exception e, boolean recovered) {
        this.secondary = null;
        HashSet<Task> tasks = (HashSet<Task>) this.primary;
        // The loop runs over an immutable copy, and the live set is emptied before any callback
        // runs. Tasks that re-enqueue from onError therefore land in a clean set and do not
        // disturb the iteration.
        ImmutableList<Task> copy = ImmutableList.copyOf(tasks);
        tasks.clear();
        for (Task task : copy) {
            task.getClass();
            // All tasks receive the same exception object.
            task.onError(recovered ? 1 : 3, e);
        }
    }

    /**
     * Adds the task to the pending set and starts provisioning only if no task is current. Later
     * tasks wait in the set, and failPending is what clears the current slot.
     */
    public void enqueue(Task item) {
        ((HashSet<Task>) primary).add(item);
        // A current task already exists, so this one only waits.
        if ((Task) secondary != null) {
            return;
        }
        secondary = item;
        // The provision request is stored on the task before sending, so it stays available to
        // whoever handles the reply.
        ProvisionRequest request = item.provisionRequest = item.mediaDrm.getProvisionRequest();
        Handler handler = item.handler;
        int sdkInt = MediaUtil.SDK_INT;
        handler.getClass();
        // Posts message 1 carrying a fresh id from the shared counter, a boolean flag and the
        // elapsed-realtime start time, so the task's handler performs the request off this call.
        handler.obtainMessage(1, new RequestTask(IdGenerator.counter.getAndIncrement(), true, SystemClock.elapsedRealtime(), request))
                .sendToTarget();
    }

    @Override
    public void onSnapshotsLoaded(List snapshots) {
        // The snapshots go to the UI thread only while the fragment is attached. Otherwise they
        // are dropped.
        SnapshotsFragmentTv fragment = (SnapshotsFragmentTv) secondary;
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new MultiTaskRunnable(this, 17, snapshots, false));
        }
    }

    @Override
    public void onMessage(String msg) {
        // Kind 12 forwards directly to the wrapped listener, while every other kind posts the
        // message to the fragment's UI thread.
        switch (this.kind) {
            case 12:
                {
                    // Sends the accumulated items before the message, so the listener sees the
                    // final list before the completion text. A failure in either call is logged
                    // and not rethrown.
                    CameraTaskHandler pending = (CameraTaskHandler) this.secondary;
                    try {
                        ((DataListener) pending.listener).onItemsChanged((AbstractList) this.primary);
                        ((DataListener) pending.listener).onMessage(msg);
                    } catch (Exception e) {
                        ErrorLogger logger = ErrorLogger.getInstance();
                        Object context = pending.input;
                        logger.log("onrece", e);
                    }
                    return;
                }
            default:
                {
                    // The message is posted only while the activity exists and is neither
                    // finishing nor destroyed. Exceptions are logged under a short tag.
                    Fragment fragment = (PlaybackDownloadFragmentTv) this.secondary;
                    try {
                        if (fragment.getActivity() != null
                                && !fragment.getActivity().isFinishing()
                                && !fragment.getActivity().isDestroyed()) {
                            fragment.getActivity().runOnUiThread(new ListenerRunnable(7, this, msg));
                        }
                    } catch (Exception e) {
                        ErrorLogger logger = ErrorLogger.getInstance();
                        fragment.getContext();
                        logger.log("reclstet", e);
                    }
                    return;
                }
        }
    }

    @Override
    public User authenticate(Authentication auth) {
        // Every authentication, whatever its content, yields the same anonymous user rooted at the
        // directory in primary.
        return PanTiltRange.getAnonymousUser((PanTiltRange) secondary, (File) primary);
    }

    @Override
    public void init(TimestampAdjuster adjuster, ExtractorOutput output, TrackIdGenerator idGenerator) {
    }

    @Override
    public void parseSections(ParsableByteArray buf) {
        // Accepts only a section whose first byte is 0 and whose next byte has the top bit set.
        // Anything else is ignored whole.
        if (buf.readUnsignedByte() == 0 && (buf.readUnsignedByte() & 0x80) != 0) {
            // Skips the remaining header bytes so entries start at the current position.
            buf.skipBytes(6);
            // Any trailing bytes smaller than one entry are ignored by the integer division.
            int programCount = buf.bytesLeft() / 4; // 32 bits per entry
            SectionState state = (SectionState) secondary;
            for (int i = 0; i < programCount; i++) {
                BitReader reader = (BitReader) primary;
                buf.readBytes(0, reader.buffer, 4);
                reader.setPosition(0);
                int programNumber = reader.readBits(16);
                reader.skipBits(3); // reserved
                if (programNumber == 0) {
                    reader.skipBits(13); // network_PID
                    continue;
                }
                int pid = reader.readBits(13);
                // A reader is created only for program PIDs not yet registered, so repeated tables
                // do not reset existing readers or inflate sectionCount.
                if (state.sections.get(pid) == null) {
                    SparseArray sections = state.sections;
                    ProgramReader programReader = new ProgramReader();
                    programReader.extractor = state;
                    byte[] scratch = new byte[5];
                    programReader.scratch = new BitReader(scratch, 5);
                    programReader.readers = new SparseArray<>();
                    programReader.pids = new SparseIntArray();
                    programReader.pid = pid;
                    sections.put(pid, new Section(programReader));
                    state.sectionCount++;
                }
            }
            // Unless state.mode is 2, the reader registered under PID 0 is removed once the table
            // has been handled.
            if (state.mode != 2) {
                state.sections.remove(0);
            }
        }
    }

    @Override
    public void close() {
        // Only the local loader is closed. The Analytics object in secondary is left alone.
        DataLoader dataLoader = (DataLoader) primary;
        if (dataLoader != null) {
            dataLoader.close();
        }
    }

    @Override
    public void onDataChanged() {
        try {
            // The adapter is refreshed whole. A null recycler view is skipped, and other failures
            // are swallowed.
            RecyclerView recyclerView = (RecyclerView) ((ViewBinding) secondary).recyclerView;
            if (recyclerView != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            synchronized (ErrorLogger.class) {
            }
        }
    }

    @Override
    public void delete(String username) {
    }

    @Override
    public boolean doesExist(String username) {
        return false;
    }

    /**
     * Peeks a window of the stream after the current position for pack headers whose adjusted
     * clock reference brackets targetTimestamp, and returns a SeekResult. Type -1 means the first
     * timestamp overshoots, type 0 gives a byte offset to seek to, and type -2 reports the last
     * timestamp seen with the offset after its pack. The input position is not advanced.
     */
    @Override
    public SeekResult searchForTimestamp(ExtractorInput input, long targetTimestamp) {
        long searchStart = input.position;
        // The window is at most 20000 bytes and shorter near the end of the input. An input with
        // no bytes left gives a zero-length window and SeekResult.NONE.
        int searchLength = (int) Math.min(20000L, input.length - searchStart);
        ParsableByteArray packetBuffer = (ParsableByteArray) this.secondary;
        packetBuffer.reset(searchLength);
        // Peeking leaves the read position unchanged, so positions in the buffer convert to stream
        // offsets by adding searchStart.
        input.peekFully(packetBuffer.data, 0, searchLength, false);
        int lastPackEnd = -1;
        long lastScr = -9223372036854775807L;
        int lastScrPackStart = -1;
        // -9223372036854775807L is the "no timestamp" value throughout. lastScr keeps it until a
        // pack with a readable clock reference is found.
        while (packetBuffer.bytesLeft() >= 4) {
            // 0x1BA: pack start code
            if (ByteUtil.readInt(packetBuffer.data, packetBuffer.position) != 442) {
                packetBuffer.skipBytes(1);
                continue;
            }
            packetBuffer.skipBytes(4);
            // A pack whose clock reference cannot be read yields the no-timestamp value and is
            // then skipped without updating lastScr.
            long scr = Timestamps.readScr(packetBuffer);
            if (scr != -9223372036854775807L) {
                long adjusted = ((TimestampAdjuster) this.primary).adjust(scr);
                // Crossing the target ends the scan early.
                if (adjusted > targetTimestamp) {
                    // If the very first timestamp already exceeds the target, type -1 reports that
                    // timestamp so the caller can search earlier.
                    if (lastScr == -9223372036854775807L) {
                        return new SeekResult(-1, adjusted, searchStart);
                    }
                    // Otherwise it seeks back to the buffer position recorded when the previous
                    // in-range clock reference was read.
                    return new SeekResult(0, -9223372036854775807L, searchStart + lastScrPackStart);
                }
                // A timestamp within 100000 of the target is close enough to seek to the current
                // position directly. For example, target 500000 and adjusted 420000 gives 520000 >
                // 500000, so it seeks here.
                if (adjusted + 100000L > targetTimestamp) {
                    long offset = searchStart + packetBuffer.position;
                    return new SeekResult(0, -9223372036854775807L, offset);
                }
                // Remembered so a later overshoot can step back to this pack.
                lastScrPackStart = packetBuffer.position;
                lastScr = adjusted;
            }
            int limit = packetBuffer.limit;
            // Skip the rest of the pack header, the system header and the PES packets of this pack
            skipPack: {
                // Every truncated structure jumps to the buffer limit, which ends the outer loop
                // cleanly instead of reading past the window.
                if (packetBuffer.bytesLeft() < 10) {
                    packetBuffer.setPosition(limit);
                } else {
                    packetBuffer.skipBytes(9);
                    // Only the low three bits give the stuffing length, so at most 7 bytes follow.
                    int stuffingLength = packetBuffer.readUnsignedByte() & 7;
                    if (packetBuffer.bytesLeft() < stuffingLength) {
                        packetBuffer.setPosition(limit);
                    } else {
                        packetBuffer.skipBytes(stuffingLength);
                        if (packetBuffer.bytesLeft() >= 4) {
                            // An optional header with this start code is skipped using its
                            // two-byte length.
                            if (ByteUtil.readInt(packetBuffer.data, packetBuffer.position) == 443) {
                                packetBuffer.skipBytes(4);
                                int headerLength = packetBuffer.readUnsignedShort();
                                if (packetBuffer.bytesLeft() < headerLength) {
                                    packetBuffer.setPosition(limit);
                                    break skipPack;
                                }
                                packetBuffer.skipBytes(headerLength);
                            }
                            // Skips consecutive packets, each made of a four-byte start code and a
                            // two-byte length.
                            while (packetBuffer.bytesLeft() >= 4) {
                                int startCode = ByteUtil.readInt(packetBuffer.data, packetBuffer.position);
                                // Stops at the next pack start, at code 441, or when the top three
                                // bytes are not the 00 00 01 prefix.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                packetBuffer.skipBytes(4);
                                if (packetBuffer.bytesLeft() < 2) {
                                    packetBuffer.setPosition(limit);
                                    break;
                                }
                                int packetLength = packetBuffer.readUnsignedShort();
                                // A length running past the window is clamped to the limit, which
                                // also ends the scan.
                                packetBuffer.setPosition(Math.min(packetBuffer.limit, packetBuffer.position + packetLength));
                            }
                        } else {
                            packetBuffer.setPosition(limit);
                        }
                    }
                }
            }
            // Records the end of the last fully skipped pack. Type -2 uses it when no pack crosses
            // the target.
            lastPackEnd = packetBuffer.position;
        }
        // Every timestamp in the window was far below the target, so the caller is told the last
        // one and where to continue.
        if (lastScr != -9223372036854775807L) {
            return new SeekResult(-2, lastScr, searchStart + lastPackEnd);
        }
        return SeekResult.NONE;
    }

    @Override
    public void onRefresh() {
        // Refresh failures are logged and never reach the caller.
        OnDeviceCameraDetailsActivity activity = (OnDeviceCameraDetailsActivity) secondary;
        try {
            OnDeviceCameraDetailsActivity.refreshCamera(activity, (CameraManager) primary);
        } catch (Exception e) {
            ErrorLogger logger = ErrorLogger.getInstance();
            activity.getApplicationContext();
            logger.log("refrc", e);
        }
    }

    /**
     * Builds a playlist parser for the given multivariant and previous playlists and wraps it with
     * the list in secondary. build() uses the same list, so both factory paths filter alike.
     */
    @Override
    public ResponseParser createRequest(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousPlaylist) {
        ((DefaultParserFactory) primary).getClass();
        PlaylistParser parser = new PlaylistParser(multivariantPlaylist, previousPlaylist);
        List keys = (List) secondary;
        return new FilteringParser(parser, keys);
    }

    @Override
    public String getAdminName() {
        // A fixed admin name is reported, yet isAdmin answers false for every name.
        return "admin";
    }

    @Override
    public String[] getAllUserNames() {
        // Only the anonymous name is listed, and doesExist still answers false for it.
        return new String[] { "anonymous" };
    }

    @Override
    public User getUserByName(String username) {
        // Any username, including unknown ones, resolves to the anonymous user, the same as
        // authenticate.
        return PanTiltRange.getAnonymousUser((PanTiltRange) secondary, (File) primary);
    }

    @Override
    public void parse(byte[] data, int offset, int length, Output options, Callback output) {
        // The shared buffer is pointed at the caller's array with the limit at offset + length, so
        // parsing stays inside the given slice.
        ParsableByteArray input = (ParsableByteArray) primary;
        // The array is not copied, so the caller must not change it until parse returns.
        input.reset(data, offset + length);
        input.setPosition(offset);
        ArrayList cueStyles = new ArrayList<>();
        try {
            // An invalid header is rethrown unchecked as IllegalArgumentException, the same type
            // used for a late style block.
            HeaderParser.parseHeader(input);
        } catch (ParserException e) {
            throw new IllegalArgumentException(e);
        }
        // Skip header comments, blank lines and optional metadata lines.
        while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {}

        // Cues accumulate here and are handed out once, at end of input.
        ArrayList cues = new ArrayList<>();
        while (true) {
            int lineStart = input.position;
            String line = input.readLine(StandardCharsets.UTF_8);
            // Each block is classified by its first line: end of input (0), a NOTE comment (1), a
            // STYLE block (2) or anything else as a cue (3).
            int select = line == null ? 0
                    : "STYLE".equals(line) ? 2
                    : line.startsWith("NOTE") ? 1
                    : 3;
            // Rewinds to the block start, so each branch reads its first line itself.
            input.setPosition(lineStart);
            if (select == 0) {
                CueUtil.output(new CueSubtitle(cues), options, output);
                return;
            }
            if (select == 1) {
                // A comment block runs to the next blank line or end of input and yields nothing.
                while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {}
                continue;
            }
            if (select == 2) {
                // Styles must precede all cues, because cues capture cueStyles as they are parsed.
                if (!cues.isEmpty()) {
                    throw new IllegalArgumentException("A style block was found after the first cue.");
                }
                input.readLine(StandardCharsets.UTF_8);
                CssParser cssParser = (CssParser) secondary;
                StringBuilder tokenBuilder = cssParser.stringBuilder;
                tokenBuilder.setLength(0);
                // The style block runs from after the STYLE line to the next blank line, and
                // styleInput is limited to that span.
                int blockStart = input.position;
                while (!TextUtils.isEmpty(input.readLine(StandardCharsets.UTF_8))) {}
                ParsableByteArray styleInput = cssParser.styleInput;
                // styleInput shares the input's array, so no copy of the block is made.
                styleInput.reset(input.data, input.position);
                styleInput.setPosition(blockStart);
                ArrayList styles = new ArrayList<>();
                while (true) {
                    CssParser.skipWhitespace(styleInput);
                    String selector;
                    // A rule must begin with "::cue". Anything else ends style parsing for this
                    // block, and rules read so far are kept.
                    if (styleInput.bytesLeft() >= 5 && "::cue".equals(styleInput.readString(StandardCharsets.UTF_8, 5))) {
                        int selectorStart = styleInput.position;
                        String token = CssParser.parseNextToken(styleInput, tokenBuilder);
                        if (token != null) {
                            // "::cue {" gives an empty selector, and the brace is pushed back for
                            // the check below.
                            if ("{".equals(token)) {
                                styleInput.setPosition(selectorStart);
                                selector = "";
                            } else {
                                // For "::cue(c.loud)", the scan stops after ')' and the selector
                                // is the six characters between the parentheses, "c.loud".
                                if ("(".equals(token)) {
                                    int position = styleInput.position;
                                    int limit = styleInput.limit;
                                    boolean closed = false;
                                    while (position < limit && !closed) {
                                        closed = (char) styleInput.data[position++] == ')';
                                    }
                                    // If no ')' exists, the scan reaches the limit and the
                                    // following ")" check fails, so the selector becomes null.
                                    int selectorLength = position - 1 - styleInput.position;
                                    selector = styleInput.readString(StandardCharsets.UTF_8, selectorLength).trim();
                                } else {
                                    selector = null;
                                }
                                // A missing close parenthesis invalidates the selector even when
                                // text was read.
                                if (!")".equals(CssParser.parseNextToken(styleInput, tokenBuilder))) {
                                    selector = null;
                                }
                            }
                        } else {
                            selector = null;
                        }
                    } else {
                        selector = null;
                    }
                    // A null selector or a missing opening brace ends style parsing for the whole
                    // block.
                    if (selector == null || !"{".equals(CssParser.parseNextToken(styleInput, tokenBuilder))) {
                        break;
                    }
                    // Unset style fields are marked -1 or false, so only properties actually
                    // declared take effect.
                    CssStyle style = new CssStyle();
                    style.targetId = "";
                    style.targetTag = "";
                    style.targetClasses = Collections.EMPTY_SET;
                    style.targetVoice = "";
                    style.fontFamily = null;
                    style.hasFontColor = false;
                    style.hasBackgroundColor = false;
                    style.linethrough = -1;
                    style.underline = -1;
                    style.bold = -1;
                    style.italic = -1;
                    style.fontSizeUnit = -1;
                    style.rubyPosition = -1;
                    style.combineUpright = false;
                    if (!selector.isEmpty()) {
                        // A trailing [...] part is matched against the voice pattern and removed
                        // before tag, id and classes are split.
                        int voiceStart = selector.indexOf('[');
                        if (voiceStart != -1) {
                            Matcher matcher = CssParser.VOICE_PATTERN.matcher(selector.substring(voiceStart));
                            if (matcher.matches()) {
                                style.targetVoice = matcher.group(1);
                            }
                            selector = selector.substring(0, voiceStart);
                        }
                        int sdkInt = MediaUtil.SDK_INT;
                        // Splits on dots with limit -1, so empty class names are kept. For
                        // example, "span#x.a.b" gives tag "span", id "x" and classes {"a","b"}.
                        String[] parts = selector.split("\\.", -1);
                        String tagAndId = parts[0];
                        // Without '#', the whole first part is the tag.
                        int idStart = tagAndId.indexOf('#');
                        if (idStart != -1) {
                            style.targetTag = tagAndId.substring(0, idStart);
                            style.targetId = tagAndId.substring(idStart + 1);
                        } else {
                            style.targetTag = tagAndId;
                        }
                        // Classes are set only when at least one dot was present. Otherwise the
                        // shared empty set stays.
                        if (parts.length > 1) {
                            String[] classes = Arrays.copyOfRange(parts, 1, parts.length);
                            style.targetClasses = new HashSet<>(Arrays.asList(classes));
                        }
                    }
                    String token = null;
                    boolean blockEnd = false;
                    // Reads declarations until "}" or end of input. Each one is peeked first, then
                    // re-read as property ':' value.
                    while (!blockEnd) {
                        int declarationStart = styleInput.position;
                        token = CssParser.parseNextToken(styleInput, tokenBuilder);
                        // Reaching end of input without "}" also ends the loop, but the style is
                        // then not kept.
                        blockEnd = token == null || "}".equals(token);
                        if (!blockEnd) {
                            styleInput.setPosition(declarationStart);
                            CssParser.skipWhitespace(styleInput);
                            String property = CssParser.parseIdentifier(styleInput, tokenBuilder);
                            // A declaration without a property name or colon is skipped silently.
                            // Its remaining tokens are read as further declarations.
                            if (!property.isEmpty() && ":".equals(CssParser.parseNextToken(styleInput, tokenBuilder))) {
                                CssParser.skipWhitespace(styleInput);
                                StringBuilder builder = new StringBuilder();
                                String value = null;
                                boolean valueEnd = false;
                                // Value tokens are concatenated without spaces, so "bold italic"
                                // would arrive as "bolditalic".
                                while (!valueEnd) {
                                    int valueTokenStart = styleInput.position;
                                    String valueToken = CssParser.parseNextToken(styleInput, tokenBuilder);
                                    if (valueToken == null) {
                                        break;
                                    }
                                    // The terminator is pushed back so the check below, or the
                                    // outer loop, can consume it.
                                    if ("}".equals(valueToken) || ";".equals(valueToken)) {
                                        styleInput.setPosition(valueTokenStart);
                                        valueEnd = true;
                                    } else {
                                        builder.append(valueToken);
                                    }
                                }
                                // A value cut off by end of input stays null, and the declaration
                                // is dropped.
                                if (valueEnd) {
                                    value = builder.toString();
                                }
                                // Empty values are ignored. ';' is consumed, '}' is left for the
                                // outer loop, and any other token discards the declaration.
                                if (value != null && !value.isEmpty()) {
                                    int endStart = styleInput.position;
                                    String endToken = CssParser.parseNextToken(styleInput, tokenBuilder);
                                    boolean terminated = true;
                                    if (!";".equals(endToken)) {
                                        if ("}".equals(endToken)) {
                                            styleInput.setPosition(endStart);
                                        } else {
                                            terminated = false;
                                        }
                                    }
                                    if (terminated) {
                                        // Only recognised values change a field. For example,
                                        // font-weight "normal" leaves bold at -1.
                                        if ("color".equals(property)) {
                                            style.fontColor = ColorParser.parse(value, true);
                                            style.hasFontColor = true;
                                        } else if ("background-color".equals(property)) {
                                            style.backgroundColor = ColorParser.parse(value, true);
                                            style.hasBackgroundColor = true;
                                        } else if ("ruby-position".equals(property)) {
                                            if ("over".equals(value)) {
                                                style.rubyPosition = 1;
                                            } else if ("under".equals(value)) {
                                                style.rubyPosition = 2;
                                            }
                                        } else if ("text-combine-upright".equals(property)) {
                                            // True for "all" or any value starting with "digits".
                                            // Anything else sets it to false.
                                            style.combineUpright = "all".equals(value) || value.startsWith("digits");
                                        } else if ("text-decoration".equals(property)) {
                                            if ("underline".equals(value)) {
                                                style.underline = 1;
                                            }
                                        } else if ("font-family".equals(property)) {
                                            style.fontFamily = Ascii.toLowerCase(value);
                                        } else if ("font-weight".equals(property)) {
                                            if ("bold".equals(value)) {
                                                style.bold = 1;
                                            }
                                        } else if ("font-style".equals(property)) {
                                            if ("italic".equals(value)) {
                                                style.italic = 1;
                                            }
                                        } else if ("font-size".equals(property)) {
                                            // Lower-cased before matching. Group 1 is the number
                                            // and group 2 the unit, mapped as px to 1, em to 2 and
                                            // % to 3.
                                            Matcher matcher = CssParser.FONT_SIZE_PATTERN.matcher(Ascii.toLowerCase(value));
                                            if (!matcher.matches()) {
                                                MediaLog.warn("WebvttCssParser", "Invalid font-size: '" + value + "'.");
                                            } else {
                                                String unit = matcher.group(2);
                                                unit.getClass();
                                                // The size pattern is expected to allow only these
                                                // three units. Any other unit throws
                                                // IllegalStateException.
                                                switch (unit) {
                                                    case "%":
                                                        style.fontSizeUnit = 3;
                                                        break;
                                                    case "em":
                                                        style.fontSizeUnit = 2;
                                                        break;
                                                    case "px":
                                                        style.fontSizeUnit = 1;
                                                        break;
                                                    default:
                                                        throw new IllegalStateException();
                                                }
                                                style.fontSize = Float.parseFloat(matcher.group(1));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only rules closed with "}" are kept. A rule cut off at end of input is
                    // dropped.
                    if ("}".equals(token)) {
                        styles.add(style);
                    }
                }
                cueStyles.addAll(styles);
                continue;
            }
            if (select == 3) {
                // The first line is either the timing line or a cue id followed by the timing line
                // on the next line.
                Pattern cueHeader = CueParser.CUE_HEADER_PATTERN;
                Charset charset = StandardCharsets.UTF_8;
                String firstLine = input.readLine(charset);
                Cue currentCue;
                if (firstLine == null) {
                    currentCue = null;
                } else {
                    Matcher matcher = cueHeader.matcher(firstLine);
                    // The matched timing line is parsed with no id, and the cue reads its text
                    // lines from input.
                    if (matcher.matches()) {
                        currentCue = CueParser.parseCue(null, matcher, input, cueStyles);
                    } else {
                        // If neither line matches, both are consumed and no cue is produced.
                        currentCue = null;
                        String secondLine = input.readLine(charset);
                        if (secondLine != null) {
                            Matcher idMatcher = cueHeader.matcher(secondLine);
                            if (idMatcher.matches()) {
                                currentCue = CueParser.parseCue(firstLine.trim(), idMatcher, input, cueStyles);
                            }
                        }
                    }
                }
                // Unparseable cues are dropped, and parsing continues with the next block.
                if (currentCue != null) {
                    cues.add(currentCue);
                }
            }
        }
    }

    @Override
    public boolean hasProfile(int index) {
        // A present override mapped to null reports the profile as absent.
        return getOverrideOrDefault(index) != null;
    }

    @Override
    public boolean isAdmin(String username) {
        return false;
    }

    @Override
    public Subtitle parseToSubtitle(int offset, byte[] data, int length) {
        // The offset argument is not forwarded. The adapter receives this parser, the data and the
        // length.
        return SubtitleAdapter.toSubtitle(this, data, length);
    }

    @Override
    public void fetchRecordings(Context context, Camera camera, Date from, Date to, DataListener listener) {
        ((Analytics) secondary).fetchRecordings(context, camera, from, to, new CameraTaskHandler(this, context, camera, from, to, listener));
    }

    @Override
    public void onEvent(String resultString, MonitorEvent text, PlayerCallback value) {
        // Kind 26 only hands the event to the host activity's UI thread. Other kinds update the
        // on-screen fps text directly.
        switch (this.kind) {
            case 26:
                // Failures while posting are swallowed.
                try {
                    ((HostActivity) primary).runOnUiThread(new androidx.appcompat.view.menu.g_2(this, resultString, text, value, 5));
                } catch (Exception e) {
                    synchronized (ErrorLogger.class) {
                    }
                }
                return;
            default:
                {
                    // Assumes the caller is already on the UI thread, since the text view is
                    // touched directly.
                    ViewBinding binding = (ViewBinding) secondary;
                    HashSet detectedClasses = (HashSet) primary;
                    try {
                        // The rate divides 1000 by the event duration times the number of distinct
                        // result strings seen so far. For example, 50 time units with 2 strings
                        // shows "AI 10.00 fps". A zero duration gives Infinity in float arithmetic
                        // instead of throwing.
                        detectedClasses.add(resultString);
                        ((TextView) ((HostActivity) binding.host).findViewById(R.id.inference_status_text_view))
                                .setText(String.format("AI %.2f fps",
                                Float.valueOf(1000.0F / ((float) (value.endTime - value.startTime) * detectedClasses.size()))));
                    } catch (Exception e) {
                        ErrorLogger logger = ErrorLogger.getInstance();
                        Object host = binding.host;
                        logger.log("evminstat", e);
                    }
                    return;
                }
        }
    }

    @Override
    public ProfileGroup getProfile(int index) {
        return getOverrideOrDefault(index);
    }

    @Override
    public DataSource createDataSource() {
        // A new upstream source is requested from the factory in secondary on each call, and each
        // call returns a fresh DefaultDataSource.
        DataSource upstream = ((androidx.transition.X_2) secondary).n();
        Context context = (Context) primary;
        return new DefaultDataSource(context, upstream);
    }

    @Override
    public void resetBuffer() {
        // Points the buffer at the shared empty array, dropping references to earlier data.
        byte[] bytes = MediaUtil.EMPTY_BYTES;
        ParsableByteArray buffer = (ParsableByteArray) secondary;
        buffer.getClass();
        buffer.reset(bytes, bytes.length);
    }

    @Override
    public void onFailure(Throwable e) {
        // Any failure of the surface release future is rethrown as IllegalStateException.
        throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", e);
    }

    @Override
    public void onSuccess(Object result) {
        // Result code 3 is treated as a fatal state, with the message given here.
        android.support.v4.media.session.a_2.k(((SurfaceResult) result).resultCode != 3,
                "Unexpected result from SurfaceRequest. Surface was provided twice.");
        ErrorReporter.info("TextureViewImpl", "SurfaceTexture about to manually be destroyed");
        ((SurfaceTexture) primary).release();
        // After the texture is released, the holder's pending release is cleared so it is not
        // released again.
        SurfaceState surfaceState = ((SurfaceHolder) secondary).state;
        if (surfaceState.pendingRelease != null) {
            surfaceState.pendingRelease = null;
        }
    }

    @Override
    public void onItemsChanged(AbstractList result) {
        // Kind 12 accumulates partial results and forwards the whole list. Other kinds post the
        // result, paired with the camera in primary, to the fragment's UI thread.
        switch (this.kind) {
            case 12:
                {
                    // primary is the running list owned by this wrapper, so each call forwards
                    // everything gathered so far, not only the new batch.
                    CameraTaskHandler pending = (CameraTaskHandler) this.secondary;
                    AbstractList items = (AbstractList) this.primary;
                    try {
                        // A failure while appending or forwarding is logged and the rest of this
                        // batch is dropped.
                        items.addAll(result);
                        ((DataListener) pending.listener).onItemsChanged(items);
                    } catch (Exception e) {
                        ErrorLogger logger = ErrorLogger.getInstance();
                        Object context = pending.input;
                        logger.log("onrecl", e);
                    }
                    return;
                }
            default:
                {
                    // Results are posted only while the activity exists and is neither finishing
                    // nor destroyed.
                    Fragment fragment = (PlaybackDownloadFragmentTv) this.secondary;
                    try {
                        if (fragment.getActivity() != null
                                && !fragment.getActivity().isFinishing()
                                && !fragment.getActivity().isDestroyed()) {
                            Activity activity = fragment.getActivity();
                            Camera camera = (Camera) this.primary;
                            // The camera in primary travels with the result.
                            activity.runOnUiThread(new ListenerRunnable(this, camera, result));
                        }
                    } catch (Exception e) {
                        ErrorLogger logger = ErrorLogger.getInstance();
                        fragment.getContext();
                        logger.log("reclistdt", e);
                    }
                    return;
                }
        }
    }

    @Override
    public void onItemInserted() {
        try {
            // New items are always announced at position 0, and the list scrolls back to the top
            // to show them.
            if (((RecyclerView) ((ViewBinding) secondary).recyclerView).getAdapter() != null) {
                ((RecyclerView) ((ViewBinding) secondary).recyclerView).getAdapter().notifyItemInserted(0);
                ((RecyclerView) ((ViewBinding) secondary).recyclerView).smoothScrollToPosition(0);
            }
            // Focus is cleared even when no adapter is set.
            View focusView = (View) ((ViewBinding) secondary).focusView;
            if (focusView != null) {
                focusView.clearFocus();
            }
        } catch (Exception e) {
            synchronized (ErrorLogger.class) {
            }
        }
    }

    /**
     * Compares the item at oldItemPosition in the old list (primary) with the item at
     * newItemPosition in the owner's current list. Two nulls count as equal, and otherwise every
     * listed field must match.
     */
    public boolean areContentsEqual(int oldItemPosition, int newItemPosition) {
        K_2 owner = (K_2) this.secondary;
        N_2 callback = owner.k;
        E_2 oldItem = (E_2) ((ArrayList) this.primary).get(oldItemPosition);
        E_2 newItem = (E_2) owner.g.get(newItemPosition);
        callback.getClass();
        // Text fields use TextUtils.equals, so null and null match. Other fields are compared with
        // !=, which for object types means identity, not equals().
        if (oldItem == null ? newItem != null
                : newItem == null || oldItem.m != newItem.m || oldItem.e != newItem.e
                || !TextUtils.equals(oldItem.c, newItem.c) || !TextUtils.equals(oldItem.d, newItem.d)
                || oldItem.i != newItem.i || !TextUtils.equals(oldItem.f, newItem.f)
                || !TextUtils.equals(oldItem.g, newItem.g) || oldItem.k != newItem.k
                || oldItem.l != newItem.l) {
            return false;
        }
        return true;
    }

    @Override
    public void reset() {
    }

    @Override
    public int getReplacementBehavior() {
        // Returns a constant 1 whatever the instance's kind.
        return 1;
    }

    @Override
    public void save(User user) {
    }

    @Override
    public void openStream(Context ctx, Camera camera, StreamConfig config, Uri uri, StreamCallback callback) {
        // Remote configurations always go to Analytics. Local ones go to the loader in primary and
        // are silently skipped when it is null.
        if (config.remote) {
            ((Analytics) this.secondary).openStream(ctx, camera, config, uri, callback);
        } else {
            // With a null local loader, the callback is never called.
            DataLoader local = (DataLoader) this.primary;
            if (local != null) {
                local.openStream(ctx, camera, config, uri, callback);
            }
        }
    }

    /**
     * Identity check for the list diff. Items match when both are null or when their field a is
     * equal, even if other contents differ.
     */
    public boolean areItemsEqual(int oldItemPosition, int newItemPosition) {
        K_2 owner = (K_2) this.secondary;
        N_2 callback = owner.k;
        E_2 oldItem = (E_2) ((ArrayList) this.primary).get(oldItemPosition);
        E_2 newItem = (E_2) owner.g.get(newItemPosition);
        callback.getClass();
        // A null on only one side always counts as a different item.
        if (oldItem == null ? newItem != null : newItem == null || oldItem.a != newItem.a) {
            return false;
        }
        return true;
    }

    @Override
    public void onError(int code, Camera camera, String message) {
        // Errors are shown on the UI thread only while the fragment has an activity. Otherwise
        // they are dropped.
        FragmentActivity activity = ((HttpAddFragment) secondary).getActivity();
        if (activity != null) {
            activity.runOnUiThread(new androidx.fragment.app.t0_2(this, code, message, activity, camera));
        }
    }

    public void clear() {
        // Kind 4 keeps the mapping array allocated but marks every slot unmapped and drops the
        // pending update list. Other kinds drop both slots, which also resets the snapshot cache.
        switch (kind) {
            case 4:
                {
                    // Reusing the array avoids reallocation after a reset. ensureCapacity grows it
                    // again only when needed.
                    int[] itemMapping = (int[]) secondary;
                    if (itemMapping != null) {
                        Arrays.fill(itemMapping, -1);
                    }
                    primary = null;
                    return;
                }
            // For kind 8 this nulls the cached snapshot and also the live map, so snapshot()
            // afterwards throws.
            default:
                primary = null;
                secondary = null;
                return;
        }
    }

    /**
     * Makes the item mapping hold index capacity. New slots are always filled with -1.
     */
    public void ensureCapacity(int capacity) {
        int[] itemMapping = (int[]) secondary;
        if (itemMapping == null) {
            // The first allocation holds at least 11 slots, max(capacity, 10) + 1. For example,
            // capacity 3 gives length 11 and capacity 20 gives 21.
            itemMapping = new int[Math.max(capacity, 10) + 1];
            secondary = itemMapping;
            Arrays.fill(itemMapping, -1);
        } else if (capacity >= itemMapping.length) {
            // Grows by doubling until the length exceeds capacity. For example, length 11 with
            // capacity 30 goes to 22 and then 44.
            int oldCapacity = itemMapping.length;
            int newCapacity = itemMapping.length;
            while (newCapacity <= capacity) {
                newCapacity *= 2;
            }
            int[] newItemMapping = new int[newCapacity];
            System.arraycopy(itemMapping, 0, newItemMapping, 0, itemMapping.length);
            secondary = newItemMapping;
            // Only the new tail is filled, and the copied entries keep their values.
            Arrays.fill(newItemMapping, oldCapacity, newItemMapping.length, -1);
        }
    }

    /**
     * Null-checks the request's config, which throws if absent, then always returns the shared
     * empty status.
     */
    public Status emptyResult(MediaRequest request) {
        request.config.getClass();
        return Status.EMPTY;
    }

    /** Kind 25: the DRM session manager for a media item; camera streams carry no DRM. */
    public app.drm.SessionManager z(app.media.MediaEntry entry) {
        return new app.drm.SessionManager();
    }
}
