package app.camera;

import android.support.v4.media.session.a_2;

import app.auth.ClientCredentials;

import app.billing.ProductDetails;
import app.billing.SubscriptionOffer;

import app.camera2.CameraConfig;
import app.camera2.CameraSettings;

import app.recording.QualityRange;
import app.recording.StateObserver;
import app.recording.StreamSettings;
import app.recording.UseCaseAttachState;
import app.recording.UseCaseListener;
import app.recording.RunnableTask;
import app.recording.UseCaseEntry;
import app.recording.UseCaseConfig;
import app.recording.ExecutorTask;
import app.recording.ListenerHolder;
import app.recording.CameraStateSource;
import app.recording.RecordingController;

import app.storage.DownloadArg;
import app.storage.DownloadError;
import app.storage.DownloadErrorException;
import app.storage.DropboxUploadArgs;
import app.storage.DropboxUploadResult;
import app.storage.DropboxPathRoot;
import app.storage.ErrorSerializer;
import app.storage.FileSerializer;

import app.emoji.TextFilterHost;
import app.emoji.FilterContext;
import app.emoji.SpannableHolder;
import app.emoji.TextSpan;

import app.processing.FrameInput;
import app.processing.FrameOutput;
import app.processing.FrameSink;

import app.media.TargetNames;

import discovery.CameraDefaults;
import discovery.ErrorLogger;
import discovery.PanTiltRange;

import app.client.ApiClient;
import app.config.PtzParams;
import core.CameraController;
import app.devices.CameraFactory;
import app.dual.DualProcessorInput;
import app.dual.DualSurfaceProcessor;
import app.edittext.SpannableEditableFactory;
import app.edittext.TextChangeWatcher;
import app.encoder.VideoProfile;
import app.errors.CloudException;
import app.execution.SerialExecutor;
import app.extractor.ExtensionLoader;
import app.extractor.Extractor;
import app.futures.ResultCallback;
import app.handlers.ResultHandler;
import app.http.Header;
import http.UploadRequestor;
import app.json.JsonWriteException;
import logging.ErrorReporter;
import app.metadata.EventMessage;
import app.recording.ProfilesProvider;
import app.quality.QualityConstants;
import app.quality.QualityFallbackStrategy;
import video.SupportedQualities;
import app.quality.VideoQuality;
import o3.DesCipher;
import app.threading.AppExecutors;
import app.web.HttpResponses;
import app.web.TempFile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.EditText;

import androidx.concurrent.futures.k_2;
import androidx.leanback.app.A_2;
import androidx.leanback.app.O_2;
import androidx.leanback.app.y_2;
import androidx.leanback.widget.B0_2;
import androidx.leanback.widget.G0_2;
import androidx.leanback.widget.s0_2;
import androidx.leanback.widget.w0_2;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.jaldario.ap.dorlador.ui.CameraListActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.regex.Pattern;

import app.cloud.Downloader;
import app.cloud.DropboxSession;
import oauth.DropboxApiException;
import app.cloud.ErrorMessages;
import app.cloud.NetworkIoException;
import app.cloud.RequestUtil;

import app.capture.CameraRepositoryException;
import app.capture.CameraFrameEvent;
import app.capture.CameraUnavailableException;
import app.capture.FrameCallback;
import capture.DynamicRange;
import app.capture.ProcessingConfig;

import app.motion.diff.DiagnosticsLog;
import app.motion.diff.ModuleInstaller;
import app.motion.diff.ToastTask;

