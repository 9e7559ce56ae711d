/*
 * Turns callbacks from camera, video capture, playback-analytics and upload code into calls on two
 * stored objects, so one small class can stand in for many listener and function interfaces. Each
 * interface method casts `target` and `payload` to the types it needs. Several methods also switch
 * on `kind` to pick the behaviour for one construction site. The three fields are final and set
 * once, so any mutable state lives in the objects they point to, above all the `ResultSink` and
 * player that `handleEvents` reads and updates. The largest path, `handleEvents`, reads one batch
 * of player event flags and turns it into session updates, track-format changes, error events,
 * network-type events and playback-state events, in that order.
 */
package app.camera;

import app.recording.DeferrableSurface;
import app.recording.ExecutorTask;
import app.recording.ImageListener;
import app.recording.ImageSource;
import app.recording.RunnableTask;
import app.recording.SessionConfigBuilder;
import app.recording.SessionSetupBuilder;
import app.recording.SurfaceClosedException;
import app.recording.SurfaceWrapper;
import app.recording.TagBundle;

import app.video.StreamUpdateCallback;
import app.video.VideoStreamCapture;

import app.playback.DrmData;
import app.playback.ErrorInfo;
import app.playback.EventFlags;
import app.playback.MediaConstants;
import app.playback.MediaTimeline;
import app.playback.ParsingException;
import app.playback.PlaybackError;
import app.playback.TrackFormat;
import app.playback.TrackGroupInfo;
import app.playback.TrackInfo;

import android.media.DeniedByServerException;
import android.media.MediaCodec;
import android.media.MediaDrm;
import android.media.MediaDrmResetException;
import android.media.NotProvisionedException;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.SparseArray;
import android.view.Surface;

import androidx.transition.x;

import app.support.IterationFinishedListener;
import app.support.ListenerEvent;
import app.support.MediaUtil;
import app.support.NetworkTypeMonitor;
import app.support.ValueConsumer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.common.util.concurrent.ListenableFuture;

import app.datasource.ContentTypeException;
import app.datasource.FileSourceException;
import app.datasource.HttpSourceException;
import app.datasource.ResponseCodeException;
import app.datasource.UdpSourceException;

import app.player.PlayerImpl;
import app.player.RendererPlaybackError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.camera4.CaptureSessionHandle;
import app.camera4.SyncCaptureSession;

import app.source.MediaPeriodKey;
import app.source.SourceEventListener;

import app.cameracore.CameraCore;
import app.cameracore.CameraInitRunnable;
import app.cameracore.CameraSurfaceRequest;
import app.cameracore.TransformInfo;
import app.cameracore.TransformInfoListener;

import app.async.ExecutorHandle;
import app.audio.AudioInitError;
import app.audio.AudioWriteError;
import app.codec.DecoderError;
import app.codec.DecoderInitError;
import core.CameraController;
import app.drm.DrmSessionError;
import app.drm.MissingSchemeError;
import app.drm.UnsupportedDrmError;
import app.effects.GlRenderer;
import app.effects.SurfaceProcessor;
import app.executors.ExecutorProvider;
import app.gl.GlUtil;
import app.gl.InputFormat;
import h.HostActivity;
import app.lang.NullChecks;
import app.loading.LoadData;
import app.log.Logger;
import app.media.InitStep;
import app.media2.TaggedValue;
import app.os.CancelListener;
import app.provider.CameraProvider;
import app.task.AnalyticsCollector;
import app.task.DetectionResult;
import app.task.HttpResponse;
import app.task.ListenerRunnable;
import app.task.PlaybackSession;
import app.task.ResultSink;
import app.task.SessionManager;
import app.ui.tasks.AsyncTransform;
import app.ui.tasks.FutureUtils;
import app.ui.tasks.FutureWrapper;
import app.ui.tasks.ImmediateFuture;
import app.ui.tasks.MultiTaskRunnable;
import app.view.TextureViewImplementation;

/**
 * Each instance serves just one of the implemented interfaces in practice. The casts inside every
 * method fix which `target` and `payload` types a caller must pass. A mismatch fails with
 * ClassCastException only when the callback fires, not at construction.
 */
public final class DispatchAdapter implements ImageListener, TransformInfoListener, androidx.concurrent.futures.l_2, CancelListener, SynchronizationGuard.CriticalSection, IterationFinishedListener, ListenerEvent, AsyncTransform, ValueConsumer {
    /**
     * Selects the branch inside the methods that switch on it (`apply`, `forward`, `d`,
     * `execute`). `accept`, `applyFormat`, `handleEvents`, `invoke` and `cancelAndRun` ignore it.
     * Any value a switch does not list falls into that switch's default branch.
     */
    public final int kind;
    /**
     * First collaborator. Its runtime type must match what the method chosen by `kind` casts it
     * to.
     */
    public final Object target;
    /**
     * Second collaborator: a listener, a surface, a list or an event record, depending on the
     * method in use.
     */
    public final Object payload;

