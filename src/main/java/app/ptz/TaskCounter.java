/*
 * Bundles many unrelated callback, factory and stub roles into one class, and the int variant
 * picked at construction decides which branch some methods take. Static helpers wire, show, hide
 * and reset the pan-tilt button panel of an activity, attach and detach the event monitor's
 * dispatcher, and send a stop request to a camera. The media key interface is a stub: openSession
 * throws, and the other key and session operations throw IllegalStateException. The session
 * manager hands out an error session for content that carries DRM data. Other instance methods
 * list platform codecs, build codecs and extractor iterators, and log install result codes.
 */
package app.ptz;

import app.recording.SessionConfigBuilder;

import discovery.ResultListener;

import android.app.Activity;
import android.hardware.camera2.CameraCharacteristics;
import android.media.CamcorderProfile;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaCrypto;
import android.media.MediaDrmException;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.TableLayout;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;
import androidx.leanback.widget.B0_2;
import androidx.leanback.widget.F_2;
import androidx.leanback.widget.G0_2;
import androidx.leanback.widget.s0_2;
import androidx.leanback.widget.w0_2;

import app.camera2.Camera;
import app.camera2.CameraProfile;
import app.camera3.DirectionClickListener;
import app.camera3.DirectionHandler;
import app.camera3.PlayerListener;
import app.camera3.PtzActionClickListener;
import app.camera3.PtzButtonClickListener;
import app.camera3.PtzButtonLongClickListener;
import app.camera3.PtzButtonTouchListener;
import app.camera4.CameraCallback;
import app.camera4.CameraControl;
import app.camera4.CameraTaskHandler;
import app.isapi.CharacteristicsTask;
import app.isapi.SubscriptionManager;

import dorlador.internal.CallbackDispatcher;

import chunk.ChunkIterator;

import codec.CodecAdapter;
import codec.CodecAdapterFactory;
import codec.CodecListCompat;
import codec.MediaCodecInfoHolder;
import codec.PtzParams;

import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.ui.CameraEventSettingsActivity;

import compat.CameraCharacteristicsHolder;

import crypto.CryptoConfig;

import discovery.ConnectionPoolHolder;
import discovery.ErrorLogger;
import discovery.PanTiltRange;
import discovery.StorageManager;

import drm.DrmSession;
import drm.DrmSessionException;
import drm.DrmSessionManager;
import drm.ErrorStateSession;
import drm.KeyRequest;
import drm.MediaDrm;
import drm.ProvisionRequest;
import drm.SessionEventDispatcher;
import drm.SessionReference;
import drm.UnsupportedDrmException;

import executor.CameraExecutor;
import executor.ScheduledCameraExecutor;

import extractor.ExtractorChunkIterator;
import extractor.ExtractorConfig;
import extractor.ExtractorFactory;
import extractor.ExtractorOptions;

import h.HostActivity;

import imaging.ImageConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import loader.ResponseParser;

import media.Format;

import monitor.EventMonitor;

import onvif.RequestOptions;
import onvif.OnvifClient;

import player.PlayerId;

import profile.DiagnosticsCallback;

import ptz.StopRequest;

import core.OnvifSession;

import support.Tasks;

import upstream.DataSourceInputStream;

public final class TaskCounter implements ChunkIterator, s0_2, ResultListener, MediaDrm, DrmSessionManager, SubscriptionManager, PlayerListener, ResponseParser, ExtractorFactory, CodecAdapterFactory, CodecListCompat, CameraCallback, DiagnosticsCallback {
    /**
     * Chooses the branch taken in reset, onResultCode, onCompressedProfile, focusView and z.
     * Variant 15 silences both logging callbacks, and variant 7 lets focusView exceptions escape;
     * the constructors below fix it at 6 or 23.
     */
    public final int variant;

    /**
     * Stores the given variant and nothing else, so the instance has no other state.
     */
    public TaskCounter(int i) {
        this.variant = i;
    }