// The kind selects which role an instance plays and what primary and secondary hold.
public final class CameraManager implements CameraStateSource, TextFilterHost, ResultCallback, FrameSink, OnCompleteListener, OnFailureListener, s0_2 {
    public static CameraManager instance;
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Every constructor fixes kind, and kind decides the real types of primary and secondary. The
     * accessor methods below cast those fields without checking, so each method must only be
     * called on an instance of the matching kind.
     */
    public CameraManager(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                primary = new MutableLiveData<>();
                secondary = new HashMap();
                return;
            case 9:
                // Kind 9 keeps the JVM temp directory in primary and creates it if it is missing.
                // Its secondary list collects the temp files that deleteTempFiles later removes.
                File file = new File(System.getProperty("java.io.tmpdir"));
                primary = file;
                if (!file.exists()) {
                    file.mkdirs();
                }
                secondary = new ArrayList();
                return;
            case 18:
                // The data stream in secondary writes into this same buffer. serializeMessage can
                // therefore reset primary and read the bytes back from it. The 512 is only the
                // starting capacity; the buffer grows past it.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                primary = byteArrayOutputStream;
                secondary = new DataOutputStream(byteArrayOutputStream);
                return;
            case 19:
                primary = new ConcurrentHashMap();
                secondary = new ReferenceQueue();
                return;
            default:
                primary = new Object();
                secondary = new LinkedHashMap();
                new HashSet();
                return;
        }
    }

    public CameraManager(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public CameraManager(int kind, boolean unused) {
        this.kind = kind;
    }

    public CameraManager(RecordingController recordingController, CameraManager mediaCodec) {
        this.kind = 12;
        // The client is checked before either field is assigned, so a null never reaches primary.
        // The exception message names the field as "_client".
        if (recordingController == null) {
            throw new NullPointerException("_client");
        } else {
            this.primary = recordingController;
            this.secondary = mediaCodec;
        }
    }

    public CameraManager(RecordingController recordingController, String str) {
        this.kind = 10;
        if (recordingController == null) {
            throw new NullPointerException("_client");
        } else {
            this.primary = recordingController;
            this.secondary = str;
        }
    }

    public CameraManager(ExtensionLoader loader) {
        this.kind = 5;
        this.primary = loader;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * Kind 16 attaches a watcher to the EditText and installs one editable factory shared by all
     * instances.
     */
    public CameraManager(EditText editText) {
        this.kind = 16;
        this.primary = editText;
        TextChangeWatcher watcher = new TextChangeWatcher(editText);
        this.secondary = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked lazy creation, so only one factory is ever published even when called
        // from several threads. If the DynamicLayout watcher class cannot be loaded, the failure
        // is swallowed and the factory is still installed.
        if (SpannableEditableFactory.instance == null) {
            synchronized (SpannableEditableFactory.LOCK) {
                if (SpannableEditableFactory.instance == null) {
                    SpannableEditableFactory factory = new SpannableEditableFactory();
                    try {
                        SpannableEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, SpannableEditableFactory.class.getClassLoader());
                    } catch (Throwable unused) {
                    }
                    SpannableEditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(SpannableEditableFactory.instance);
    }

    public CameraManager(Object secondary, int kind, Object primary, boolean unused) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public CameraManager(String str, int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 11 holds a storage path and its root. The path must start with "/", or be "ns:"
            // followed by digits and an optional "/..." tail, or start with "id:". For example
            // "/photos/a.jpg" and "ns:42/x" are accepted, while "photos/a.jpg" is rejected.
            case 11:
                // A null path raises IllegalArgumentException rather than NullPointerException, so
                // both failure modes reach callers as the same exception type.
                if (str == null) {
                    throw new IllegalArgumentException("Required value for 'path' is null");
                } else if (Pattern.matches("(/(.|[\\r\\n])*)|(ns:[0-9]+(/.*)?)|(id:.*)", str)) {
                    this.primary = str;
                    this.secondary = DropboxPathRoot.DEFAULT;
                    return;
                } else {
                    throw new IllegalArgumentException("String 'path' does not match pattern");
                }
            default:
                this.secondary = new LinkedHashMap();
                this.primary = str;
                return;
        }
    }

    public CameraManager(List<VideoQuality> list, QualityFallbackStrategy qualityFallbackStrategy) {
        this.kind = 22;
        // At least one preferred quality or a real fallback strategy is required, because
        // otherwise nothing could ever be selected. The list is copied and wrapped, so later
        // changes to the caller's list do not affect this selector.
        a_2.f(!list.isEmpty() || qualityFallbackStrategy != QualityFallbackStrategy.NONE, "No preferred quality and fallback strategy.");
        this.primary = Collections.unmodifiableList(new ArrayList(list));
        this.secondary = qualityFallbackStrategy;
    }

    public CameraManager(Locale locale) {
        this.kind = 23;
        this.primary = locale;
        // Short month names follow the given locale. Field 5 is Calendar.DAY_OF_MONTH, so the loop
        // yields two-digit day labels, for example "01" to "31" in a Gregorian calendar.
        this.secondary = DateFormatSymbols.getInstance(locale).getShortMonths();
        Calendar calendar = Calendar.getInstance(locale);
        int minimum = calendar.getMinimum(5);
        int maximum = calendar.getMaximum(5);
        String[] strArr = new String[(maximum - minimum) + 1];
        for (int i = minimum; i <= maximum; i++) {
            strArr[i - minimum] = String.format("%02d", Integer.valueOf(i));
        }
    }

    public CameraManager(PtzParams ptzParams, ClientCredentials credentials) {
        this.kind = 7;
        DropboxSession session = DropboxSession.INSTANCE;
        ApiClient apiClient = new ApiClient(ptzParams, credentials);
        this.primary = apiClient;
        this.secondary = new RecordingController(apiClient, 4);
    }

    public CameraManager(ProcessingConfig processingConfig) {
        this.kind = 15;
        ResultHandler handler = processingConfig.handler;
        this.primary = handler;
        this.secondary = processingConfig.target;
    }

    /**
     * Validates before construction: the list must be non-null and non-empty, and it may hold only
     * known qualities. Any violation fails here instead of when a quality is later selected.
     */
    public static CameraManager fromOrderedList(List<VideoQuality> list, QualityFallbackStrategy qualityFallbackStrategy) {
        a_2.j(list, "qualities cannot be null");
        a_2.f(!list.isEmpty(), "qualities cannot be empty");
        for (VideoQuality quality : list) {
            a_2.f(VideoQuality.ALL.contains(quality), "qualities contain invalid quality: " + quality);
        }
        return new CameraManager(list, qualityFallbackStrategy);
    }

    /**
     * Kind 25 is the settings store. primary caches CameraSettings by camera id, and secondary
     * holds the CameraConfig that loadConfiguration fills in.
     */
    public static CameraManager getInstance(Context context) {
        if (instance == null) {
            CameraManager cameraManager = new CameraManager(25, false);
            cameraManager.primary = new HashMap();
            instance = cameraManager;
            cameraManager.loadConfiguration(context);
        }
        return instance;
    }

    /**
     * Returns only the first six characters of the encrypted model string. Any failure gives "???"
     * instead of throwing, including a result shorter than six characters, where substring would
     * throw.
     */
    public static String getDeviceCode(Context context) {
        try {
            return new DesCipher(1).encryptStringWithContext(context, Build.MODEL + CameraDefaults.deviceSuffix()).substring(0, 6);
        } catch (Exception unused) {
            return "???";
        }
    }

    /**
     * A range that is not fully specified is resolved against the capability keys. A bit depth or
     * encoding of 0 acts as a wildcard, and the first matching key wins. The result is cached per
     * range, even when it is null, so a miss is not searched again.
     */
    public static boolean isQualitySupported(QualityRange qualityRange, VideoQuality quality) {
        int qualityDefault = QualityConstants.DEFAULT;
        DiagnosticsLog qualityLog = new DiagnosticsLog(qualityRange);
        DynamicRange range = DynamicRange.DEFAULT;
        HashMap capabilities = (HashMap) qualityLog.lock;
        SupportedQualities supported;
        if (range.isFullySpecified()) {
            supported = (SupportedQualities) capabilities.get(range);
        } else {
            HashMap cache = (HashMap) qualityLog.handler;
            if (cache.containsKey(range)) {
                supported = (SupportedQualities) cache.get(range);
            } else {
                Set all = capabilities.keySet();
                boolean containsKey;
                if (!range.isFullySpecified()) {
                    Object match = null;
                    Iterator it = all.iterator();
                    while (it.hasNext()) {
                        Object candidate = it.next();
                        DynamicRange fullRange = (DynamicRange) candidate;
                        a_2.k(fullRange.isFullySpecified(), "Fully specified range is not actually fully specified.");
                        int bitDepth = range.bitDepth;
                        if (bitDepth != 0 && bitDepth != fullRange.bitDepth) {
                            continue;
                        }
                        a_2.k(fullRange.isFullySpecified(), "Fully specified range is not actually fully specified.");
                        int encoding = range.encoding;
                        if (encoding != 0) {
                            int candidateEncoding = fullRange.encoding;
                            // Encoding 2 matches any candidate except encoding 1.
                            if ((encoding != 2 || candidateEncoding == 1) && encoding != candidateEncoding) {
                                continue;
                            }
                        }
                        match = candidate;
                        break;
                    }
                    containsKey = match != null;
                } else {
                    containsKey = all.contains(range);
                }
                if (!containsKey) {
                    supported = null;
                } else {
                    DiagnosticsLog rangeLog = new DiagnosticsLog((ProfilesProvider) qualityLog.payload, range);
                    supported = new SupportedQualities(rangeLog);
                }
                cache.put(range, supported);
            }
        }
        if (supported != null) {
            a_2.f(VideoQuality.ALL.contains(quality), "Unknown quality: " + quality);
            a_2.f(VideoQuality.ALL.contains(quality), "Unknown quality: " + quality);
            // HIGHEST and LOWEST read the resolved extremes, and every other quality needs its own
            // profile. The answer is true only when that lookup is non-null.
            if ((quality == VideoQuality.HIGHEST ? supported.highest : quality == VideoQuality.LOWEST ? supported.lowest : (VideoProfile) supported.qualityProfiles.get(quality)) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Quality codes map as LOWEST=1, SD=2, HD=3, FHD=4, UHD=5 and anything else=10.
     * loadCameraSetting decodes the same numbers, so the two tables must change together.
     */
    public synchronized void saveCameraSetting(Context context, CameraSettings setting) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int i = setting.cameraId;
        // Support flags and flash are stored per camera, with the camera id appended to the key.
        // For example, camera 2 writes "configuration.camera.quality.supported.hd_2".
        edit.putBoolean("configuration.camera.quality.supported.sd_" + i, setting.sdSupported);
        edit.putBoolean("configuration.camera.quality.supported.hd_" + i, setting.hdSupported);
        edit.putBoolean("configuration.camera.quality.supported.fhd_" + i, setting.fhdSupported);
        edit.putBoolean("configuration.camera.quality.supported.uhd_" + i, setting.uhdSupported);
        edit.putBoolean("configuration.camera.flash_" + i, setting.flash);
        edit.putBoolean("configuration.camera.geotagging_" + i, setting.geotagging);
        edit.putString("configuration.camera.preferred.quality_" + i, setting.preferredQuality.name());
        VideoQuality quality = setting.quality;
        int i2;
        if (VideoQuality.LOWEST.equals(quality)) {
            i2 = 1;
        } else if (VideoQuality.SD.equals(quality)) {
            i2 = 2;
        } else if (VideoQuality.HD.equals(quality)) {
            i2 = 3;
        } else if (VideoQuality.FHD.equals(quality)) {
            i2 = 4;
        } else if (VideoQuality.UHD.equals(quality)) {
            i2 = 5;
        } else {
            VideoQuality.HIGHEST.equals(quality);
            i2 = 10;
        }
        edit.putInt("configuration.camera.quality", i2);
        edit.putInt("configuration.camera.id", setting.cameraId);
        // apply() writes asynchronously. The in-memory cache is updated right after it, so reads
        // in this process see the new value at once.
        edit.apply();
        ((HashMap) this.primary).put(setting.cameraId, setting);
    }

    public synchronized void saveCameraConfig(Context context, CameraConfig config) {
        try {
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
            edit.putInt("configuration.cameras.facing.back", config.facingBack);
            edit.putInt("configuration.camera.selected.index", config.selectedCameraIndex);
            edit.putInt("configuration.quota", config.quota);
            edit.putInt("configuration.sensor", config.sensor);
            // Stored inverted: the preference records whether audio is recorded. loadConfiguration
            // negates it back into muteAudio.
            edit.putBoolean("configuration.record_audio", !config.muteAudio);
            edit.putBoolean("configuration.voice_prompts", config.voicePrompts);
            edit.putBoolean("configuration.autostart.pip", config.autostartPip);
            edit.putBoolean("configuration.camera.preview", config.cameraPreview);
            edit.putBoolean("configuration.recordings.sdcard", config.recordingsOnSdCard);
            edit.putString("configuration.recordings.location", config.recordingsLocation);
            edit.putBoolean("configuration.recordings.auto", config.autoRecord);
            edit.putBoolean("configuration.recordings.time", config.recordTime);
            edit.putBoolean("configuration.recordings.battery", config.recordBattery);
            edit.putBoolean("configuration.base.station", config.baseStation);
            edit.putBoolean("configuration.keep.screen.on", config.keepScreenOn);
            edit.putBoolean("configuration.keep.screen.on.2", config.keepScreenOn2);
            edit.putBoolean("configuration.show.with.vpn", config.showWithVpn);
            edit.apply();
            // The cached config is replaced only after apply() returns. If writing throws, the
            // error is logged and the previous config stays in secondary.
            this.secondary = config;
        } catch (Exception e2) {
            ErrorLogger.getInstance().logError("load camera config", e2, true);
        }
    }

    public synchronized void setSelectedCameraIndex(Context context, int i) {
        // getCameraConfig loads the configuration first when none is cached, so secondary is
        // non-null before it is saved.
        getCameraConfig(context).selectedCameraIndex = i;
        saveCameraConfig(context, (CameraConfig) this.secondary);
    }

    /**
     * Only replaces an entry that already exists, and it carries over the attached and active
     * flags. Updating an unknown name does nothing.
     */
    public void updateUseCase(String str, UseCaseListener listener, UseCaseConfig config, StreamSettings streamSettings, List list) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.secondary;
        if (linkedHashMap.containsKey(str)) {
            UseCaseEntry entry = new UseCaseEntry(listener, config, streamSettings, list);
            UseCaseEntry previous = (UseCaseEntry) linkedHashMap.get(str);
            entry.attached = previous.attached;
            entry.active = previous.active;
            linkedHashMap.put(str, entry);
        }
    }

    /**
     * Sends the stream as a single POST to the content upload endpoint. The arguments travel as
     * JSON in the Dropbox-API-Arg header, and the body is raw octet-stream.
     */
    public void uploadFile(ByteArrayInputStream byteArrayInputStream) throws CloudException, IOException {
        CameraManager createArgs = (CameraManager) this.secondary;
        DropboxPathRoot dropboxPathRoot = (DropboxPathRoot) createArgs.secondary;
        String input = (String) createArgs.primary;
        DropboxUploadArgs uploadArgs = new DropboxUploadArgs(input, dropboxPathRoot, false, null, false, null, false, null);
        ApiClient apiClient = (ApiClient) ((RecordingController) this.primary).target;
        DropboxSession session = DropboxSession.INSTANCE;
        FileSerializer serializer = FileSerializer.UPLOAD;
        String url = RequestUtil.buildUrl("content.dropboxapi.com", "2/files/upload");
        ArrayList arrayList = new ArrayList();
        apiClient.prepare();
        apiClient.addAuthHeaders(arrayList);
        PtzParams ptzParams = apiClient.config;
        arrayList.add(new Header("Content-Type", "application/octet-stream"));
        RequestUtil.addStandardHeaders(arrayList, ptzParams);
        String json = ApiClient.serialize(serializer, uploadArgs);
        arrayList.add(new Header("Dropbox-API-Arg", json));
        PanTiltRange request;
        try {
            UploadRequestor requestor = (UploadRequestor) ptzParams.httpRequestor;
            HttpURLConnection connection = requestor.openConnection(url, arrayList, true);
            connection.setRequestMethod("POST");
            request = new PanTiltRange(requestor, connection);
        } catch (IOException e4) {
            throw new NetworkIoException(e4);
        }
        DropboxUploadResult uploadResult = new DropboxUploadResult(request);
        PanTiltRange body = uploadResult.request;
        // finish() runs only when the body was written completely, while close() always runs. A
        // failed write therefore still releases the connection.
        try {
            try {
                body.writeBody(byteArrayInputStream);
            } catch (JsonWriteException e2) {
                // A JSON write failure is unwrapped to its underlying cause before it is rethrown.
                throw e2.unwrap();
            } catch (IOException e3) {
                throw new NetworkIoException(e3);
            }
            uploadResult.finish();
        } finally {
            uploadResult.close();
        }
    }

    @Override
    public void dispatchFrame(FrameInput frameInput) {
        // Frames go through the serial executor, so they are delivered one at a time in submission
        // order.
        RunnableTask task = new RunnableTask(8, this, frameInput);
        ((SerialExecutor) this.secondary).execute(task);
    }

    @Override
    public void dispatchResult(CameraFrameEvent frameEvent) {
        RunnableTask task = new RunnableTask(7, this, frameEvent);
        ((SerialExecutor) this.secondary).execute(task);
    }

    @Override
    public void removeListener(StateObserver observer) {
        // The holder is marked inactive under the lock before the removal is posted. Callbacks
        // already queued for this observer then see it as inactive.
        synchronized (((HashMap) this.secondary)) {
            ListenerHolder holder = (ListenerHolder) ((HashMap) this.secondary).remove(observer);
            if (holder != null) {
                holder.active.set(false);
                AppExecutors.mainExecutor().execute(new RunnableTask(2, this, holder));
            }
        }
    }

    @Override
    public boolean filterText(CharSequence charSequence, int i, int i2, FilterContext filterContext) {
        // When flag 4 is set, the text is accepted without adding a span.
        if ((filterContext.flags & 4) > 0) {
            return true;
        }
        // The holder is created lazily from the first filtered text, and a non-Spannable input is
        // wrapped in a SpannableString. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not
        // grow when text is typed at either edge.
        if (((SpannableHolder) this.primary) == null) {
            this.primary = new SpannableHolder(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((SpannableHolder) this.primary).setSpan(new TextSpan(filterContext), i, i2, 33);
        return true;
    }

    /**
     * Each temp file's stream is closed before the file is deleted. A failure on one file is
     * logged and does not stop the rest, and the list is cleared even if some deletes failed.
     */
    public void deleteTempFiles() {
        ArrayList list = (ArrayList) this.secondary;
        int size = list.size();
        int index = 0;
        while (index < size) {
            Object item = list.get(index);
            index++;
            TempFile tempFile = (TempFile) item;
            try {
                HttpResponses.closeQuietly(tempFile.stream);
                File file = tempFile.file;
                if (!file.delete()) {
                    throw new Exception("could not delete temporary file: " + file.getAbsolutePath());
                }
            } catch (Exception e2) {
                HttpResponses.LOGGER.log(Level.WARNING, "could not delete file ", e2);
            }
        }
        list.clear();
    }

    /**
     * Layout: scheme bytes, a 0 byte, the value (or "" when null), a 0 byte, duration as 8 bytes,
     * id as 8 bytes, then the raw data. For example, scheme "ab", a null value and 4 data bytes
     * give 2+1+0+1+8+8+4 = 24 bytes. The shared buffer is reset first, so each call returns only
     * its own message.
     */
    public byte[] serializeMessage(EventMessage message) {
        ByteArrayOutputStream outputStream = (ByteArrayOutputStream) this.primary;
        outputStream.reset();
        DataOutputStream dataStream = (DataOutputStream) this.secondary;
        try {
            // writeBytes keeps only the low byte of each char, so the text is expected to be
            // single-byte characters.
            dataStream.writeBytes(message.scheme);
            dataStream.writeByte(0);
            String topic = message.value;
            if (topic == null) {
                topic = "";
            }
            dataStream.writeBytes(topic);
            dataStream.writeByte(0);
            dataStream.writeLong(message.duration);
            dataStream.writeLong(message.id);
            dataStream.write(message.data);
            dataStream.flush();
            return outputStream.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void addListener(Executor executor, StateObserver observer) {
        synchronized (((HashMap) this.secondary)) {
            // Re-adding an observer replaces its holder. The old holder is deactivated so only the
            // new executor receives updates, and both holders are handed to the main-thread task.
            ListenerHolder holder = (ListenerHolder) ((HashMap) this.secondary).get(observer);
            if (holder != null) {
                holder.active.set(false);
            }
            ListenerHolder newHolder = new ListenerHolder(executor, observer);
            ((HashMap) this.secondary).put(observer, newHolder);

            AppExecutors.mainExecutor().execute(new ExecutorTask(this, 0, holder, newHolder));
        }
    }

    @Override
    public Object getResult() {
        return (SpannableHolder) this.primary;
    }

    public UseCaseAttachState getActiveUseCases() {
        UseCaseAttachState state = new UseCaseAttachState();
        List objs = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.secondary).entrySet()) {
            UseCaseEntry value = (UseCaseEntry) entry.getValue();
            if (value.attached) {
                state.add(value.listener);
                objs.add((String) entry.getKey());
            }
        }
        ErrorReporter.debug("UseCaseAttachState", "All use case: " + objs + " for camera: " + ((String) this.primary));
        return state;
    }

    public Collection getActiveSurfaces() {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.secondary).entrySet()) {
            if (((UseCaseEntry) entry.getValue()).attached) {
                arrayList.add(((UseCaseEntry) entry.getValue()).listener);
            }
        }
        return Collections.unmodifiableCollection(arrayList);
    }

    public Collection getActiveConfigs() {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.secondary).entrySet()) {
            if (((UseCaseEntry) entry.getValue()).attached) {
                arrayList.add(((UseCaseEntry) entry.getValue()).config);
            }
        }
        return Collections.unmodifiableCollection(arrayList);
    }

    public LinkedHashSet getUseCaseValues() {
        // Copies the values while holding the lock on primary, so callers iterate over a snapshot
        // instead of the live map.
        synchronized (this.primary) {
            return new LinkedHashSet(((LinkedHashMap) this.secondary).values());
        }
    }

    public synchronized CameraSettings getCameraSetting(Context context) {
        return loadCameraSetting(context, getCameraConfig(context).selectedCameraIndex);
    }

    /**
     * Settings are cached per camera id, so preferences are read only on the first request for
     * each id.
     */
    public synchronized CameraSettings loadCameraSetting(Context context, int i) {
        SharedPreferences sharedPreferences;
        CameraSettings setting = (CameraSettings) ((HashMap) this.primary).get(i);
        if (setting == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            setting = new CameraSettings();
            setting.cameraId = i;
            setting.sdSupported = sharedPreferences.getBoolean("configuration.camera.quality.supported.sd_" + i, false);
            setting.hdSupported = sharedPreferences.getBoolean("configuration.camera.quality.supported.hd_" + i, false);
            setting.fhdSupported = sharedPreferences.getBoolean("configuration.camera.quality.supported.fhd_" + i, false);
            setting.uhdSupported = sharedPreferences.getBoolean("configuration.camera.quality.supported.uhd_" + i, false);

            VideoQuality quality = VideoQuality.HIGHEST;
            // A missing code defaults to 3, which is HD. An unrecognised code leaves HIGHEST in
            // place.
            int i2 = sharedPreferences.getInt("configuration.camera.quality", 3);
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 3) {
                        if (i2 != 4) {
                            if (i2 != 5) {
                                if (i2 == 10) {
                                    quality = VideoQuality.HIGHEST;
                                }
                            } else {
                                quality = VideoQuality.UHD;
                            }
                        } else {
                            quality = VideoQuality.FHD;
                        }
                    } else {
                        quality = VideoQuality.HD;
                    }
                } else {
                    quality = VideoQuality.SD;
                }
            } else {
                quality = VideoQuality.LOWEST;
            }

            setting.quality = quality;
            setting.flash = sharedPreferences.getBoolean("configuration.camera.flash_" + i, false);
            setting.geotagging = sharedPreferences.getBoolean("configuration.camera.geotagging_" + i, false);
            setting.preferredQuality = app.video.VideoQuality.valueOf(sharedPreferences.getString("configuration.camera.preferred.quality_" + i, "DEFAULT"));
            ((HashMap) this.primary).put(i, setting);
        }
        return setting;
    }

    @Override
    public void onComplete(Task task) {
        // On success the review flow is launched for the stored activity. An unsuccessful task or
        // any exception is only logged, never thrown.
        CameraListActivity activity = (CameraListActivity) this.secondary;
        try {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                ((ReviewManager) this.primary).launchReviewFlow(activity, reviewInfo).addOnCompleteListener(new CameraController(this, 7));
                return;
            }
            ErrorLogger.getInstance().logMessage("rateinvp ", true);
        } catch (Exception e2) {
            ErrorLogger.getInstance().logError("show rateinv", e2, true);
        }
    }

    @Override
    public void onFailure(Exception exc) {
        // Shows a short toast on the UI thread and then notifies the installer's callback. Any
        // exception along the way is logged so this listener never throws.
        ModuleInstaller installer = (ModuleInstaller) this.secondary;
        Activity activity = (Activity) this.primary;
        try {
            String message = activity.getString(2131886401);
            activity.runOnUiThread(new ToastTask(activity, message, 0));
            ErrorLogger.getInstance().logError("modinstf", exc, true);
            installer.callback.onInstallFailed();
        } catch (Exception e2) {
            ErrorLogger.getInstance().logError("modinstf2", e2, true);
        }
    }

    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            case 14:
                FrameOutput output = (FrameOutput) this.primary;
                int i = output.target;
                // Cancellation for target 2 is expected and logged only at debug level. Every
                // other failure is logged as a warning with the target's name.
                if (i == 2 && (th instanceof CancellationException)) {
                    ErrorReporter.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                    return;
                } else {
                    ErrorReporter.warn("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + TargetNames.describe(i), th);
                    return;
                }
            case 17:
                FrameOutput dualOutput = (FrameOutput) this.primary;
                int i2 = dualOutput.target;
                if (i2 == 2 && (th instanceof CancellationException)) {
                    ErrorReporter.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
                    return;
                } else {
                    ErrorReporter.warn("DualSurfaceProcessorNode", "Downstream node failed to provide Surface. Target: " + TargetNames.describe(i2), th);
                    return;
                }
            default:
                ((k_2) this.primary).b(th);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            case 14:
                FrameInput frameInput = (FrameInput) obj;
                ((FrameSink) ((PanTiltRange) this.secondary).target).dispatchFrame(frameInput);
                return;
            case 17:
                FrameInput dualFrameInput = (FrameInput) obj;
                ((DualSurfaceProcessor) ((DualProcessorInput) this.secondary).processor).onInputSurface(dualFrameInput);
                return;
            default:
                Void voidR = (Void) obj;
                ((k_2) this.primary).a((FrameCallback) this.secondary);
                return;
        }
    }

    public Extractor newExtractorInstance(Object... objArr) {
        Constructor constructor = null;
        synchronized (this.secondary) {
            // The flag records that the extension class was not found. After that, later calls
            // skip the lookup and return null. Other lookup errors are not remembered and are
            // thrown every time.
            if (!((AtomicBoolean) this.secondary).get()) {
                try {
                    constructor = ((ExtensionLoader) this.primary).getConstructor();
                } catch (ClassNotFoundException unused) {
                    ((AtomicBoolean) this.secondary).set(true);
                } catch (Exception e2) {
                    throw new RuntimeException("Error instantiating extension", e2);
                }
            }
        }
        // No constructor means the extension is unavailable, so the result is null and no error is
        // raised.
        if (constructor == null) {
            return null;
        }
        try {
            return (Extractor) constructor.newInstance(objArr);
        } catch (Exception e3) {
            throw new IllegalStateException("Unexpected error creating extractor", e3);
        }
    }

    /**
     * Picks the first offer of the pro subscription tagged for the monthly plan. The result is
     * null when the product, its offers or a matching tag is absent.
     */
    public SubscriptionOffer getProSubscriptionMonthly() {
        ProductDetails details = (ProductDetails) ((HashMap) this.secondary).get("aicamviewtv_pro_subscription");
        if (details != null) {
            ArrayList<SubscriptionOffer> offers = details.offers;
            if (offers != null) {
                for (SubscriptionOffer offer : offers) {
                    if (offer.tags.contains("pro-plan-month")) {
                        return offer;
                    }
                }
            }
        }
        return null;
    }

    public CameraConfig getCameraConfig(Context context) {
        if (this.secondary == null) {
            loadConfiguration(context);
        }
        return (CameraConfig) this.secondary;
    }

    @Override
    public void release() {

    }

    /**
     * Same lookup as the monthly plan but matches the yearly tag.
     */
    public SubscriptionOffer getProSubscriptionYearly() {
        ProductDetails details = (ProductDetails) ((HashMap) this.secondary).get("aicamviewtv_pro_subscription");
        if (details != null) {
            ArrayList<SubscriptionOffer> offers = details.offers;
            if (offers != null) {
                for (SubscriptionOffer offer : offers) {
                    if (offer.tags.contains("pro-plan-year")) {
                        return offer;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 22:
                return "QualitySelector{preferredQualities=" + this.primary + ", fallbackStrategy=" + this.secondary + "}";
            default:
                return super.toString();
        }
    }

    /**
     * The LinkedHashSet drops duplicate ids and keeps their order. One unavailable camera aborts
     * the loop, leaving the cameras added before it in the map.
     */
    public void loadCameras(CameraFactory factory) throws CameraRepositoryException {
        synchronized (this.primary) {
            try {
                for (String str : new LinkedHashSet<String>((ArrayList) factory.cameraIds)) {
                    ErrorReporter.debug("CameraRepository", "Added camera: " + str);
                    ((LinkedHashMap) this.secondary).put(str, factory.getCamera(str));
                }
            } catch (CameraUnavailableException e2) {
                throw new CameraRepositoryException(e2);
            }
        }
    }

    public boolean isUseCaseActive(String str) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.secondary;
        if (!linkedHashMap.containsKey(str)) {
            return false;
        }
        return ((UseCaseEntry) linkedHashMap.get(str)).attached;
    }

    /**
     * Defaults apply when a key is missing: back facing 1, index 0, quota 1024, sensor 50, voice
     * prompts and preview on, and everything else off. Errors are logged and leave the config
     * partly filled or unset.
     */
    public synchronized void loadConfiguration(Context context) {
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            this.secondary = new CameraConfig();
            ((CameraConfig) this.secondary).facingBack = defaultSharedPreferences.getInt("configuration.cameras.facing.back", 1);
            ((CameraConfig) this.secondary).selectedCameraIndex = defaultSharedPreferences.getInt("configuration.camera.selected.index", 0);
            ((CameraConfig) this.secondary).quota = defaultSharedPreferences.getInt("configuration.quota", 1024);
            ((CameraConfig) this.secondary).sensor = defaultSharedPreferences.getInt("configuration.sensor", 50);
            ((CameraConfig) this.secondary).muteAudio = !defaultSharedPreferences.getBoolean("configuration.record_audio", false);
            ((CameraConfig) this.secondary).voicePrompts = defaultSharedPreferences.getBoolean("configuration.voice_prompts", true);
            ((CameraConfig) this.secondary).autostartPip = defaultSharedPreferences.getBoolean("configuration.autostart.pip", false);
            ((CameraConfig) this.secondary).cameraPreview = defaultSharedPreferences.getBoolean("configuration.camera.preview", true);
            ((CameraConfig) this.secondary).recordingsOnSdCard = defaultSharedPreferences.getBoolean("configuration.recordings.sdcard", false);
            ((CameraConfig) this.secondary).recordingsLocation = defaultSharedPreferences.getString("configuration.recordings.location", "");
            ((CameraConfig) this.secondary).autoRecord = defaultSharedPreferences.getBoolean("configuration.recordings.auto", false);
            ((CameraConfig) this.secondary).recordTime = defaultSharedPreferences.getBoolean("configuration.recordings.time", false);
            ((CameraConfig) this.secondary).recordBattery = defaultSharedPreferences.getBoolean("configuration.recordings.battery", false);
            ((CameraConfig) this.secondary).baseStation = defaultSharedPreferences.getBoolean("configuration.base.station", false);
            ((CameraConfig) this.secondary).keepScreenOn = defaultSharedPreferences.getBoolean("configuration.keep.screen.on", false);
            ((CameraConfig) this.secondary).keepScreenOn2 = defaultSharedPreferences.getBoolean("configuration.keep.screen.on.2", false);
            ((CameraConfig) this.secondary).showWithVpn = defaultSharedPreferences.getBoolean("configuration.show.with.vpn", false);
            // Also loads and caches the settings for the selected camera.
            getCameraSetting(context);
        } catch (Exception e2) {
            ErrorLogger.getInstance().logError("load camera config", e2, true);
        }
    }

    public Downloader downloadFile() {
        try {
            DownloadArg downloadArg = new DownloadArg((String) this.secondary, null);
            List list = Collections.EMPTY_LIST;
            RecordingController controller = (RecordingController) this.primary;
            try {
                ApiClient apiClient = (ApiClient) controller.target;
                DropboxSession session = DropboxSession.INSTANCE;
                FileSerializer downloadArgs = FileSerializer.DOWNLOAD;
                FileSerializer downloadArgs2 = FileSerializer.DOWNLOAD;
                ErrorSerializer errorSerializer = ErrorSerializer.DOWNLOAD;
                return apiClient.download("content.dropboxapi.com", downloadArg);
            } catch (DropboxApiException e2) {
                // An API error carrying a download error becomes DownloadErrorException with a
                // formatted message. A missing error value raises NullPointerException instead.
                DownloadError downloadError = (DownloadError) e2.result;
                DownloadErrorException exception = new DownloadErrorException(ErrorMessages.format(downloadError, "2/files/download", e2.meta));
                if (downloadError != null) {
                    throw exception;
                }
                throw new NullPointerException("errorValue");
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, checked exceptions included, even though
            // this method declares none.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void z(w0_2 viewHolder, Object item, G0_2 rowViewHolder, Object rowObject) {
        B0_2 row = (B0_2) rowObject;
        // The stored position is applied to the target before the click is forwarded. The
        // forwarding happens only when the target has a listener.
        int position = ((O_2) ((y_2) this.primary).b).g;
        A_2 target = (A_2) this.secondary;
        target.o(position);
        s0_2 listener = target.V0;
        if (listener != null) {
            listener.z(viewHolder, item, rowViewHolder, row);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