    public DispatchAdapter(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The target is always cancelled before the payload runs. Swapping the two lines changes what
     * the payload sees when it runs.
     */
    @Override
    public void cancelAndRun() {
        ((x) this.target).cancel();
        ((androidx.fragment.app.i) this.payload).run();
    }

    /**
     * Adapts a listener notification. The target pair supplies the integer code and the period
     * key, and the payload is passed through as load data.
     */
    @Override
    public void accept(Object o) {
        SourceEventListener listener = (SourceEventListener) o;
        TaggedValue pair = (TaggedValue) this.target;
        int code = pair.number;
        LoadData watermark = (LoadData) this.payload;
        listener.onFormatChanged(code, (MediaPeriodKey) pair.value, watermark);
    }

    /**
     * For `kind` 10 the `Void` input is ignored, and the method chains teardown. Every other
     * `kind` validates a list of resolved surfaces before a capture session is opened with them.
     */
    @Override
    public ListenableFuture apply(Object o) {
        ListenableFuture listenableFuture;
        switch (kind) {
            case 10:
                Void unused = (Void) o;
                CaptureSessionHandle session = (CaptureSessionHandle) this.target;
                // Releases the session first and the wrapped surface second. The returned future
                // then tracks the session's own release, not the wrapper's.
                session.release();
                ((SurfaceWrapper) this.payload).release();
                return session.whenReleased();
            default:
                List list = (List) o;
                SyncCaptureSession captureSession = (SyncCaptureSession) this.target;
                // `getClass()` here only forces a NullPointerException on a null session, so the
                // failure happens before any logging.
                captureSession.getClass();
                Logger.debug("SyncCaptureSessionBase", "[" + captureSession + "] getSurface done with results: " + list);
                // An empty list yields an `ImmediateFuture` carrying an IllegalArgumentException
                // instead of throwing, so callers see the failure through the future.
                if (list.isEmpty()) {
                    IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Unable to open capture session without surfaces");
                    listenableFuture = new ImmediateFuture(illegalArgumentException, 1);
                } else if (list.contains(null)) {
                    // The payload list must line up index for index with the results. For example,
                    // results `[s0, null, s2]` give index 1, so `payload.get(1)` is named in the
                    // SurfaceClosedException.
                    int indexOf = list.indexOf(null);
                    DeferrableSurface deferrableSurface = (DeferrableSurface) ((ArrayList) this.payload).get(indexOf);
                    SurfaceClosedException closedException = new SurfaceClosedException("Surface closed", deferrableSurface);
                    listenableFuture = new ImmediateFuture(closedException, 1);
                } else {
                    listenableFuture = FutureUtils.immediate(list);
                }
                return listenableFuture;
        }
    }

    /**
     * The incoming argument is never used. Kind 0 forwards the target controller and every other
     * `kind` forwards the target builder, each to the payload listener.
     */
    @Override
    public void forward(ImageSource newError) {
        switch (this.kind) {
            case 0:
                CameraController controller = (CameraController) this.target;
                // `getClass()` makes a null target fail with NullPointerException before anything
                // is forwarded.
                controller.getClass();
                ((ImageListener) this.payload).forward(controller);
                return;
            default:
                SessionConfigBuilder builder = (SessionConfigBuilder) this.target;
                builder.getClass();
                ((ImageListener) this.payload).forward(builder);
                return;
        }
    }

    /**
     * Picks the renderer's input format from the surface request and the new transform info. It
     * switches shaders only when that choice differs from the current one.
     */
    @Override
    public void applyFormat(TransformInfo dynamicRange) {
        SurfaceProcessor cameraInjector = (SurfaceProcessor) this.target;
        cameraInjector.getClass();
        InputFormat format = InputFormat.DEFAULT;
        // YUV is chosen only when both hold: the request's dynamic range is HDR, and the transform
        // info reports a camera transform. For example, an HDR request whose transform info has no
        // camera transform stays on DEFAULT.
        if (((CameraSurfaceRequest) this.payload).dynamicRange.isHdr() && dynamicRange.hasCameraTransform) {
            format = InputFormat.YUV;
        }
        GlRenderer camera = cameraInjector.renderer;
        // Both checks run before any renderer field is touched, so the format change happens only
        // on the renderer's GL thread and only after it has been initialized.
        GlUtil.checkGlThread(camera.glThread, true);
        GlUtil.checkInitialized(camera.initialized);
        // Skipping an unchanged format avoids reactivating the shader on every transform update
        // with the same result.
        if (camera.inputFormat != format) {
            camera.inputFormat = format;
            camera.activateShader(camera.externalTextureId);
        }
    }

    /**
     * Each branch wires the given completer into some asynchronous work and returns a descriptive
     * tag string. Kinds 2, 3, 5 and 14 each have their own branch, and every other `kind` stores
     * the completer in an AtomicReference.
     */
    @Override
    public String d(androidx.concurrent.futures.k_2 completer) {
        switch (kind) {
            case 2:
                CameraProvider provider = (CameraProvider) this.target;
                CameraCore cameraInternal = (CameraCore) this.payload;
                // Fails early if the provider is null, before its lock is taken.
                NullChecks.checkParameter(provider, "this$0");
                // Building and registering the chain under the provider's lock means two
                // concurrent calls cannot interleave their setup on the same provider.
                synchronized (provider.lock) {
                    // Starts from an already-completed future, so the async transform, and with it
                    // the init step, runs at once on the direct executor.
                    FutureWrapper chain = FutureWrapper.from(ImmediateFuture.EMPTY);
                    InitStep initStep = new InitStep(cameraInternal, 2);
                    RunnableHolder runnableHolder = new RunnableHolder(initStep, 6);
                    ExecutorHandle chainExecutor = ExecutorProvider.directExecutor();
                    chain.getClass();
                    FutureWrapper transformed = FutureUtils.transformAsync(chain, runnableHolder, chainExecutor);
                    FrameMeta frameMeta = new FrameMeta(21, completer, cameraInternal);
                    ExecutorHandle listenerExecutor = ExecutorProvider.directExecutor();
                    // The listener gets both the transformed future and a `FrameMeta` that holds
                    // the completer. The outcome of the init chain therefore reaches the completer
                    // when the chain finishes.
                    transformed.addListener(new MultiTaskRunnable(0, transformed, frameMeta), listenerExecutor);
                }
                return "ProcessCameraProvider-initializeCameraX";
            case 3:
                VideoStreamCapture videoCapture = (VideoStreamCapture) this.target;
                videoCapture.getClass();
                // The completer's hash code is an identity key. It goes both into the capture tag
                // bundle and into the returned tag, so the two can be matched.
                Integer num = completer.hashCode();
                SessionSetupBuilder sessionBuilder = (SessionSetupBuilder) this.payload;
                ((TagBundle) sessionBuilder.captureConfig.tagBundle).tags.put("androidx.camera.video.VideoCapture.streamUpdate", num);
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                // The callback and the executor task share one AtomicBoolean. This lets them
                // coordinate over the same completer and session builder.
                StreamUpdateCallback updateCallback = new StreamUpdateCallback(atomicBoolean, completer, sessionBuilder);
                ExecutorTask executorTask = new ExecutorTask(atomicBoolean, 5, sessionBuilder, updateCallback);
                ExecutorHandle callbackExecutor = ExecutorProvider.directExecutor();
                ListenableFuture listenableFuture = completer.c;
                // The cleanup task is registered only when that future exists. If it is null, only
                // the capture callback below is attached.
                if (listenableFuture != null) {
                    listenableFuture.addListener(executorTask, callbackExecutor);
                }
                sessionBuilder.captureConfig.addCaptureCallback(updateCallback);
                // Formats the same hash in hex. For example, a hash code of 255 gives
                // "androidx.camera.video.VideoCapture.streamUpdate[0xff]".
                return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", Integer.valueOf(completer.hashCode()));
            case 5:
                TextureViewImplementation textureView = (TextureViewImplementation) this.target;
                textureView.getClass();
                Logger.debug("TextureViewImpl", "Surface set on Preview.");
                CameraSurfaceRequest surfaceRequest = textureView.surfaceRequest;
                ExecutorHandle surfaceExecutor = ExecutorProvider.directExecutor();
                // The completer is wrapped in the result listener, so it finishes when the surface
                // request reports a result for the provided surface.
                ResultAnalyzer resultListener = new ResultAnalyzer(completer, 3);
                Surface surface = (Surface) this.payload;
                // Reads the request from the texture view at call time, and logs it again in the
                // returned tag.
                surfaceRequest.provideSurface(surface, surfaceExecutor, resultListener);
                return "provideSurface[request=" + textureView.surfaceRequest + " surface=" + surface + "]";
            case 14:
                CameraCore cameraCore = (CameraCore) this.target;
                cameraCore.getClass();
                // The timestamp is taken before the work is posted. Time spent queued on the
                // camera executor is therefore counted from this call.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                HostActivity hostActivity2 = (HostActivity) this.payload;
                Executor executor = cameraCore.cameraExecutor;
                // Initialization runs asynchronously on the camera executor. The same executor is
                // also handed to the runnable along with the completer.
                executor.execute(new CameraInitRunnable(cameraCore, hostActivity2, executor, 1, completer, elapsedRealtime));
                return "CameraX initInternal";
            default:
                CameraSurfaceRequest recreationRequest = (CameraSurfaceRequest) this.target;
                recreationRequest.getClass();
                ((AtomicReference) this.payload).set(completer);
                return "SurfaceRequest-surface-recreation(" + recreationRequest.hashCode() + ")";
        }
    }

    /**
     * Processes one batch of player event flags for the analytics sink in a fixed order: sessions,
     * timeline metrics, DRM type, underruns, pending error, removed tracks, pending formats,
     * network type, playback state, and finally session shutdown. Later steps read fields that
     * earlier steps update, such as `hasReportedEvents`, the current formats and `playbackState`.
     */
    @Override
    public void handleEvents(Object obj, EventFlags flags) {
        DrmData trackSelectionResult;
        ResultSink sink = (ResultSink) obj;
        SparseArray eventGenerators = ((AnalyticsCollector) this.target).eventTimes;
        // Copies the event time for each flag in the batch out of the collector first. The later
        // loops then see one consistent snapshot keyed by flag.
        SparseArray sparseArray = new SparseArray(flags.flags.size());
        for (int i = 0; i < flags.flags.size(); i++) {
            int eventFlag = flags.flagAt(i);
            sparseArray.append(eventFlag, (HttpResponse) eventGenerators.get(eventFlag));
        }
        PlayerImpl player = (PlayerImpl) this.payload;
        Objects.requireNonNull(sink);
        // An empty batch returns before any report. No network or playback-state event is emitted
        // even if either has changed since the last call.
        if (flags.flags.size() == 0) {
            return;
        }
        for (int j = 0; j < flags.flags.size(); j++) {
            int eventFlag2 = flags.flagAt(j);
            HttpResponse eventTime = (HttpResponse) sparseArray.get(eventFlag2);
            // Flag 0 swaps in the event's timeline. The session map is pruned under the session
            // manager's lock so the swap and the pruning are seen together.
            if (eventFlag2 == 0) {
                SessionManager playerInfo = sink.sessionManager;
                synchronized (playerInfo) {
                    MediaTimeline oldTimeline = playerInfo.currentTimeline;
                    playerInfo.currentTimeline = eventTime.timeline;
                    Iterator iterator = playerInfo.sessions.values().iterator();
                    while (iterator.hasNext()) {
                        PlaybackSession sessionInfo = (PlaybackSession) iterator.next();
                        // A session survives only if it can be resolved onto the new timeline and
                        // is not finished at this event time. Otherwise it is removed from the
                        // map.
                        if (sessionInfo.tryResolveToTimeline(oldTimeline, playerInfo.currentTimeline) && !sessionInfo.isFinishedAt(eventTime)) {
                            continue;
                        }
                        iterator.remove();
                        // Only sessions already marked as created notify the listener. The
                        // current-session pointer is cleared before that notification, so the
                        // listener never sees a finished session still marked current.
                        if (sessionInfo.isCreated) {
                            if (sessionInfo.sessionId.equals(playerInfo.currentSessionId)) {
                                playerInfo.clearCurrentSession(sessionInfo);
                            }
                            playerInfo.listener.onSessionFinished(eventTime, sessionInfo.sessionId);
                        }
                    }
                    // Runs after pruning, so the current session is chosen from the sessions that
                    // survived.
                    playerInfo.updateCurrentSession(eventTime);
                }
            } else if (eventFlag2 == 11) {
                // Flag 11 updates sessions with the sink's stored discontinuity reason. Every
                // other flag does a plain update.
                sink.sessionManager.updateSessionsWithDiscontinuity(eventTime, sink.discontinuityReason);
            } else {
                sink.sessionManager.updateSessions(eventTime);
            }
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The timeline metrics are refreshed from flag 0's event time only while a metrics builder
        // exists.
        if (flags.flags.get(0)) {
            HttpResponse eventTime2 = (HttpResponse) sparseArray.get(0);
            if (sink.metricsBuilder != null) {
                sink.updateMetricsBuilder(eventTime2.timeline, eventTime2.mediaPeriodId);
            }
        }
        // On flag 2 the DRM type is taken from the first selected format that has DRM data, and
        // only if a metrics builder exists.
        if (flags.flags.get(2) && sink.metricsBuilder != null) {
            player.verifyThread();
            Iterator it = player.playbackInfo.trackSelectorResult.tracks.groups.iterator();
            // Finds the DRM data of the first selected format that carries any
            search:
            while (true) {
                if (!it.hasNext()) {
                    trackSelectionResult = null;
                    break;
                }
                TrackGroupInfo seprasableNode = (TrackGroupInfo) it.next();
                for (int k = 0; k < seprasableNode.length; k++) {
                    if (seprasableNode.selected[k]) {
                        trackSelectionResult = seprasableNode.group.formats[k].drmData;
                        if (trackSelectionResult != null) {
                            break search;
                        }
                    }
                }
            }
            // When no selected format carries DRM data, `trackSelectionResult` stays null and no
            // DRM type is set.
            if (trackSelectionResult != null) {
                PlaybackMetrics.Builder metricsBuilder = (PlaybackMetrics.Builder) sink.metricsBuilder;
                // Schemes are scanned in order, and the first one matching Widevine, PlayReady or
                // ClearKey decides the type. For example, the schemes [ClearKey, Widevine] give 6
                // from index 0, and no match leaves 1.
                int drmType = 1;
                int schemeIndex = 0;
                while (true) {
                    if (schemeIndex < trackSelectionResult.schemeCount) {
                        UUID uuid = trackSelectionResult.schemes[schemeIndex].uuid;
                        if (uuid.equals(MediaConstants.WIDEVINE_UUID)) {
                            drmType = 3;
                            break;
                        } else if (uuid.equals(MediaConstants.PLAYREADY_UUID)) {
                            drmType = 2;
                            break;
                        } else {
                            if (uuid.equals(MediaConstants.CLEARKEY_UUID)) {
                                drmType = 6;
                                break;
                            }
                            schemeIndex++;
                        }
                    } else {
                        break;
                    }
                }
                DetectionResult.setDrmType(metricsBuilder, drmType);
            }
        }
        // Each batch that contains flag 1011 adds exactly one to the underrun count, however many
        // underruns lie behind it.
        if (flags.flags.get(1011)) {
            sink.audioUnderruns++;
        }
        PlaybackError playerError = sink.pendingPlayerError;
        if (playerError != null) {
            // Maps the pending player error to an error code and sub-code for the error event
            boolean isManifest = sink.ioErrorType == 4;
            // The checks run from most to least specific. Error code 1001 is decided first, before
            // the cause is examined at all.
            int errorCode = playerError.errorCode;
            ErrorInfo errorInfo;
            if (errorCode == 1001) {
                ErrorInfo exception2 = new ErrorInfo(20, 0, 2);
                errorInfo = exception2;
            } else {
                boolean hookKind;
                int hookTarget;
                // The values captured from a renderer error (its type is 1, and its format
                // support) are used only on the branch for causes that are not IOExceptions.
                boolean isRendererError = playerError instanceof RendererPlaybackError;
                if (isRendererError) {
                    RendererPlaybackError source = (RendererPlaybackError) playerError;
                    boolean networkOnly = source.type == 1;
                    int dataType = source.formatSupport;
                    hookTarget = dataType;
                    hookKind = networkOnly;
                } else {
                    hookTarget = 0;
                    hookKind = false;
                }
                Throwable cause = playerError.getCause();
                boolean isIoError = cause instanceof IOException;
                // Used only by the branch for player error code 1002.
                int errorSubCode = 21;
                // Every check inside this block applies only when the cause is an IOException. A
                // cause that is not one never reaches the HTTP, DRM-session or file checks.
                if (isIoError) {
                    if (cause instanceof ResponseCodeException) {
                        int responseCode = ((ResponseCodeException) cause).responseCode;
                        ErrorInfo httpError = new ErrorInfo(5, responseCode, 2);
                        errorInfo = httpError;
                    } else if ((cause instanceof ContentTypeException) || (cause instanceof ParsingException)) {
                        // Content-type and parsing failures share a code pair, chosen by whether
                        // the sink's IO error type is 4.
                        ErrorInfo readError = new ErrorInfo(isManifest ? 10 : 11, 0, 2);
                        errorInfo = readError;
                    } else {
                        boolean connectionError = cause instanceof HttpSourceException;
                        if (connectionError || (cause instanceof UdpSourceException)) {
                            NetworkTypeMonitor networkInfoColorMap = NetworkTypeMonitor.getInstance(sink.context);
                            // When the network monitor reports type 1, the connection failure is
                            // given code 3 without looking at the inner cause.
                            if (networkInfoColorMap.getNetworkType() == 1) {
                                ErrorInfo errorConn = new ErrorInfo(3, 0, 2);
                                errorInfo = errorConn;
                            } else {
                                // The inner cause decides the code: an unknown host comes first,
                                // then a socket timeout, then an HTTP source exception of type 1,
                                // and anything else gets 8.
                                Throwable causeThrowable = cause.getCause();
                                if (causeThrowable instanceof UnknownHostException) {
                                    ErrorInfo errDns = new ErrorInfo(6, 0, 2);
                                    errorInfo = errDns;
                                } else if (causeThrowable instanceof SocketTimeoutException) {
                                    ErrorInfo errorTimeout = new ErrorInfo(7, 0, 2);
                                    errorInfo = errorTimeout;
                                } else if (connectionError && ((HttpSourceException) cause).type == 1) {
                                    ErrorInfo errorCleartext = new ErrorInfo(4, 0, 2);
                                    errorInfo = errorCleartext;
                                } else {
                                    ErrorInfo plainError = new ErrorInfo(8, 0, 2);
                                    errorInfo = plainError;
                                }
                            }
                        } else if (errorCode == 1002) {
                            // Code 1002 is tested only after the HTTP and UDP source checks. An
                            // HTTP or UDP cause with this code therefore still gets a network
                            // code.
                            ErrorInfo managerError = new ErrorInfo(errorSubCode, 0, 2);
                            errorInfo = managerError;
                        } else if (cause instanceof DrmSessionError) {
                            Throwable unsupportedError = cause.getCause();
                            // For a MediaDrm state exception, the numeric code is read from its
                            // diagnostic string and then mapped to a reason.
                            if (unsupportedError instanceof MediaDrm.MediaDrmStateException) {
                                MediaDrm.MediaDrmStateException drmError = (MediaDrm.MediaDrmStateException) unsupportedError;
                                String diagnosticInfo = drmError.getDiagnosticInfo();
                                int cryptoCode = MediaUtil.errorCodeFromDiagnostics(diagnosticInfo);
                                int reason = MediaUtil.drmErrorCodeFor(cryptoCode);
                                int errorSubCode1;
                                // Reasons 6002 to 6005 select sub-codes 24, 28, 25 and 26, and any
                                // other reason selects 27. For example, reason 6004 gives 25, and
                                // the diagnostic code itself is carried as the second value.
                                switch (reason) {
                                    case 6002:
                                        errorSubCode1 = 24;
                                        break;
                                    case 6003:
                                        errorSubCode1 = 28;
                                        break;
                                    case 6004:
                                        errorSubCode1 = 25;
                                        break;
                                    case 6005:
                                        errorSubCode1 = 26;
                                        break;
                                    default:
                                        errorSubCode1 = 27;
                                        break;
                                }
                                ErrorInfo drmError2 = new ErrorInfo(errorSubCode1, cryptoCode, 2);
                                errorInfo = drmError2;
                            } else if (unsupportedError instanceof MediaDrmResetException) {
                                ErrorInfo drmReset = new ErrorInfo(27, 0, 2);
                                errorInfo = drmReset;
                            } else if (unsupportedError instanceof NotProvisionedException) {
                                ErrorInfo drmNotProvisioned = new ErrorInfo(24, 0, 2);
                                errorInfo = drmNotProvisioned;
                            } else if (unsupportedError instanceof DeniedByServerException) {
                                ErrorInfo drmDeniedByServer = new ErrorInfo(29, 0, 2);
                                errorInfo = drmDeniedByServer;
                            } else if (unsupportedError instanceof UnsupportedDrmError) {
                                ErrorInfo drmNoMatchingLicense = new ErrorInfo(23, 0, 2);
                                errorInfo = drmNoMatchingLicense;
                            } else if (unsupportedError instanceof MissingSchemeError) {
                                ErrorInfo drmUnsupportedUuid = new ErrorInfo(28, 0, 2);
                                errorInfo = drmUnsupportedUuid;
                            } else {
                                ErrorInfo drmOtherError = new ErrorInfo(30, 0, 2);
                                errorInfo = drmOtherError;
                            }
                        } else if ((cause instanceof FileSourceException) && (cause.getCause() instanceof FileNotFoundException)) {
                            Throwable fileError = cause.getCause().getCause();
                            // A file-not-found error whose innermost cause is an ErrnoException
                            // with EACCES gets 32. Every other file-not-found error gets 31.
                            if ((fileError instanceof ErrnoException) && ((ErrnoException) fileError).errno == OsConstants.EACCES) {
                                ErrorInfo fileAccess = new ErrorInfo(32, 0, 2);
                                errorInfo = fileAccess;
                            } else {
                                ErrorInfo fileNotFound = new ErrorInfo(31, 0, 2);
                                errorInfo = fileNotFound;
                            }
                        } else {
                            // Any IOException cause that no earlier test matched ends here.
                            ErrorInfo errorDefault = new ErrorInfo(9, 0, 2);
                            errorInfo = errorDefault;
                        }
                    }
                } else if (!hookKind || (hookTarget != 0 && hookTarget != 1)) {
                    // Reaching here means the cause is not an IOException, and the error is not a
                    // type-1 renderer error with format support 0 or 1. Those two excluded cases
                    // take the 35 branch below.
                    if (hookKind && hookTarget == 3) {
                        errorInfo = new ErrorInfo(15, 0, 2);
                    } else if (!hookKind || hookTarget != 2) {
                        // Codec, memory and audio causes are checked in this order. Each of them
                        // except OutOfMemoryError also passes its own numeric code through as the
                        // second value.
                        if (cause instanceof DecoderInitError) {
                            int drmState = MediaUtil.errorCodeFromDiagnostics(((DecoderInitError) cause).diagnosticInfo);
                            ErrorInfo playbackError = new ErrorInfo(13, drmState, 2);
                            errorInfo = playbackError;
                        } else if (cause instanceof DecoderError) {
                            int parseCode = ((DecoderError) cause).errorCode;
                            ErrorInfo parseError = new ErrorInfo(14, parseCode, 2);
                            errorInfo = parseError;
                        } else if (cause instanceof OutOfMemoryError) {
                            ErrorInfo memError = new ErrorInfo(14, 0, 2);
                            errorInfo = memError;
                        } else if (cause instanceof AudioInitError) {
                            int initCode = ((AudioInitError) cause).trackState;
                            ErrorInfo initError = new ErrorInfo(17, initCode, 2);
                            errorInfo = initError;
                        } else if (cause instanceof AudioWriteError) {
                            int writeCode = ((AudioWriteError) cause).errorCode;
                            ErrorInfo decError = new ErrorInfo(18, writeCode, 2);
                            errorInfo = decError;
                        } else if (cause instanceof MediaCodec.CryptoException) {
                            int code = ((MediaCodec.CryptoException) cause).getErrorCode();
                            int reason2 = MediaUtil.drmErrorCodeFor(code);
                            int errorSubCode2 = 27;
                            // Uses the same reason table as the DRM-state path, with 27 as the
                            // initial value for any reason the switch does not list. For example,
                            // a reason of 6003 gives 28.
                            switch (reason2) {
                                case 6002:
                                    errorSubCode2 = 24;
                                    break;
                                case 6003:
                                    errorSubCode2 = 28;
                                    break;
                                case 6004:
                                    errorSubCode2 = 25;
                                    break;
                                case 6005:
                                    errorSubCode2 = 26;
                                    break;
                            }
                            ErrorInfo cryptoE = new ErrorInfo(errorSubCode2, code, 2);
                            errorInfo = cryptoE;
                        } else {
                            ErrorInfo unknownError = new ErrorInfo(22, 0, 2);
                            errorInfo = unknownError;
                        }
                    } else {
                        ErrorInfo decoder = new ErrorInfo(23, 0, 2);
                        errorInfo = decoder;
                    }
                } else {
                    // Taken for a renderer error of type 1 whose format support is 0 or 1.
                    ErrorInfo socket = new ErrorInfo(35, 0, 2);
                    errorInfo = socket;
                }
            }
            // Times are measured from the sink's start. For example, a start at 1000 ms and an
            // event at 4500 ms give 3500.
            PlaybackErrorEvent.Builder errorBuilder = DetectionResult.newErrorEventBuilder().setTimeSinceCreatedMillis(elapsedRealtime - sink.startTimeMs).setErrorCode(errorInfo.errorCode).setSubErrorCode(errorInfo.subErrorCode);
            PlaybackErrorEvent errorBuilder2 = errorBuilder.setException(playerError).build();
            RunnableTask runnableTask = new RunnableTask(29, sink, errorBuilder2);
            sink.eventExecutor.execute(runnableTask);
            sink.hasReportedEvents = true;
            // Clearing the pending error after posting means each error is reported once, even if
            // later batches arrive before a new error is set.
            sink.pendingPlayerError = null;
        }
        // When the new selection still has a video, audio or text track, each type that has
        // disappeared gets its current format cleared and a null format reported.
        if (flags.flags.get(2)) {
            player.verifyThread();
            TrackInfo currentTrackSelections2 = player.playbackInfo.trackSelectorResult.tracks;
            boolean hasVideo = currentTrackSelections2.containsType(2);
            boolean hasAudio = currentTrackSelections2.containsType(1);
            boolean hasText = currentTrackSelections2.containsType(3);
            if (hasVideo || hasAudio || hasText) {
                // This branch is entered only when the current format is non-null, so the reason
                // passed here is always 0.
                if (!hasVideo && !Objects.equals(sink.currentVideoFormat, null)) {
                    int type2 = sink.currentVideoFormat == null ? 1 : 0;
                    sink.currentVideoFormat = null;
                    sink.reportTrackChange(1, elapsedRealtime, null, type2);
                }
                if (!hasAudio && !Objects.equals(sink.currentAudioFormat, null)) {
                    int type3 = sink.currentAudioFormat == null ? 1 : 0;
                    sink.currentAudioFormat = null;
                    sink.reportTrackChange(0, elapsedRealtime, null, type3);
                }
                if (!hasText && !Objects.equals(sink.currentTextFormat, null)) {
                    int type4 = sink.currentTextFormat == null ? 1 : 0;
                    sink.currentTextFormat = null;
                    sink.reportTrackChange(2, elapsedRealtime, null, type4);
                }
            }
        }
        // A pending video format is consumed only once its height is known (not -1). Until then it
        // stays pending and is checked again on later batches.
        if (sink.canReport(sink.pendingVideoFormat)) {
            TaggedValue videoEvent = sink.pendingVideoFormat;
            TrackFormat videoSample = (TrackFormat) videoEvent.value;
            if (videoSample.height != -1) {
                int type5 = videoEvent.number;
                if (!Objects.equals(sink.currentVideoFormat, videoSample)) {
                    // The first format reported for a track type turns a reason of 0 into 1. For
                    // example, a null current format with pending reason 0 reports 1, and pending
                    // reason 3 reports 3.
                    int type6 = sink.currentVideoFormat == null && type5 == 0 ? 1 : type5;
                    sink.currentVideoFormat = videoSample;
                    sink.reportTrackChange(1, elapsedRealtime, videoSample, type6);
                }
                sink.pendingVideoFormat = null;
            }
        }
        // Unlike video, a reportable audio format is always consumed here, even when it equals the
        // current one and nothing is reported.
        if (sink.canReport(sink.pendingAudioFormat)) {
            TaggedValue audioEvent = sink.pendingAudioFormat;
            TrackFormat audioSample = (TrackFormat) audioEvent.value;
            int value = audioEvent.number;
            if (!Objects.equals(sink.currentAudioFormat, audioSample)) {
                int value2 = sink.currentAudioFormat == null && value == 0 ? 1 : value;
                sink.currentAudioFormat = audioSample;
                sink.reportTrackChange(0, elapsedRealtime, audioSample, value2);
            }
            sink.pendingAudioFormat = null;
        }
        // Text formats follow the same rule as audio: equal formats are dropped silently, and the
        // pending slot is always cleared.
        if (sink.canReport(sink.pendingTextFormat)) {
            TaggedValue textEvent = sink.pendingTextFormat;
            TrackFormat textSample = (TrackFormat) textEvent.value;
            int value3 = textEvent.number;
            if (!Objects.equals(sink.currentTextFormat, textSample)) {
                int value4 = sink.currentTextFormat == null && value3 == 0 ? 1 : value3;
                sink.currentTextFormat = textSample;
                sink.reportTrackChange(2, elapsedRealtime, textSample, value4);
            }
            sink.pendingTextFormat = null;
        }
        // Maps the device network type to the network type reported in network events
        int state;
        // Monitor values 6 and 8, and any others not listed, fall to the default of 1.
        switch (NetworkTypeMonitor.getInstance(sink.context).getNetworkType()) {
            case 0:
                state = 0;
                break;
            case 1:
                state = 9;
                break;
            case 2:
                state = 2;
                break;
            case 3:
                state = 4;
                break;
            case 4:
                state = 5;
                break;
            case 5:
                state = 6;
                break;
            case 7:
                state = 3;
                break;
            case 9:
                state = 8;
                break;
            case 10:
                state = 7;
                break;
            default:
                state = 1;
                break;
        }
        // A network event is posted only when the mapped type differs from the last one sent, so
        // repeated batches on the same network send nothing.
        if (state != sink.networkType) {
            sink.networkType = state;
            NetworkEvent.Builder networkEvent = DetectionResult.newNetworkEventBuilder().setNetworkType(state).setTimeSinceCreatedMillis(elapsedRealtime - sink.startTimeMs);
            NetworkEvent build = networkEvent.build();
            RunnableTask runnableTask2 = new RunnableTask(28, sink, build);
            sink.eventExecutor.execute(runnableTask2);
        }
        player.verifyThread();
        int exoPlayerPlaybackState = player.playbackInfo.playbackState;
        // The seeking flag clears once the player leaves state 2. It is read again below, so this
        // order matters.
        if (exoPlayerPlaybackState != 2) {
            sink.isSeeking = false;
        }
        player.verifyThread();
        // With no player error the fatal flag is cleared. With an error, it is set only by a batch
        // holding flag 10, and otherwise keeps its previous value.
        if (player.playbackInfo.playbackError == null) {
            sink.hasFatalError = false;
        } else if (flags.flags.get(10)) {
            sink.hasFatalError = true;
        }
        player.verifyThread();
        int exoPlayerPlaybackState2 = player.playbackInfo.playbackState;
        int state2;
        // Seeking takes precedence over a fatal error, and both take precedence over the player's
        // own state. For example, a seek in progress yields 5 even if an error is present.
        if (sink.isSeeking) {
            state2 = 5;
        } else if (sink.hasFatalError) {
            state2 = 13;
        } else if (exoPlayerPlaybackState2 == 4) {
            state2 = 11;
        } else if (exoPlayerPlaybackState2 != 2) {
            if (exoPlayerPlaybackState2 != 3) {
                // A player state other than 1 to 4, or state 1 before anything has been reported
                // (stored state 0), keeps the previous state. State 1 after that gives 12.
                if (exoPlayerPlaybackState2 != 1 || sink.playbackState == 0) {
                    state2 = sink.playbackState;
                } else {
                    state2 = 12;
                }
            } else {
                player.verifyThread();
                if (!player.playbackInfo.playWhenReady) {
                    state2 = 4;
                } else {
                    player.verifyThread();
                    if (player.playbackInfo.suppressionReason != 0) {
                        state2 = 9;
                    } else {
                        state2 = 3;
                    }
                }
            }
        } else {
            int exoPlayerPlaybackState3 = sink.playbackState;
            // While the player is in state 2, stored states 0, 2 or 12 keep reporting 2. From any
            // other stored state, play-when-ready and the suppression reason choose between 7, 10
            // and 6.
            if (exoPlayerPlaybackState3 == 0 || exoPlayerPlaybackState3 == 2 || exoPlayerPlaybackState3 == 12) {
                state2 = 2;
            } else {
                player.verifyThread();
                if (!player.playbackInfo.playWhenReady) {
                    state2 = 7;
                } else {
                    player.verifyThread();
                    if (player.playbackInfo.suppressionReason != 0) {
                        state2 = 10;
                    } else {
                        state2 = 6;
                    }
                }
            }
        }
        // A state event is posted only on change, and `hasReportedEvents` is then set.
        if (sink.playbackState != state2) {
            sink.playbackState = state2;
            sink.hasReportedEvents = true;
            PlaybackStateEvent.Builder playbackState = DetectionResult.newStateEventBuilder().setState(sink.playbackState);
            PlaybackStateEvent.Builder playbackStateEvent = playbackState.setTimeSinceCreatedMillis(elapsedRealtime - sink.startTimeMs);
            PlaybackStateEvent stateBuilder = playbackStateEvent.build();
            ListenerRunnable listenerRunnable = new ListenerRunnable(1, sink, stateBuilder);
            sink.eventExecutor.execute(listenerRunnable);
        }
        // This runs last, after the state event, so the sessions end only after the batch's other
        // reports have been built.
        if (flags.flags.get(1028)) {
            sink.sessionManager.finishAllSessions((HttpResponse) sparseArray.get(1028));
        }
    }

    @Override
    public Object execute() {
        // Kind 6 expects an Iterable payload. Every other `kind` expects a HashMap, and any other
        // payload type fails the cast.
        switch (this.kind) {
            case 6:
                return Uploader.e((Uploader) this.target, (Iterable) this.payload);
            default:
                return Uploader.h((Uploader) this.target, (HashMap) this.payload);
        }
    }

    /**
     * Stores the format from a load event as the pending format for its track type. `handleEvents`
     * later reports it once it can be reported.
     */
    @Override
    public void invoke(Object obj) {
        ResultSink resultSink = (ResultSink) obj;
        HttpResponse metricsEventUpdater = (HttpResponse) this.target;
        LoadData imageTransform = (LoadData) this.payload;
        Objects.requireNonNull(resultSink);
        MediaPeriodKey currentIdentifier = metricsEventUpdater.mediaPeriodId;
        // Events without a media period are ignored, because no session id could be resolved for
        // them.
        if (currentIdentifier != null) {
            MediaTimeline timeline = metricsEventUpdater.timeline;
            SessionManager sessionManager = resultSink.sessionManager;
            String identifier = sessionManager.getSessionId(timeline, currentIdentifier);
            int lastMediaLoadEndEvent = imageTransform.selectionReason;
            TrackFormat mediaLoadedEventUpdater = (TrackFormat) imageTransform.trackFormat;
            // The pending record pairs the format with its selection reason and the id of the
            // session it belongs to.
            TaggedValue eventInfo = new TaggedValue(mediaLoadedEventUpdater, lastMediaLoadEndEvent, identifier, 2);
            int drmKeysLoadedEvent = imageTransform.trackType;
            // Track types 0 and 2 both land in the video slot, 1 in audio and 3 in text. Any other
            // type is dropped. A newer event overwrites any pending format that has not yet been
            // reported.
            if (drmKeysLoadedEvent != 0) {
                if (drmKeysLoadedEvent == 1) {
                    resultSink.pendingAudioFormat = eventInfo;
                    return;
                }
                if (drmKeysLoadedEvent != 2) {
                    if (drmKeysLoadedEvent != 3) {
                        return;
                    }
                    resultSink.pendingTextFormat = eventInfo;
                    return;
                }
            }
            resultSink.pendingVideoFormat = eventInfo;
        }
    }
}