    /**
     * The activity argument is not stored; this constructor only fixes the variant at 6.
     */
    public TaskCounter(CameraEventSettingsActivity activity) {
        this.variant = 6;
    }

    /**
     * Stores only variant 23. The hardware level and quirk lookups keep no result, so the lasting
     * effect is the CharacteristicsTask (code 9) handed to Tasks.execute; the null check guards
     * the unboxing of an absent hardware level.
     */
    public TaskCounter(CameraControl cameraControl, CameraCharacteristicsHolder characteristics, StorageManager quirks, CameraExecutor executor, ScheduledCameraExecutor scheduledExecutor) {
        this.variant = 23;
        Integer hardwareLevel = (Integer) characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (hardwareLevel != null) {
            hardwareLevel.intValue();
        }
        quirks.hasInstanceOf(UseTorchAsFlashQuirk.class);
        Tasks.execute(new CharacteristicsTask(characteristics, 9));
    }

    /**
     * Clears the dispatcher under the monitor's own lock, the same lock setupEventMonitorPanel
     * takes to set it, so the two calls pair as attach and detach; any failure is logged as
     * "destEventMonPanel" and not rethrown.
     */
    public static void destroyEventMonitorPanel(HostActivity activity) {
        try {
            EventMonitor monitor = EventMonitor.getInstance(activity.getApplicationContext());
            synchronized (monitor) {
                monitor.dispatcher = null;
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("destEventMonPanel", e, true);
        }
    }

    private final void startPolling() {
    }

    private final void stopPolling() {
    }

    private final void resetState() {
    }

    private final void initDefaults() {
    }

    private final void cleanupViews() {
    }

    private final void releaseResources() {
    }

    private final void handleEvent(int i, Serializable serializable) {
    }

    /**
     * Applies one View visibility constant (for example 0 for VISIBLE or 8 for GONE) to the six
     * direction buttons, the homing, lights, open-in-browser and auto buttons, and four more views
     * looked up by raw id.
     */
    public static void setPtzPanelVisibility(Activity activity, int visibility) {
        activity.findViewById(R.id.upbutton).setVisibility(visibility);
        activity.findViewById(R.id.rightupbutton).setVisibility(visibility);
        activity.findViewById(R.id.rightbutton).setVisibility(visibility);
        activity.findViewById(R.id.leftbutton).setVisibility(visibility);
        activity.findViewById(R.id.leftdownbutton).setVisibility(visibility);
        activity.findViewById(R.id.downbutton).setVisibility(visibility);
        activity.findViewById(R.id.upbutton).setVisibility(visibility);
        activity.findViewById(R.id.rightupbutton).setVisibility(visibility);
        activity.findViewById(R.id.rightbutton).setVisibility(visibility);
        activity.findViewById(R.id.leftbutton).setVisibility(visibility);
        activity.findViewById(R.id.leftdownbutton).setVisibility(visibility);
        activity.findViewById(R.id.downbutton).setVisibility(visibility);
        activity.findViewById(R.id.homingbutton).setVisibility(visibility);
        activity.findViewById(R.id.lightsbutton).setVisibility(visibility);
        activity.findViewById(R.id.openinbrowserbutton).setVisibility(visibility);
        activity.findViewById(R.id.autobutton).setVisibility(visibility);
        activity.findViewById(2131296603).setVisibility(visibility);
        activity.findViewById(2131297024).setVisibility(visibility);
        activity.findViewById(2131297011).setVisibility(visibility);
        activity.findViewById(2131296368).setVisibility(visibility);
    }

    /**
     * Empties the shared connection map and then every row of the panel table. A failure in the
     * clear is absorbed by the inner catch, so the table is still emptied; anything else is logged
     * as "reset ptz panel".
     */
    public static void resetPtzPanel(Activity activity) {
        try {
            ConnectionPoolHolder holder = ConnectionPoolHolder.getInstance();
            try {
                ((HashMap) holder.connections).clear();
            } catch (Exception e) {
                synchronized (ErrorLogger.class) {
                }
            }
            ((TableLayout) activity.findViewById(2131297010)).removeAllViews();
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("reset ptz panel", e, true);
        }
    }

    public static void setupEventMonitorPanel(HostActivity activity) {
        activity.findViewById(2131296487).setOnClickListener(new F_2(activity, 13));
        EventMonitor monitor = EventMonitor.getInstance(activity.getApplicationContext());
        // The dispatcher is published under the monitor's lock so destroyEventMonitorPanel, which
        // clears it under the same lock, sees a consistent value.
        CallbackDispatcher dispatcher = new CallbackDispatcher(activity, 13);
        synchronized (monitor) {
            monitor.dispatcher = dispatcher;
        }
    }

    /**
     * All six direction buttons share one handler, told apart by indices 0 to 5 in the order up,
     * right-up, right, left, left-down, down.
     */
    public static void setDirectionClickListeners(HostActivity activity, DirectionHandler handler) {
        activity.findViewById(R.id.upbutton).setOnClickListener(new DirectionClickListener(handler, 0));
        activity.findViewById(R.id.rightupbutton).setOnClickListener(new DirectionClickListener(handler, 1));
        activity.findViewById(R.id.rightbutton).setOnClickListener(new DirectionClickListener(handler, 2));
        activity.findViewById(R.id.leftbutton).setOnClickListener(new DirectionClickListener(handler, 3));
        activity.findViewById(R.id.leftdownbutton).setOnClickListener(new DirectionClickListener(handler, 4));
        activity.findViewById(R.id.downbutton).setOnClickListener(new DirectionClickListener(handler, 5));
    }

    /**
     * Touches only the six direction buttons, unlike setPtzPanelVisibility, which also covers the
     * action buttons.
     */
    public static void setDirectionButtonsVisibility(Activity activity, int visibility) {
        activity.findViewById(R.id.upbutton).setVisibility(visibility);
        activity.findViewById(R.id.rightupbutton).setVisibility(visibility);
        activity.findViewById(R.id.rightbutton).setVisibility(visibility);
        activity.findViewById(R.id.leftbutton).setVisibility(visibility);
        activity.findViewById(R.id.leftdownbutton).setVisibility(visibility);
        activity.findViewById(R.id.downbutton).setVisibility(visibility);
    }

    public static void stopPtz(Camera camera) {
        // The shared session in holder.client sends the request. An empty profile list, a client
        // of another type or a send failure all end in the catch, which logs "ptz stop" and
        // returns normally.
        ConnectionPoolHolder holder = ConnectionPoolHolder.getInstance();
        try {
            // A new device is built on each call, carrying the camera's own options.
            OnvifClient device = new OnvifClient(camera.getHost(), camera.user, camera.password);
            // Per-request options come from camera.requestOption, so each camera's own setting
            // travels with its stop request.
            device.options = new RequestOptions();
            device.options.option = camera.requestOption;
            // the stop request targets the camera's first profile
            String profileToken = ((CameraProfile) camera.profiles.get(0)).token;
            StopRequest request = new StopRequest();
            request.profileToken = profileToken;
            ((OnvifSession) holder.client).client.sendSoapRequest(device, request);
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("ptz stop", e, true);
        }
    }

    @Override // MediaDrm
    public byte[] computeSignature(byte[] data, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public boolean canUseCodec(String name, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public int getCodecCount() {
        // Pairs with getCodecInfo, whose index must lie in 0 to getCodecCount() - 1 of the
        // platform codec list.
        return MediaCodecList.getCodecCount();
    }

    @Override
    public void releaseSession(byte[] data) {
        throw new IllegalStateException();
    }

    @Override
    public void prepare() {
    }

    @Override
    public KeyRequest createKeyRequest(byte[] data, List list, int keyType, HashMap parameters) {
        throw new IllegalStateException();
    }

    @Override
    public int getInstanceCount() {
        // Reports a single instance whatever the variant.
        return 1;
    }

    @Override
    public ChunkIterator createDefaultRequest() {
        return new ExtractorChunkIterator(ExtractorConfig.DEFAULT, null);
    }

    @Override
    public DrmSession createSampleStream(SessionEventDispatcher dispatcher, Format format) {
        // Content without DRM init data needs no session, so null is returned.
        if (format.drmInitData == null) {
            return null;
        }
        // Protected content gets a session already in an error state: a DrmSessionException with
        // code 6001 wrapping UnsupportedDrmException, so playback fails through the session.
        return new ErrorStateSession(new DrmSessionException(6001, new UnsupportedDrmException()));
    }

    @Override
    public void reset() {
        // Every variant, 9 included, returns at once; reset does no work.
        switch (this.variant) {
            case 9:
            default:
                return;
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean restoreKeys(String name, byte[] data) {
        throw new IllegalStateException();
    }

    @Override
    public int getCryptoType(Format format) {
        // Mirrors createSampleStream: 1 when the format carries DRM init data, 0 otherwise.
        return format.drmInitData != null ? 1 : 0;
    }

    public CamcorderProfile getCamcorderProfile(int cameraId, int quality) {
        // Both branches make the same platform call, so the variant does not change the profile
        // returned for this camera id and quality.
        switch (this.variant) {
            case 22:
                return CamcorderProfile.get(cameraId, quality);
            default:
                return CamcorderProfile.get(cameraId, quality);
        }
    }

    public boolean hasCamcorderProfile(int cameraId, int quality) {
        // Same platform check for every variant; callers can test with it before asking
        // getCamcorderProfile for a profile.
        switch (this.variant) {
            case 22:
                return CamcorderProfile.hasProfile(cameraId, quality);
            default:
                return CamcorderProfile.hasProfile(cameraId, quality);
        }
    }

    @Override
    public void onUnsubscribeError(String message) {
        try {
            // The message is logged with flag false. If logging itself throws, the throwable is
            // logged as "onsubscrerror" with flag true.
            ErrorLogger.getInstance().logMessage("unsubscription error " + message, false);
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("onsubscrerror", e, true);
        }
    }

    @Override
    public void onConfigured(SessionConfigBuilder sessionOutputBuilder) {
    }

    public void setPtzPanel(final HostActivity activity, final Camera camera, boolean useClickListeners) {
        try {
            // Stale connections are dropped before listeners are rebound; a failing clear is
            // absorbed so the panel setup still goes on.
            ConnectionPoolHolder holder = ConnectionPoolHolder.getInstance();
            try {
                ((HashMap) holder.connections).clear();
            } catch (Exception e) {
                synchronized (ErrorLogger.class) {
                }
            }
            // 0 is View.VISIBLE, so the button container is shown before its buttons are wired.
            activity.findViewById(R.id.buttonscontainer).setVisibility(0);
            // In click mode each direction button gets both a click and a long-click listener;
            // otherwise it gets one touch listener. Every listener receives this instance, the
            // activity and the camera.
            if (useClickListeners) {
                // Click codes across the panel are down 0, lights 1, auto 2, up 3, right-up 4,
                // right 5, left 6, left-down 7, so each click listener holds a distinct code from
                // 0 to 7.
                activity.findViewById(R.id.upbutton).setOnClickListener(new PtzButtonClickListener(this, activity, camera, 3));
                activity.findViewById(R.id.rightupbutton).setOnClickListener(new PtzButtonClickListener(this, activity, camera, 4));
                activity.findViewById(R.id.rightbutton).setOnClickListener(new PtzButtonClickListener(this, activity, camera, 5));
                activity.findViewById(R.id.leftbutton).setOnClickListener(new PtzButtonClickListener(this, activity, camera, 6));
                activity.findViewById(R.id.leftdownbutton).setOnClickListener(new PtzButtonClickListener(this, activity, camera, 7));
                activity.findViewById(R.id.downbutton).setOnClickListener(new PtzButtonClickListener(this, activity, camera, 0));
                // Long-click codes run 0 to 5 over up, right-up, right, left, left-down, down, a
                // numbering apart from the click codes above.
                activity.findViewById(R.id.upbutton).setOnLongClickListener(new PtzButtonLongClickListener(this, activity, camera, 0));
                activity.findViewById(R.id.rightupbutton).setOnLongClickListener(new PtzButtonLongClickListener(this, activity, camera, 1));
                activity.findViewById(R.id.rightbutton).setOnLongClickListener(new PtzButtonLongClickListener(this, activity, camera, 2));
                activity.findViewById(R.id.leftbutton).setOnLongClickListener(new PtzButtonLongClickListener(this, activity, camera, 3));
                activity.findViewById(R.id.leftdownbutton).setOnLongClickListener(new PtzButtonLongClickListener(this, activity, camera, 4));
                activity.findViewById(R.id.downbutton).setOnLongClickListener(new PtzButtonLongClickListener(this, activity, camera, 5));
            } else {
                // Touch codes 0 to 5 are assigned in the order up, right-up, left, right,
                // left-down, down.
                activity.findViewById(R.id.upbutton).setOnTouchListener(new PtzButtonTouchListener(this, activity, camera, 0));
                activity.findViewById(R.id.rightupbutton).setOnTouchListener(new PtzButtonTouchListener(this, activity, camera, 1));
                activity.findViewById(R.id.leftbutton).setOnTouchListener(new PtzButtonTouchListener(this, activity, camera, 2));
                activity.findViewById(R.id.rightbutton).setOnTouchListener(new PtzButtonTouchListener(this, activity, camera, 3));
                activity.findViewById(R.id.leftdownbutton).setOnTouchListener(new PtzButtonTouchListener(this, activity, camera, 4));
                activity.findViewById(R.id.downbutton).setOnTouchListener(new PtzButtonTouchListener(this, activity, camera, 5));
            }
            // Homing and open-in-browser use the action listener (codes 0 and 1), which is not
            // given this instance.
            activity.findViewById(R.id.homingbutton).setOnClickListener(new PtzActionClickListener(activity, camera, 0));
            activity.findViewById(R.id.lightsbutton).setOnClickListener(new PtzButtonClickListener(this, activity, camera, 1));
            activity.findViewById(R.id.openinbrowserbutton).setOnClickListener(new PtzActionClickListener(activity, camera, 1));
            activity.findViewById(R.id.autobutton).setOnClickListener(new PtzButtonClickListener(this, activity, camera, 2));
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("setptzpanel", e, true);
        }
    }

    @Override
    public void onResultCode(int code, Serializable data) {
        // Variant 15 ignores the call. Other variants map the code to a name; unlisted codes such
        // as 9 leave the message empty.
        switch (this.variant) {
            case 15:
                break;
            default:
                String message = "";
                switch (code) {
                    case 1:
                        message = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        message = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        message = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        message = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        message = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        message = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                // Codes 6, 7 and 8 go to Log.e with data cast to Throwable, so data must be a
                // Throwable or null for them. For example, code 7 logs "RESULT_IO_EXCEPTION" at
                // error level, while code 1 logs "RESULT_INSTALL_SUCCESS" at debug level.
                if (code == 6 || code == 7 || code == 8) {
                    Log.e("ProfileInstaller", message, (Throwable) data);
                    return;
                } else {
                    Log.d("ProfileInstaller", message);
                    return;
                }
        }
    }

    @Override
    public void attachLooper(Looper looper, PlayerId playerId) {
    }

    @Override
    public Map getKeyStatus(byte[] data) {
        throw new IllegalStateException();
    }

    @Override
    public ChunkIterator createRequest(ExtractorConfig config, ExtractorOptions options) {
        // Wraps the given config and options in a new iterator on each call.
        return new ExtractorChunkIterator(config, options);
    }

    @Override
    public void onKeyResponse(byte[] data, PlayerId playerId) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public SessionReference getRendererSupport(SessionEventDispatcher dispatcher, Format format) {
        // Gives the same EMPTY reference for every format and dispatcher.
        return SessionReference.EMPTY;
    }

    @Override
    public ProvisionRequest getState() {
        throw new IllegalStateException();
    }

    @Override
    public Object parseLine(Uri uri, DataSourceInputStream inputStream) {
        try {
            // Only the first line of the stream is read and parsed. At end of stream readLine
            // yields null, and that null is what reaches ImageConstants.parse.
            return ImageConstants.parse(new BufferedReader(new InputStreamReader(inputStream)).readLine());
        } catch (Throwable th) {
            // Any throwable, IOException included, is rethrown unchanged without a checked
            // declaration.
            throw sneakyThrow(th);
        }
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public boolean hasNext() {
        // Together with getLongValue and getDuration throwing NoSuchElementException, this behaves
        // as an iterator with no elements.
        return false;
    }

    @Override
    public void onCompressedProfile() {
        // Variant 15 ignores the call; other variants log a debug line.
        switch (this.variant) {
            case 15:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                return;
        }
    }

    @Override
    public long getLongValue() {
        throw new NoSuchElementException();
    }

    @Override
    public boolean isSecurePlaybackSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // True only for the "secure-playback" feature on "video/avc". Calling equals on the
        // literals makes a null feature or mime type return false.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public CryptoConfig parseResponse(byte[] data) {
        throw new IllegalStateException();
    }

    @Override
    public void release() {
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        // Every attempt fails here, which is why the key operations above can never be reached
        // with a real session id.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public long getDuration() {
        throw new NoSuchElementException();
    }

    @Override
    public void setSessionKeys(byte[] data, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public void closeSession(byte[] data) {
    }

    @Override
    public CodecAdapter createCodec(CameraTaskHandler cameraTaskHandler) throws IOException {
        // Kept outside the inner try so the catch can release a codec that was created but failed
        // to configure or start.
        MediaCodec mediaCodecCreateByCodecName = null;
        try {
            try {
                // The task handler's fields carry the codec inputs: the codec name from input, the
                // output surface from size, the format from socket and the crypto from listener.
                mediaCodecCreateByCodecName = MediaCodec.createByCodecName(((MediaCodecInfoHolder) cameraTaskHandler.input).name);
                Surface surface = (Surface) cameraTaskHandler.size;
                // without an output surface, request a detached surface where the codec supports it
                mediaCodecCreateByCodecName.configure((MediaFormat) cameraTaskHandler.socket, surface, (MediaCrypto) cameraTaskHandler.listener, (surface == null && ((MediaCodecInfoHolder) cameraTaskHandler.input).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35) ? 8 : 0);
                // The codec is started before wrapping, so the returned adapter holds a running
                // codec paired with the PanTiltRange taken from state.
                mediaCodecCreateByCodecName.start();
                return new PtzParams(mediaCodecCreateByCodecName, (PanTiltRange) cameraTaskHandler.state);
            } catch (IOException | RuntimeException e) {
                if (mediaCodecCreateByCodecName != null) {
                    mediaCodecCreateByCodecName.release();
                }
                throw e;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void focusView(int position, View view) {
        // Variant 7 lets an exception from requestFocus reach the caller; other variants absorb
        // it. The position argument is not used.
        switch (this.variant) {
            case 7:
                view.requestFocus();
                return;
            default:
                try {
                    view.requestFocus();
                } catch (Exception e) {
                    synchronized (ErrorLogger.class) {
                    }
                }
                return;
        }
    }

    @Override
    public MediaCodecInfo getCodecInfo(int index) {
        // Index must be below getCodecCount(); the platform call handles the lookup.
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public void setDispatcher(CallbackDispatcher callbackDispatcher) {
    }

    @Override
    public void z(w0_2 rowPresenterViewHolder, Object obj, G0_2 overlayViewHolder, Object obj2) {
        // All variants take the same branch, whose only effect is casting obj2 to B0_2; a non-null
        // obj2 of another type throws ClassCastException.
        switch (this.variant) {
            case 1:
            default:
                B0_2 overlayEffectHandler = (B0_2) obj2;
                return;
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to T is erased, so the original throwable propagates as is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(th)" so the compiler
        // sees the path end.
        throw (T) th;
    }
}
