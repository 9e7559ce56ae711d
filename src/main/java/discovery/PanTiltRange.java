/*
 * Bundles many unrelated roles into one class, chosen by the constructor used and recorded in
 * kind: output-size and encoder-profile selection for a camera, emoji matching with glyph checks,
 * a stored list of ONVIF event subscriptions, throttled push notifications sent through Firebase
 * Cloud Messaging, an embedded FTP server, transport-stream caption and metadata readers, DRM
 * license requests, an HTTP upload, a loudness-controller codec set and the wiring of processed
 * camera surfaces. All role state lives in the shared slots holder, target and extra, and each
 * method casts them to what its role stored there. A method may therefore only be called on an
 * instance built by the matching constructor, and only canProvide, getProfiles and onPresets
 * branch on kind themselves. The static helpers either work on their arguments alone or take the
 * instance whose slots they read as a parameter.
 */
package discovery;

import app.recording.BillingCodec;
import app.recording.CameraHandle;
import app.recording.CameraInfoSource;
import app.recording.CameraProvider;
import app.recording.EncoderProfiles;
import app.recording.EncoderProfilesImpl;
import app.recording.ExecutorTask;
import app.recording.PendingRequest;
import app.recording.RecordingController;
import app.recording.SurfaceConfig;
import app.recording.SurfaceConfigBuilder;
import app.recording.UseCaseConfig;
import app.recording.UseCaseOptions;
import app.recording.VideoProfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.util.SparseArray;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.View;

import androidx.camera.video.internal.compat.quirk.StretchedVideoResolutionQuirk;
import androidx.transition.X_2;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.auth.oauth2.OAuth2Credentials;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.jaldario.ap.dorlador.system.MotionDetectService;
import com.jaldario.ap.dorlador.tv.PlaybackVideoActivityTv;
import com.jaldario.ap.dorlador.ui.PlaybackVideoActivity;

import tracks.FormatOutputs;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;


import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.command.CommandFactory;
import org.apache.ftpserver.command.CommandFactoryFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.impl.DefaultConnectionConfig;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import core.SurfaceOutput;

public final class PanTiltRange implements androidx.concurrent.futures.l_2, CameraProvider, DeviceListListener,
        callbacks.OffersListener, app.futures.ResultCallback, ts.PayloadReader, RecordingListener {
    public static PanTiltRange sharedInstance;
    /**
     * Caches the bytes that getFcmAccessToken gets by running the codec.dat asset through the
     * cipher. It is filled once under the class lock and reused by every later call, so the asset
     * is read at most once per process.
     */
    public static byte[] codecData;
    /**
     * The single subscription registry that getInstance creates lazily: kind 15, with an
     * OnvifSession in holder and a CopyOnWriteArrayList of subscriptions in target.
     */
    public static PanTiltRange subscriptionInstance;
    /**
     * Set by every constructor. canProvide, getProfiles and onPresets switch on it; the other
     * methods simply assume that the slots hold the types their role put there.
     */
    public int kind;
    /**
     * holder, target and extra are untyped slots whose contents depend on kind. Every method casts
     * them, so calling a method on an instance built for another role ends in a ClassCastException
     * or a NullPointerException.
     */
    public Object holder;
    public Object target;
    public Object extra;
    /** Kind 26, a PTZ pan/tilt range: the space URI and the x and y FloatRanges. */
    public Object space;
    public Object xRange;
    public Object yRange;

    /**
     * Kind 24 tracks MediaCodecs for loudness control: holder becomes the codec set and target the
     * default policy, while extra stays null until createLoudnessController runs. Any other kind
     * gets three empty HashMaps, which notifyPerson, notifyVehicle and notifyDetection use as
     * separate per-camera throttle tables in holder, target and extra.
     */
    public PanTiltRange(int kind) {
        this.kind = kind;
        switch (kind) {
            case 24:
                {
                    loudness.DefaultPolicy policy = loudness.DefaultPolicy.DEFAULT;
                    holder = new HashSet<>();
                    target = policy;
                    return;
                }
            default:
                holder = new HashMap<>();
                target = new HashMap<>();
                extra = new HashMap<>();
                return;
        }
    }

    public PanTiltRange(int kind, Object target, Object holder) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
    }

    public PanTiltRange(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 3 drives emoji matching. process walks the metadata root held in target, hasGlyph
     * measures with the GlyphChecker held in extra, and holder keeps the logger.
     */
    public PanTiltRange(common.EmojiMetadata metadata, ErrorLogger logger, emoji.GlyphChecker checker, Set set) {
        kind = 3;
        holder = logger;
        target = metadata;
        extra = checker;
        if (!set.isEmpty()) {
            // pre-mark every listed code point sequence
            for (int[] codePoints : (Set<int[]>) set) {
                String text = new String(codePoints, 0, codePoints.length);
                emoji.MarkProcessor processor = new emoji.MarkProcessor();
                processor.text = text;
                // With maxMatches 1 and processAll true, only the first match in each listed
                // sequence reaches the MarkProcessor, and it gets there without any glyph
                // measurement.
                process(text, 0, text.length(), 1, true, processor);
            }
        }
    }

    /**
     * Kind 2 collects the supported output sizes of one camera. The full ratio kept in target
     * comes from the given size or, without one, from the largest-area size listed for format 256.
     * When that list is empty the ratio stays null, which getSupportedOutputSizes later treats as
     * landscape.
     */
    public PanTiltRange(CameraInfoSource cameraInfo, Size size) {
        kind = 2;
        holder = cameraInfo;
        cameraInfo.getCameraId();
        cameraInfo.getLensFacing();
        Rational rational;
        if (size != null) {
            rational = new Rational(size.getWidth(), size.getHeight());
        } else {
            List sizeList = cameraInfo.getSupportedResolutions(256);
            if (sizeList.isEmpty()) {
                rational = null;
            } else {
                Size largest = (Size) Collections.max(sizeList, new sizes.AreaComparator(false));
                rational = new Rational(largest.getWidth(), largest.getHeight());
            }
        }
        target = rational;
        extra = new resolution.TargetSizeResolver(cameraInfo, rational);
    }

    /**
     * Kind 12 wraps a CameraProvider with a per-quality cache in holder and the device quirk list
     * in extra; getEncoderProfiles uses both.
     */
    public PanTiltRange(CameraProvider provider, StorageManager quirks) {
        kind = 12;
        holder = new HashMap<>();
        target = provider;
        extra = quirks;
    }

    public PanTiltRange(core.CameraController controller) {
        kind = 11;
        kind = 11;
        holder = controller;
        target = Choreographer.getInstance();
        extra = new androidx.dynamicanimation.animation.a_2(this);
    }

    /**
     * Kind 5 adds a backup HDR profile on top of source. getHdrProfiles calls source.canProvide
     * and then source.getEncoderProfiles directly, so source must be an instance whose slots fit
     * getEncoderProfiles, such as kind 12.
     */
    public PanTiltRange(PanTiltRange source) {
        kind = 5;
        encoder.CapabilityLookup lookup = encoder.CapabilityLookups.DEFAULT;
        holder = new HashMap<>();
        target = source;
        extra = lookup;
    }

    /**
     * Kind 8 caches a camera's preset list through onPresets. extra is the cache, holder the
     * camera, and target the listener that receives the list once it has been stored.
     */
    public PanTiltRange(ConnectionPoolHolder cache, app.camera2.Camera camera, DeviceListListener callback, Activity activity) {
        kind = 8;
        extra = cache;
        holder = camera;
        target = callback;
    }

    /**
     * Kind 9 moves a camera to the preset before its current one. onPresets reads the current
     * preset from the cache in extra and reports the move through the PresetListener in target.
     */
    public PanTiltRange(ConnectionPoolHolder cache, Activity activity, app.camera2.Camera camera,
            ptz.PresetListener callback) {
        kind = 9;
        extra = cache;
        holder = camera;
        target = callback;
    }

    public PanTiltRange(playback.FrameScheduler scheduler) {
        kind = 17;
        extra = scheduler;
        // Looper.myLooper() returns null on a thread without a Looper, and a Handler cannot be
        // built on a null Looper. This constructor therefore has to run on a looper thread such as
        // the main thread.
        holder = new Handler(Looper.myLooper());
        target = new playback.FrameCallback(this);
    }

    public PanTiltRange(Object extra, int kind, Object holder, Object target) {
        this.kind = kind;
        this.extra = extra;
        this.holder = holder;
        this.target = target;
    }

    /**
     * Kind 18 reads one payload stream from an MPEG transport stream. holder keeps the current
     * TrackFormat, which init announces first and consume replaces whenever the subsample offset
     * changes.
     */
    public PanTiltRange(String mimeType) {
        kind = 18;
        media.TrackFormatBuilder builder = new media.TrackFormatBuilder();
        builder.containerMimeType = media.MimeUtil.normalize("video/mp2t");
        builder.sampleMimeType = media.MimeUtil.normalize(mimeType);
        holder = new media.TrackFormat(builder);
    }

    /**
     * Kind 20 serves DRM requests. extra is the fallback license URL, used when a key request
     * carries none; holder holds extra request headers; target is the factory whose n() result
     * both request methods pass to HttpExecutor.post.
     */
    public PanTiltRange(String licenseUrl, X_2 dataSourceFactory) {
        kind = 20;
        target = dataSourceFactory;
        extra = licenseUrl;
        holder = new HashMap<>();
    }

    public PanTiltRange(Method first, Method second, Method third) {
        kind = 28;
        holder = first;
        target = second;
        extra = third;
    }

    /**
     * Kind 19 writes caption tracks. holder lists the formats, target gets one sink per format
     * from createTracks, and extra is the SEI queue that handleMetadata feeds.
     */
    public PanTiltRange(List formats) {
        kind = 19;
        holder = formats;
        target = new extractor.TrackSink[formats.size()];
        mediautil.SeiQueue queue = new mediautil.SeiQueue(new ftp.ReaderCallback(this, 3));
        extra = queue;
        queue.capacity = 3;
        queue.setCapacity(3);
    }

    /**
     * Kind 27 is a single upload. setDoOutput must come before getOutputStream, which otherwise
     * refuses to open a request body. The stream is wrapped before connect() so writeBody can
     * stream into it; finish or closeOutput later clear target to end the upload.
     */
    public PanTiltRange(http.UploadRequestor requestor, HttpURLConnection connection) throws IOException {
        kind = 27;
        extra = requestor;
        target = connection;
        connection.setDoOutput(true);
        OutputStream outputStream = connection.getOutputStream();
        streams.UploadOutputStream uploadStream = new streams.UploadOutputStream();
        uploadStream.delegate = outputStream;
        holder = uploadStream;
        connection.connect();
    }

    /**
     * Kind 16 builds an audio processing chain: the given stages first, then the silence skipper,
     * then the speed processor, which starts at speed and pitch 1.0 with every format unset. With
     * two stages the chain has length 4, with the skipper at index 2 and the speed processor at
     * index 3. target and extra keep direct references to the two appended stages.
     */
    public PanTiltRange(mediacore.AudioStage[] stages) {
        kind = 16;
        playback.SilenceSkipper skipper = new playback.SilenceSkipper();
        mediacore.SpeedProcessor sonic = new mediacore.SpeedProcessor();
        sonic.speed = 1.0F;
        sonic.pitch = 1.0F;
        mediacore.AudioSpec notSet = mediacore.AudioSpec.NOT_SET;
        sonic.pendingInputFormat = notSet;
        sonic.pendingOutputFormat = notSet;
        sonic.inputFormat = notSet;
        sonic.outputFormat = notSet;
        ByteBuffer empty = mediacore.AudioStage.EMPTY_BUFFER;
        sonic.buffer = empty;
        sonic.shortBuffer = empty.asShortBuffer();
        sonic.outputBuffer = empty;
        sonic.pendingOutputSampleRate = -1;
        mediacore.AudioStage[] chain = new mediacore.AudioStage[stages.length + 2];
        holder = chain;
        System.arraycopy(stages, 0, chain, 0, stages.length);
        target = skipper;
        extra = sonic;
        chain[stages.length] = skipper;
        chain[stages.length + 1] = sonic;
    }

    /**
     * Returns the distinct aspect ratios found in a size list. It always begins with the standard
     * and wide landscape ratios. A size adds its own exact ratio only if that ratio is neither
     * already listed nor close to a listed one by hasMatchingRatio with DEFAULT_MIN, so near-16:9
     * sizes fold into the wide entry. New ratios keep the order in which their first size appears.
     */
    public static ArrayList getAspectRatios(ArrayList list) {
        ArrayList ratios = new ArrayList<>();
        ratios.add(sizes.AspectRatios.STANDARD_LANDSCAPE);
        ratios.add(sizes.AspectRatios.WIDE_LANDSCAPE);
        int size = list.size();
        int i = 0;
        next: while (i < size) {
            Object item = list.get(i);
            i++;
            Size candidate = (Size) item;
            Rational rational = new Rational(candidate.getWidth(), candidate.getHeight());
            if (!ratios.contains(rational)) {
                int ratioCount = ratios.size();
                int j = 0;
                while (j < ratioCount) {
                    Object known = ratios.get(j);
                    j++;
                    if (sizes.AspectRatios.hasMatchingRatio(candidate, (Rational) known, sizeutil.SizeUtil.DEFAULT_MIN)) {
                        continue next;
                    }
                }
                ratios.add(rational);
            }
        }
        return ratios;
    }

    /**
     * Maps a ratio code to a concrete ratio: 0 gives the standard ratio and 1 the wide one, each
     * in landscape or portrait form. -1 returns null quietly; any other code logs a warning and
     * also returns null, so callers must accept a null ratio.
     */
    public static Rational getTargetRatio(int ratio, boolean landscape) {
        if (ratio != -1) {
            if (ratio != 0) {
                if (ratio != 1) {
                    logging.CamLog.warn("SupportedOutputSizesCollector", "Undefined target aspect ratio: " + ratio);
                    return null;
                }
                if (landscape) {
                    return sizes.AspectRatios.WIDE_LANDSCAPE;
                }
                return sizes.AspectRatios.WIDE_PORTRAIT;
            }
            if (landscape) {
                return sizes.AspectRatios.STANDARD_LANDSCAPE;
            }
            return sizes.AspectRatios.STANDARD_PORTRAIT;
        }
        return null;
    }

    /**
     * Buckets sizes under every ratio from getAspectRatios that they match by hasMatchingRatio. A
     * size close to two ratios lands in both lists, and a ratio may end with an empty list. Lists
     * keep input order, but the HashMap gives no key order, so callers sort the keys themselves.
     */
    public static HashMap groupByAspectRatio(ArrayList list) {
        HashMap map = new HashMap<>();
        ArrayList ratios = getAspectRatios(list);
        int ratioCount = ratios.size();
        int i = 0;
        int j = 0;
        while (j < ratioCount) {
            Object ratio = ratios.get(j);
            j++;
            map.put((Rational) ratio, new ArrayList<>());
        }
        int size = list.size();
        while (i < size) {
            Object item = list.get(i);
            i++;
            Size candidate = (Size) item;
            for (Rational rational : (Set<Rational>) map.keySet()) {
                if (sizes.AspectRatios.hasMatchingRatio(candidate, rational, sizeutil.SizeUtil.DEFAULT_MIN)) {
                    ((List) map.get(rational)).add(candidate);
                }
            }
        }
        return map;
    }

    // Escapes a value for use inside a JSON string literal.
    private static String jsonEscape(String value) {
        // JSONObject.quote adds the surrounding double quotes that substring strips again.
        // String.valueOf turns a null into the four letters null before quoting.
        String quoted = JSONObject.quote(String.valueOf(value));
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Sends one notification to every device stored by StorageManager. A fresh HTTP client with a
     * RequestInterceptor is built per device, and each device gets its own access token. Failures
     * are caught per device, so one bad token or a failed credential load is logged and the loop
     * moves on to the next device.
     */
    public static void sendFcmMessage(MotionDetectService service, app.camera2.Camera camera, Date date, String title,
            String cloudStorage, String cloudPath) {
        // The visible body is the current time when this runs; the date argument appears only as
        // the millisecond timestamp in the data block.
        String body = app.camera2.DateFormats.format(new Date());
        ArrayList devices = StorageManager.getInstance(service).list;
        int size = devices.size();
        int i = 0;
        while (i < size) {
            Object device = devices.get(i);
            i++;
            String token = ((DetectionResult) device).token;
            String cameraName = camera.name;
            try {
                q4.s_2 builder = new q4.s_2();
                RequestInterceptor interceptor = new RequestInterceptor(0);
                builder.c.add(interceptor);
                q4.t_2 client = new q4.t_2(builder);
                String path = "";
                // Null storage or path values become empty strings, so the data block always has
                // all five keys with string values.
                String storage = cloudStorage == null ? "" : cloudStorage;
                if (cloudPath != null) {
                    path = cloudPath;
                }
                // Every string value passes through jsonEscape, so quotes or backslashes in a
                // camera name or title cannot break the hand-built JSON. The timestamp is appended
                // as a raw long inside quotes, which makes it a string such as "1700000000000".
                String message = new StringBuilder("{\n  \"message\": {\n  \"token\": \"").append(jsonEscape(token))
                        .append("\",\n  \"notification\": {\n    \"body\": \"").append(jsonEscape(body))
                        .append("\",\n    \"title\": \"").append(jsonEscape(title))
                        .append("\"\n   },\n  \"data\": {\n    \"timestamp\": \"").append(date.getTime())
                        .append("\",\n    \"event\": \"").append(jsonEscape(title)).append("\",\n    \"camera\": \"")
                        .append(jsonEscape(cameraName))
                        .append("\",\n    \"cloudStorage\": \"").append(jsonEscape(storage)).append("\",\n    \"cloudPath\": \"")
                        .append(jsonEscape(path)).append("\"\n   },\n  \"android\": {\n    \"priority\": \"high\"\n   }\n   }\n}")
                        .toString();
                Pattern tokenPattern = q4.r_2.TOKEN;
                q4.r_2 mediaType = mediatype.MediaTypeParser.parse("application/json");
                Z3.i.e(message, "content");
                G1.a_2 payload = bodies.RequestBodies.create(message, mediaType);
                // getFcmAccessToken refreshes credentials over the network, so this call blocks
                // and is repeated for each device in the loop.
                String accessToken = getFcmAccessToken(service);
                app.onvif.BrandCatalog request = new app.onvif.BrandCatalog(8);
                request.url("https://fcm.googleapis.com/v1/projects/your-project-id/messages:send");
                request.header("Authorization", "Bearer " + accessToken);
                request.header("Content-Type", "application/json");
                request.method(payload, "POST");
                http.HttpRequest built = request.build();
                new u4.i(client, built).enqueue(new analytics.Analytics(service, 4));
            } catch (Exception e) {
                ErrorLogger.get().logError("myfcmsendmsg", e, true);
            }
            analytics.Analytics.get().getClass();
        }
    }

    /**
     * Expects list sorted largest area first and treats size as a minimum. Walking from the small
     * end, it collects sizes until one meets both dimensions, removes them, reverses the rest to
     * smallest-first and, if keepRest, appends the collected ones after it. Example with bound
     * 1280x720: [4000x3000, 1920x1080, 1280x720, 640x480] becomes [1280x720, 1920x1080, 4000x3000,
     * 640x480]. Larger sizes that fail one dimension stay in place, because the scan stops at the
     * first fit.
     */
    public static void applyLowerBound(List list, Size size, boolean keepRest) {
        ArrayList smaller = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            Size candidate = (Size) list.get(i);
            if (candidate.getWidth() >= size.getWidth() && candidate.getHeight() >= size.getHeight()) {
                break;
            }
            smaller.add(0, candidate);
        }
        list.removeAll(smaller);
        Collections.reverse(list);
        if (keepRest) {
            list.addAll(smaller);
        }
    }

    /**
     * The upper-bound counterpart, on a list sorted largest first. Leading sizes that exceed size
     * in either dimension are collected until the first one that fits, then removed; with keepRest
     * they return at the end in reversed order, the closest oversized one first. Example with
     * bound 1920x1080: [4000x3000, 1920x1080, 1280x720] becomes [1920x1080, 1280x720, 4000x3000].
     */
    public static void applyUpperBound(List list, Size size, boolean keepRest) {
        ArrayList larger = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Size candidate = (Size) list.get(i);
            if (candidate.getWidth() <= size.getWidth() && candidate.getHeight() <= size.getHeight()) {
                break;
            }
            larger.add(0, candidate);
        }
        list.removeAll(larger);
        if (keepRest) {
            list.addAll(larger);
        }
    }

    /**
     * Returns the per-user object kept in registry.holder under the user's name and creates it on
     * first use, holding the registry's lock so two sessions of one user share one entry. If
     * anything throws, the log is flushed and an uncached object is returned, so that caller's
     * state is not shared.
     */
    public static app.isapi.VirtualFileSystemView getUserStats(PanTiltRange registry, User user) {
        app.isapi.VirtualFileSystemView stats;
        synchronized (registry) {
            try {
                stats = (app.isapi.VirtualFileSystemView) ((HashMap) registry.holder).get(user.getName());
                if (stats == null) {
                    stats = new app.isapi.VirtualFileSystemView(user);
                    ((HashMap) registry.holder).put(user.getName(), stats);
                }
            } catch (Exception e) {
                ErrorLogger.flush();
                return new app.isapi.VirtualFileSystemView(user);
            }
        }
        return stats;
    }

    /**
     * Builds the anonymous FTP user once and keeps it in registry.extra. Later calls return the
     * same object, even if file differs, because the home directory is only set on first creation.
     * The user has an empty password, is enabled, and has write permission plus a concurrent-login
     * limit of 100 with 100 per IP.
     */
    public static BaseUser getAnonymousUser(PanTiltRange registry, File file) {
        if ((BaseUser) registry.extra == null) {
            BaseUser user = new BaseUser();
            registry.extra = user;
            user.setName("anonymous");
            ((BaseUser) registry.extra).setPassword("");
            ((BaseUser) registry.extra).setHomeDirectory(file.getAbsolutePath());
            ((BaseUser) registry.extra).setEnabled(true);
            ArrayList<Authority> list = new ArrayList<>();
            list.add(new WritePermission());
            list.add(new ConcurrentLoginPermission(100, 100));
            ((BaseUser) registry.extra).setAuthorities(list);
        }
        return (BaseUser) registry.extra;
    }

    /**
     * Makes a delete key remove a whole glyph span at once. It acts only without modifier keys and
     * with a collapsed cursor. Forward delete must sit at a span's start, backward delete at its
     * end, or the cursor must be strictly inside the span; the whole span is then deleted and true
     * is returned so the key event counts as handled. Every other case returns false and leaves
     * the edit to the default handling.
     */
    public static boolean handleDelete(Editable editable, KeyEvent event, boolean forward) {
        if (KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                emoji.GlyphSpan[] spans = editable.getSpans(selectionStart, selectionEnd, emoji.GlyphSpan.class);
                if (spans != null && spans.length > 0) {
                    for (emoji.GlyphSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        if (forward && spanStart == selectionStart || !forward && spanEnd == selectionStart
                                || selectionStart > spanStart && selectionStart < spanEnd) {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Creates the registry on first call and loads the saved subscription list from the default
     * shared preferences. The instance is published before loading, and loading runs under its
     * lock so synchronized methods wait for it.
     */
    public static PanTiltRange getInstance(Context context) {
        if (subscriptionInstance == null) {
            PanTiltRange instance = new PanTiltRange(15, false);
            instance.holder = new core.OnvifSession();
            instance.target = new CopyOnWriteArrayList<>();
            subscriptionInstance = instance;
            try {
                synchronized (instance) {
                    String string = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("SUBSCRIPTION_LIST_2", "");
                    if (string != null && !string.isEmpty()) {
                        instance.loadSubscriptions(new JSONArray(string));
                    }
                }
            } catch (Exception e) {}
        }
        return subscriptionInstance;
    }

    /**
     * Runs the asset through the cipher once and caches the result in codecData. Every call then
     * gunzips those bytes as a Google service-account credential, scopes it to messaging,
     * refreshes it over the network and returns the bearer token. Nothing caches the token, so
     * each call costs a round trip to the token service.
     */
    public static String getFcmAccessToken(MotionDetectService service) throws IOException {
        byte[] data;
        synchronized (PanTiltRange.class) {
            if (PanTiltRange.codecData == null) {
                o3.DesCipher cipher = new o3.DesCipher(1);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                cipher.encryptStream(service, service.getAssets().open("codec.dat"), stream);
                PanTiltRange.codecData = stream.toByteArray();
            }
            data = PanTiltRange.codecData;
        }
        ByteArrayInputStream stream = new ByteArrayInputStream(data);
        OAuth2Credentials credentials = GoogleCredentials.fromStream(new GZIPInputStream(stream))
                .createScoped(Arrays.asList(new String[]{"https://www.googleapis.com/auth/firebase.messaging"}));
        credentials.refresh();
        return credentials.getAccessToken().getTokenValue();
    }

    public static String getLocalIpAddress() throws SocketException {
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
        while (networkInterfaces.hasMoreElements()) {
            Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
            while (inetAddresses.hasMoreElements()) {
                InetAddress address = inetAddresses.nextElement();
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    return address.getHostAddress() + ":8061";
                }
            }
        }
        return null;
    }

    /**
     * Looks up profiles for a quality with caching; null results are cached too, so a quality that
     * failed once is never asked for again. When the device has a stretched-resolution quirk, the
     * profiles are rebuilt at a 4:3 size; otherwise the provider's profiles are cached unchanged.
     */
    public EncoderProfiles getEncoderProfiles(int quality) {
        HashMap cache = (HashMap) holder;
        if (cache.containsKey(quality)) {
            return (EncoderProfiles) cache.get(quality);
        }
        CameraProvider provider = (CameraProvider) target;
        EncoderProfiles profiles;
        if (provider.canProvide(quality)) {
            profiles = provider.getProfiles(quality);
            Objects.requireNonNull(profiles);
            ArrayList quirks = ((StorageManager) extra).findAllInstances(StretchedVideoResolutionQuirk.class);
            int quirkCount = quirks.size();
            int i = 0;
            Size stretchedSize;
            while (true) {
                if (i >= quirkCount) {
                    stretchedSize = null;
                    break;
                }
                Object quirk = quirks.get(i);
                i++;
                // Null entries are skipped. The first non-null quirk decides the size, and later
                // quirks are never looked at.
                if ((StretchedVideoResolutionQuirk) quirk == null) {
                    continue;
                }
                // Quality 4 maps to 640x480, 5 to 960x720 and 6 to 1440x1080. Any other quality
                // gets no size, so its profiles pass through unchanged.
                if (quality == 4) {
                    stretchedSize = new Size(640, 480);
                } else if (quality == 5) {
                    stretchedSize = new Size(960, 720);
                } else if (quality == 6) {
                    stretchedSize = new Size(1440, 1080);
                } else {
                    stretchedSize = null;
                }
                break;
            }
            if (stretchedSize == null) {
                cache.put(quality, profiles);
                return profiles;
            }
            // Each video profile is copied with only its width and height replaced; codec,
            // bitrate, frame rate, bit depth, chroma and HDR format stay as they were.
            ArrayList resized = new ArrayList<>();
            for (VideoProfile profile : (List<VideoProfile>) profiles.getVideoProfiles()) {
                int codec = profile.codec;
                int width = stretchedSize.getWidth();
                int height = stretchedSize.getHeight();
                int chroma = profile.chromaSubsampling;
                int hdrFormat = profile.hdrFormat;
                String mediaType = profile.mediaType;
                int bitrate = profile.bitrate;
                int frameRate = profile.frameRate;
                int profileId = profile.profile;
                int bitDepth = profile.bitDepth;
                resized.add(new VideoProfile(codec, mediaType, bitrate, frameRate, width, height, profileId, bitDepth, chroma, hdrFormat));
            }
            // If the provider listed no video profiles, nothing can be resized and the method
            // falls through to caching null for this quality.
            if (!resized.isEmpty()) {
                profiles = EncoderProfilesImpl.create(profiles.getDefaultDuration(), profiles.getRecommendedFileFormat(),
                        profiles.getAudioProfiles(), resized);
                cache.put(quality, profiles);
                return profiles;
            }
        }
        profiles = null;
        cache.put(quality, profiles);
        return profiles;
    }

    /**
     * Produces the ordered output sizes for a use case. Custom ordered resolutions win outright.
     * Otherwise candidate sizes come from the config's per-format list or the camera, sorted by
     * area. Without a resolution selector a legacy path filters by max, min and target size and
     * orders by target ratio. With one, sizes are grouped by ratio, ordered around the preferred
     * ratio, cut by max area and the size strategy's fallback rule, then merged without
     * duplicates.
     */
    public List getSupportedOutputSizes(UseCaseConfig config) {
        UseCaseOptions options = (UseCaseOptions) config;
        ArrayList customOrdered = options.getCustomOrderedResolutions();
        if (customOrdered != null) {
            return customOrdered;
        }
        selector.ResolutionSelection selection = options.getResolutionSelectorOrNull();
        List formatSizes = options.getSupportedResolutions();
        int format = config.getInputFormat();
        Rational rational = null;
        Size[] second;
        // Takes the Size array paired with this input format in the config's own list, if there is
        // one. When no pair matches, or the list is absent, second stays null and the camera's
        // list for the format is used instead.
        found: {
            search: {
                if (formatSizes != null) {
                    Iterator iterator = formatSizes.iterator();
                    Pair pair;
                    do {
                        if (!iterator.hasNext()) {
                            break search;
                        }
                        pair = (Pair) iterator.next();
                    } while (((Integer) pair.first).intValue() != format);
                    second = (Size[]) pair.second;
                    break found;
                }
            }
            second = null;
        }
        List listed;
        if (second == null) {
            listed = null;
        } else {
            listed = Arrays.asList(second);
        }
        CameraInfoSource cameraInfo = (CameraInfoSource) holder;
        List candidates = listed == null ? cameraInfo.getSupportedResolutions(format) : listed;
        ArrayList sorted = new ArrayList<>(candidates);
        Collections.sort(sorted, new sizes.AreaComparator(true));
        // An empty list is only logged here; the legacy path then returns it empty, while the
        // selector path goes on and yields an empty result.
        if (sorted.isEmpty()) {
            logging.CamLog.info("SupportedOutputSizesCollector",
                    "The retrieved supported resolutions from camera info internal is empty. Format is " + format + ".");
        }
        int index = 0;
        // Legacy path. The TargetSizeResolver made in the constructor supplies the target size and
        // the sensor orientation, and the full ratio is used for ratio ordering.
        if (selection == null) {
            resolution.TargetSizeResolver resolver = (resolution.TargetSizeResolver) this.extra;
            resolver.getClass();
            if (sorted.isEmpty()) {
                return sorted;
            }
            ArrayList descending = new ArrayList<>(sorted);
            Collections.sort(descending, new sizes.AreaComparator(true));
            ArrayList filtered = new ArrayList<>();
            UseCaseOptions imageOptions = (UseCaseOptions) config;
            Size maxSize = imageOptions.getMaxResolution();
            Size largest = (Size) descending.get(0);
            // The effective maximum is the smaller of the configured max resolution and the
            // largest supported size by area. With no configured max it is the largest size.
            if (maxSize != null) {
                int largestArea = sizeutil.SizeUtil.area(largest);
                int width = maxSize.getWidth();
                if (largestArea < maxSize.getHeight() * width) {
                    maxSize = largest;
                }
            } else {
                maxSize = largest;
            }
            Size targetSize = resolver.getTargetSize(imageOptions);
            // The minimum starts at DEFAULT_MIN. It drops to SMALLEST when even the maximum is
            // below DEFAULT_MIN, and to the target size when a target smaller than DEFAULT_MIN is
            // requested, so small targets are not filtered away.
            Size minSize = sizeutil.SizeUtil.DEFAULT_MIN;
            int minArea = sizeutil.SizeUtil.area(minSize);
            if (sizeutil.SizeUtil.area(maxSize) < minArea) {
                minSize = sizeutil.SizeUtil.SMALLEST;
            } else if (targetSize != null) {
                int width = targetSize.getWidth();
                if (targetSize.getHeight() * width < minArea) {
                    minSize = targetSize;
                }
            }
            int count = descending.size();
            int i = 0;
            while (i < count) {
                Object item = descending.get(i);
                i++;
                Size candidate = (Size) item;
                if (sizeutil.SizeUtil.area(candidate) <= maxSize.getWidth() * maxSize.getHeight()) {
                    int width = candidate.getWidth();
                    if (candidate.getHeight() * width >= sizeutil.SizeUtil.area(minSize) && !filtered.contains(candidate)) {
                        filtered.add(candidate);
                    }
                }
            }
            // Thrown when no size lies between the minimum and maximum areas; the message lists
            // both bounds and the full sorted list so the settings can be traced.
            if (filtered.isEmpty()) {
                throw new IllegalArgumentException("All supported output sizes are filtered out according to current resolution selection settings. \nminSize = "
                        + minSize + "\nmaxSize = " + maxSize + "\ninitial size list: " + descending);
            }
            // An explicit target aspect ratio wins. Otherwise the target size's ratio is used: the
            // first known ratio from the filtered sizes that matches the target, or the exact
            // target ratio if none does. For a 1920x1088 target the wide entry is taken whenever
            // hasMatchingRatio accepts it.
            if (imageOptions.hasTargetAspectRatio()) {
                rational = getTargetRatio(imageOptions.getTargetAspectRatio(), resolver.sensorLandscape);
            } else {
                Size requestedSize = resolver.getTargetSize(imageOptions);
                if (requestedSize != null) {
                    ArrayList ratios = getAspectRatios(filtered);
                    int ratioCount = ratios.size();
                    int r = 0;
                    do {
                        if (r >= ratioCount) {
                            rational = new Rational(requestedSize.getWidth(), requestedSize.getHeight());
                            break;
                        }
                        Object item = ratios.get(r);
                        r++;
                        rational = (Rational) item;
                    } while (!sizes.AspectRatios.hasMatchingRatio(requestedSize, rational, sizeutil.SizeUtil.DEFAULT_MIN));
                }
            }
            if (targetSize == null) {
                targetSize = imageOptions.getTargetResolution();
            }
            ArrayList result = new ArrayList<>();
            new HashMap<>();
            // With no ratio, all filtered sizes are kept. With a target size the list is reordered
            // so that the smallest size meeting the target comes first, and sizes below it go to
            // the end.
            if (rational == null) {
                result.addAll(filtered);
                if (targetSize != null) {
                    applyLowerBound(result, targetSize, true);
                    return result;
                }
            } else {
                // With a ratio, each ratio group is bounded by the target size. Groups are then
                // ordered by distance from the chosen ratio, with the full sensor ratio passed to
                // the comparator, and concatenated. A size that sits in two groups appears only
                // once, at its first position.
                HashMap grouped = groupByAspectRatio(filtered);
                if (targetSize != null) {
                    for (Rational key : (Set<Rational>) grouped.keySet()) {
                        applyLowerBound((List) grouped.get(key), targetSize, true);
                    }
                }
                ArrayList orderedRatios = new ArrayList<>(grouped.keySet());
                Collections.sort(orderedRatios, new sizes.RatioDistanceComparator(rational, (Rational) resolver.fullRatio));
                int ratioCount = orderedRatios.size();
                while (index < ratioCount) {
                    Object item = orderedRatios.get(index);
                    index++;
                    for (Size candidate : (List<Size>) grouped.get((Rational) item)) {
                        if (!result.contains(candidate)) {
                            result.add(candidate);
                        }
                    }
                }
            }
            return result;
        }
        // Selector path. High-resolution sizes join the candidates only when the config allows
        // them and the selector's allowedMode is 1; the merged list is re-sorted by area.
        Size maxSize = ((UseCaseOptions) config).getMaxResolution();
        options.getTargetRotation();
        if (!config.isHighResolutionDisabled()) {
            int inputFormat = config.getInputFormat();
            if (selection.allowedMode == 1) {
                ArrayList withHighRes = new ArrayList<>();
                withHighRes.addAll(sorted);
                withHighRes.addAll(cameraInfo.getHighResolutions(inputFormat));
                Collections.sort(withHighRes, new sizes.AreaComparator(true));
                sorted = withHighRes;
            }
        }
        selector.ResolutionSelection fullSelection = options.getResolutionSelector();
        selector.RatioStrategy ratioStrategy = fullSelection.ratioStrategy;
        HashMap grouped = groupByAspectRatio(sorted);
        Rational fullRatio = (Rational) target;
        // A null full ratio counts as landscape, as does a square one, for example 1:1. The
        // preferred ratio code is resolved in that orientation, and the LinkedHashMap keeps groups
        // in the comparator's order for the final merge.
        boolean landscape = fullRatio == null || fullRatio.getNumerator() >= fullRatio.getDenominator();
        Rational preferred = getTargetRatio(ratioStrategy.preferredRatio, landscape);
        ArrayList ratios = new ArrayList<>(grouped.keySet());
        Collections.sort(ratios, new sizes.RatioDistanceComparator(preferred, fullRatio));
        LinkedHashMap ordered = new LinkedHashMap<>();
        int ratioCount = ratios.size();
        int i = 0;
        while (i < ratioCount) {
            Object item = ratios.get(i);
            i++;
            Rational ratio = (Rational) item;
            ordered.put(ratio, (List) grouped.get(ratio));
        }
        // Sizes whose area exceeds the configured maximum are dropped from each group in place;
        // the SMALLEST value read here is not used.
        if (maxSize != null) {
            Size smallest = sizeutil.SizeUtil.SMALLEST;
            int width = maxSize.getWidth();
            int maxArea = maxSize.getHeight() * width;
            for (Rational ratio : (Set<Rational>) ordered.keySet()) {
                List group = (List) ordered.get(ratio);
                ArrayList kept = new ArrayList<>();
                for (Size candidate : (List<Size>) group) {
                    if (sizeutil.SizeUtil.area(candidate) <= maxArea) {
                        kept.add(candidate);
                    }
                }
                group.clear();
                group.addAll(kept);
            }
        }
        selector.SizeStrategy strategy = fullSelection.sizeStrategy;
        if (strategy != null) {
            for (Rational ratio : (Set<Rational>) ordered.keySet()) {
                List group = (List) ordered.get(ratio);
                // Empty groups and the HIGHEST strategy are left unchanged. For the others, the
                // fallback rule decides how the bound size trims each group.
                if (group.isEmpty() || strategy.equals(selector.SizeStrategy.HIGHEST)) {
                    continue;
                }
                int rule = strategy.fallbackRule;
                Size bound = strategy.boundSize;
                // Rule 1 keeps sizes at or above the bound first, then the smaller ones; rule 2
                // drops the smaller ones. Rule 3 keeps sizes within the bound first, then the
                // larger ones; rule 4 drops the larger ones. Any unknown rule leaves the group as
                // it is.
                if (rule != 0) {
                    if (rule != 1) {
                        if (rule != 2) {
                            if (rule != 3) {
                                if (rule != 4) {
                                    continue;
                                }
                                applyUpperBound(group, bound, false);
                                continue;
                            }
                            applyUpperBound(group, bound, true);
                            continue;
                        }
                        applyLowerBound(group, bound, false);
                        continue;
                    }
                    applyLowerBound(group, bound, true);
                    continue;
                }
                // Rule 0 keeps the bound size only if the group contains exactly that size.
                // Otherwise the group is emptied: with bound 1600x900, a group [1920x1080,
                // 1280x720] contributes nothing.
                boolean contains = group.contains(bound);
                group.clear();
                if (contains) {
                    group.add(bound);
                }
            }
        }
        // Groups are concatenated in ratio order and duplicates dropped, so a size that matched
        // two ratios keeps only its earlier position.
        ArrayList merged = new ArrayList<>();
        Iterator iterator = ordered.values().iterator();
        while (iterator.hasNext()) {
            for (Size candidate : (List<Size>) iterator.next()) {
                if (!merged.contains(candidate)) {
                    merged.add(candidate);
                }
            }
        }
        return merged;
    }

    /**
     * Reports whether the platform can draw the emoji in sequence[start, end). The answer is
     * computed once and kept in metadata.flags, so repeat checks for the same emoji cost nothing.
     */
    public boolean hasGlyph(CharSequence sequence, int start, int end, emoji.GlyphMetadata metadata) {
        // The low two bits of flags are 0 when unchecked, 1 when absent and 2 when present; only
        // an unchecked entry is measured.
        if ((metadata.flags & 3) == 0) {
            emoji.GlyphChecker checker = (emoji.GlyphChecker) this.extra;
            flatdata.FlatItem item = metadata.getItem();
            // fieldOffset(8) finds one field of the flat metadata record. A missing field gives
            // offset 0 and so sdkAdded 0, which never blocks the check.
            int offset = item.fieldOffset(8);
            short sdkAdded = offset != 0 ? ((ByteBuffer) item.buffer).getShort(offset + item.position) : (short) 0;
            checker.getClass();
            int sdk = Build.VERSION.SDK_INT;
            boolean present;
            check: {
                // From API 23 on, the platform check always runs. On older devices, an emoji whose
                // sdkAdded is newer than the device is reported absent without measuring; for
                // example, sdkAdded 21 on a level 19 device.
                if (sdk >= 23 || sdkAdded <= sdk) {
                    ThreadLocal builders = emoji.GlyphChecker.builderCache;
                    if (builders.get() == null) {
                        builders.set(new StringBuilder());
                    }
                    // The thread-local builder is reused across calls on the same thread and
                    // cleared first, so no text is left over from a previous check.
                    StringBuilder builder = (StringBuilder) builders.get();
                    builder.setLength(0);
                    for (; start < end; start++) {
                        builder.append(sequence.charAt(start));
                    }
                    Paint paint = checker.paint;
                    String text = builder.toString();
                    ThreadLocal boundsCache = glyphs.GlyphCompat.boundsCache;
                    if (Build.VERSION.SDK_INT >= 23) {
                        present = glyphs.GlyphApi23.hasGlyph(paint, text);
                    } else {
                        // Below API 23 it measures widths instead. A single whitespace character
                        // counts as present and zero width as absent. A multi-code-point sequence
                        // wider than two m glyphs is absent: with m at 10 px, 25 px fails.
                        int length = text.length();
                        if (length != 1 || !Character.isWhitespace(text.charAt(0))) {
                            float tofuWidth = paint.measureText("\udb3f\udffd");
                            float mWidth = paint.measureText("m");
                            float textWidth = paint.measureText(text);
                            float sum = 0.0F;
                            if (textWidth == 0.0F) {
                                present = false;
                            } else {
                                if (text.codePointCount(0, text.length()) > 1) {
                                    if (textWidth > mWidth * 2.0F) {
                                        present = false;
                                        break check;
                                    }
                                    int next;
                                    for (int i = 0; i < length; i = next) {
                                        next = Character.charCount(text.codePointAt(i)) + i;
                                        sum += paint.measureText(text, i, next);
                                    }
                                    // a real ligature renders narrower than its parts
                                    if (textWidth >= sum) {
                                        present = false;
                                        break check;
                                    }
                                }
                                // If the width equals tofuWidth, the width alone cannot tell; the
                                // bounds of the text and of the fixed reference string are
                                // compared, and only different bounds count as present. The two
                                // Rects are cached per thread and cleared before reuse.
                                if (textWidth == tofuWidth) {
                                    ThreadLocal cache = glyphs.GlyphCompat.boundsCache;
                                    util.RectPair pair = (util.RectPair) cache.get();
                                    if (pair == null) {
                                        pair = new util.RectPair(new Rect(), new Rect());
                                        cache.set(pair);
                                    } else {
                                        ((Rect) pair.first).setEmpty();
                                        ((Rect) pair.second).setEmpty();
                                    }
                                    Rect tofuBounds = (Rect) pair.first;
                                    paint.getTextBounds("\udb3f\udffd", 0, 2, tofuBounds);
                                    Object textBounds = pair.second;
                                    paint.getTextBounds(text, 0, length, (Rect) textBounds);
                                    present = !tofuBounds.equals(textBounds);
                                } else {
                                    present = true;
                                }
                            }
                        } else {
                            present = true;
                        }
                    }
                } else {
                    present = false;
                }
            }
            // The answer is written back as 1 or 2 while bit 4 is kept, and the return value reads
            // that cache, so true means state 2.
            int exclusion = metadata.flags & 4;
            metadata.flags = present ? exclusion | 2 : exclusion | 1;
        }
        return (metadata.flags & 3) == 2;
    }

    /**
     * extra holds one line of lookahead, which stays there until nextLine takes it. Queued lines
     * in target come first, exactly as they were queued. After that the reader is read until a
     * non-blank line appears, which is stored trimmed; at end of input extra stays null and false
     * is returned.
     */
    public boolean hasNextLine() throws IOException {
        if ((String) extra == null) {
            ArrayDeque pending = (ArrayDeque) target;
            if (!pending.isEmpty()) {
                extra = (String) pending.poll();
                return true;
            }
            String trimmed;
            do {
                String line = ((BufferedReader) holder).readLine();
                extra = line;
                if (line == null) {
                    return false;
                }
                trimmed = line.trim();
                extra = trimmed;
            } while (trimmed.isEmpty());
        }
        return true;
    }

    /**
     * Takes the lookahead that hasNextLine filled and clears it, so each line is returned once. It
     * throws NoSuchElementException when nothing is left.
     */
    public String nextLine() throws IOException {
        if (!hasNextLine()) {
            throw new NoSuchElementException();
        }
        String line = (String) this.extra;
        this.extra = null;
        return line;
    }

    /**
     * Scans code points from start to end through the emoji trie and hands each complete match to
     * processor, at most maxMatches times. It stops early if the handler returns false. Without
     * processAll, only matches the platform cannot draw are handed over. The processor's result is
     * returned.
     */
    public Object process(CharSequence sequence, int start, int end, int maxMatches, boolean processAll,
            emoji.SpanProcessor processor) {
        // The match state starts at the metadata root. state.state 2 means a sequence is in
        // progress, with currentNode and currentDepth tracking how far it has come.
        emoji.MatchState state = new emoji.MatchState((emoji.MetadataNode) ((common.EmojiMetadata) target).rootNode);
        int codePoint = Character.codePointAt(sequence, start);
        int matches = 0;
        boolean keepGoing = true;
        int current = start;
        while (current < end && matches < maxMatches && keepGoing) {
            SparseArray children = state.currentNode.children;
            emoji.MetadataNode node;
            if (children == null) {
                node = null;
            } else {
                node = (emoji.MetadataNode) children.get(codePoint);
            }
            // 1: no match, 2: keep matching, 3: match complete
            int action;
            // Outside a match, a code point with a child node starts one at depth 1; one without a
            // child is a no-match.
            if (state.state != 2) {
                if (node == null) {
                    state.reset();
                    action = 1;
                } else {
                    state.state = 2;
                    state.currentNode = node;
                    state.currentDepth = 1;
                    action = 2;
                }
            } else if (node != null) {
                state.currentNode = node;
                state.currentDepth++;
                action = 2;
            } else if (codePoint == 65038) {
                state.reset();
                action = 1;
            } else if (codePoint != 65039) {
                emoji.MetadataNode currentNode = state.currentNode;
                if (currentNode.data != null) {
                    // A one-code-point match counts only when the state reports emoji
                    // presentation; longer matches always count.
                    if (state.currentDepth == 1) {
                        if (!state.isEmojiPresentation()) {
                            state.reset();
                            action = 1;
                        } else {
                            state.flushNode = state.currentNode;
                            state.reset();
                            action = 3;
                        }
                    } else {
                        state.flushNode = currentNode;
                        state.reset();
                        action = 3;
                    }
                } else {
                    state.reset();
                    action = 1;
                }
            } else {
                action = 2;
            }
            state.lastCodePoint = codePoint;
            if (action != 1) {
                if (action == 2) {
                    // While a match continues, only current moves forward; start keeps pointing at
                    // the first code point of the sequence.
                    current = Character.charCount(codePoint) + current;
                    if (current < end) {
                        codePoint = Character.codePointAt(sequence, current);
                    }
                    continue;
                }
                if (action != 3) {
                    continue;
                }
                // On a complete match, [start, current) excludes the code point that broke it.
                // current is not advanced, so after start = current that code point is examined
                // again from the reset state. matches grows only when the handler is actually
                // called.
                if (processAll || !hasGlyph(sequence, start, current, state.flushNode.data)) {
                    keepGoing = processor.handle(sequence, start, current, state.flushNode.data);
                    matches++;
                }
            } else {
                // On a no-match, scanning restarts one code point after start rather than at
                // current, so a failed partial sequence is rescanned from its second code point.
                current = Character.charCount(Character.codePointAt(sequence, start)) + start;
                if (current < end) {
                    codePoint = Character.codePointAt(sequence, current);
                }
            }
            start = current;
        }
        // A match still open at the end of the range is flushed under the same rules: data
        // present, depth above 1 or emoji presentation, room under maxMatches, and the glyph
        // condition.
        if (state.state == 2 && state.currentNode.data != null && (state.currentDepth > 1 || state.isEmojiPresentation())
                && matches < maxMatches && keepGoing
                && (processAll || !hasGlyph(sequence, start, current, state.currentNode.data))) {
            processor.handle(sequence, start, current, state.currentNode.data);
        }
        return processor.getResult();
    }

    /**
     * Releases the FrameProcessor that buildOutputConfigs gave its input surface, then passes a
     * ReleaseTask for this instance to a_2.w.
     */
    public void release() {
        ((processing.FrameProcessor) holder).release();
        android.support.v4.media.session.a_2.w(new common.ReleaseTask(this, 12));
    }

    /**
     * Removes the codec from the controller only if it was in the set, so unknown codecs never
     * reach the controller. Before createLoudnessController runs there is no controller, and
     * removal only updates the set.
     */
    public void unregisterCodec(MediaCodec codec) {
        if (((HashSet) holder).remove(codec)) {
            LoudnessCodecController controller = (LoudnessCodecController) this.extra;
            if (controller != null) {
                controller.removeMediaCodec(codec);
            }
        }
    }

    /**
     * Looks up the camera by the stored name and unsubscribes it, passing a DiagnosticsLog of kind
     * 15 as the result listener. A camera that no longer exists is skipped silently, and its entry
     * stays in the list.
     */
    public void renewSubscription(Context context, ftp.OnvifSubscription subscription) {
        try {
            app.camera2.Camera camera = ((app.camera2.CameraRegistry) AppComponents.getInstance(context).cameraRegistry)
                    .findByName(subscription.cameraName);
            if (camera != null) {
                unsubscribe(context, camera, new app.motion.diff.DiagnosticsLog(this, context, camera, 15, false));
                return;
            }
        } catch (Exception e) {
            ErrorLogger.get().logError("renewOnvSubs", e, true);
        }
    }

    /**
     * Throttles detection notifications per camera name using the map in extra. A message is sent
     * when the camera has no record, its last message is older than 180000 ms (three minutes), or
     * the new confidence beats the stored one. A 0.879 confidence gives a title ending in (87%),
     * because the cast truncates.
     */
    public void notifyDetection(MotionDetectService service, app.camera2.Camera camera, Date date, String title,
            detection.DetectionResult detection, String cloudStorage, String cloudPath) {
        HashMap sent = (HashMap) this.extra;
        try {
            NotificationRecord record = (NotificationRecord) sent.get(camera.name);
            long currentTimeMillis = System.currentTimeMillis();
            if (record == null || currentTimeMillis - record.time > 180000L || record.detection.confidence < detection.confidence) {
                sendFcmMessage(service, camera, date, title + " (" + (int) (detection.confidence * 100.0F) + "%)", cloudStorage, cloudPath);
                // The record is stored whether or not delivery worked, since sendFcmMessage
                // catches its own failures. A failed send still holds off repeats for three
                // minutes.
                sent.put(camera.name, new NotificationRecord(detection, currentTimeMillis));
                return;
            }
        } catch (Exception e) {
            ErrorLogger.get().logError("notif_sendperson", e, true);
        }
    }

    /**
     * The same throttle as notifyDetection, kept in the holder map. With a record 60 s old at
     * confidence 0.6, a 0.7 detection is sent and a 0.5 one is suppressed until more than three
     * minutes have passed.
     */
    public void notifyPerson(MotionDetectService service, app.camera2.Camera camera, Date date, String title,
            detection.DetectionResult detection, String cloudStorage, String cloudPath) {
        HashMap sent = (HashMap) holder;
        try {
            NotificationRecord record = (NotificationRecord) sent.get(camera.name);
            long currentTimeMillis = System.currentTimeMillis();
            if (record == null || currentTimeMillis - record.time > 180000L || record.detection.confidence < detection.confidence) {
                sendFcmMessage(service, camera, date, new StringBuilder(title).append(" (" + (int) (detection.confidence * 100.0F)).append("%)").toString(),
                        cloudStorage, cloudPath);
                sent.put(camera.name, new NotificationRecord(detection, currentTimeMillis));
                return;
            }
        } catch (Exception e) {
            ErrorLogger.get().logError("notif_sendperson", e, true);
        }
    }

    /**
     * Vehicle alerts use the target map and ignore confidence: within three minutes of the last
     * one, every alert for that camera is dropped, and the title gets no percentage.
     */
    public void notifyVehicle(MotionDetectService service, app.camera2.Camera camera, Date date, String title,
            detection.DetectionResult detection, String cloudStorage, String cloudPath) {
        HashMap sent = (HashMap) target;
        try {
            NotificationRecord record = (NotificationRecord) sent.get(camera.name);
            long currentTimeMillis = System.currentTimeMillis();
            if (record == null || currentTimeMillis - record.time > 180000L) {
                sendFcmMessage(service, camera, date, new StringBuilder(title).toString(), cloudStorage, cloudPath);
                sent.put(camera.name, new NotificationRecord(detection, System.currentTimeMillis()));
                return;
            }
        } catch (Exception e) {
            ErrorLogger.get().logError("notif_sendveh", e, true);
        }
    }

    /**
     * Replaces the controller for a new audio session. The old one is closed first, so two
     * controllers never hold the same codecs. Every tracked codec is then offered to the new
     * controller; any codec it refuses, where addMediaCodec returns false, is dropped from the set
     * and will not be offered again.
     */
    public void createLoudnessController(int sessionId) {
        LoudnessCodecController previous = (LoudnessCodecController) this.extra;
        if (previous != null) {
            previous.close();
            this.extra = null;
        }
        LoudnessCodecController controller = LoudnessCodecController.create(sessionId, MoreExecutors.directExecutor(),
                new loudness.LoudnessListener(this));
        this.extra = controller;
        Iterator iterator = ((HashSet) holder).iterator();
        while (iterator.hasNext()) {
            if (!controller.addMediaCodec((MediaCodec) iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * Starts an FTP server on port 2221 that stores uploads through a RecordingController (kind
     * 22) file system. It wraps the standard command factory, adds an upload-notifier ftplet whose
     * DiagnosticsLog (kind 14) reports to listener, and uses a user manager built on this instance
     * and file. A server that is still running makes the call return at once, so repeated calls
     * keep the first server.
     */
    public void startFtpServer(Context context, File file, RecordingController listener) throws FtpException {
        FtpServer current = (FtpServer) target;
        if (current != null && !current.isStopped()) {
            return;
        }
        FtpServerFactory factory = new FtpServerFactory();
        CommandFactory commandFactory = new CommandFactoryFactory().createCommandFactory();
        factory.setConnectionConfig(new DefaultConnectionConfig(true, 1000, 10, 10, 3, 2));
        factory.setFileSystem(new RecordingController(this, 22));
        factory.setCommandFactory(new core.CameraController(commandFactory, context, 19));
        ListenerFactory listenerFactory = new ListenerFactory();
        factory.getFtplets().put(app.isapi.FtpUploadNotifier.class.getName(), new app.isapi.FtpUploadNotifier(new app.motion.diff.DiagnosticsLog(this, context, listener, 14, false)));
        listenerFactory.setPort(2221);
        factory.setUserManager(new androidx.leanback.widget.G_2(11, this, file));
        factory.addListener("default", listenerFactory.createListener());
        FtpServer server = factory.createServer();
        // The server is handed on once its start has ended, so a call meanwhile sees no server yet
        // and returns early instead of starting a second one on the same port.
        try {
            server.start();
        } finally {
            target = server;
        }
    }

    /**
     * Writes the whole subscription list as JSON under SUBSCRIPTION_LIST_2, the key getInstance
     * reads. apply() writes to disk in the background, so a crash right after may lose the change.
     * The lock keeps the list from changing while it is serialized.
     */
    public synchronized void saveSubscriptions(Context context) throws JSONException {
        String json = subscriptionsToJson().toString();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("SUBSCRIPTION_LIST_2", json);
        editor.apply();
    }

    /**
     * Restores the toolbar drawable on the UI thread through a UiRunnable of kind 4. When
     * recordings exist, it then opens playback for the camera that MonitorPanel.source names; an
     * empty list only restores the icon. Any failure is logged rather than thrown.
     */
    @Override
    public void onRecordings(List list) {
        Activity activity = (Activity) holder;
        try {
            View view = activity.findViewById(2131296974);
            Resources resources = activity.getResources();
            Resources.Theme theme = activity.getTheme();
            ThreadLocal typedValue = res.ResourceCache.typedValue;
            Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(resources, 2131165426, theme);
            activity.runOnUiThread(new app.camera3.UiRunnable(activity, 4, drawable, false));
            if (!list.isEmpty()) {
                ((app.camera4.CameraTaskHandler) extra).getClass();
                // The TV player is used only on devices that report leanback support and no
                // touchscreen; every other device gets the touch player.
                Class activityClass = activity.getPackageManager().hasSystemFeature("android.software.leanback")
                        && !activity.getPackageManager().hasSystemFeature("android.hardware.touchscreen")
                        ? PlaybackVideoActivityTv.class : PlaybackVideoActivity.class;
                Intent intent = new Intent(activity, activityClass);
                intent.putExtra("SELECTED_CAMERA_NAME", ((app.motion.diff.MonitorPanel) target).source);
                activity.startActivity(intent);
                return;
            }
        } catch (Exception e) {
            ErrorLogger.get().logError("aievent2v", e, true);
        }
    }

    /**
     * Starts the event worker only for cameras that use pull points and only when none is running,
     * because extra holds one worker per registry. The worker is stored before its thread starts,
     * so a second call sees it and does nothing. Start failures go to the handler's secondary
     * listener as an error message.
     */
    public void startPullPoint(app.camera2.Camera camera, androidx.leanback.widget.G_2 handler) {
        if (camera.usesPullPoint() && (ftp.PullPointWorker) extra == null) {
            ftp.PullPointWorker worker = new ftp.PullPointWorker(handler);
            extra = worker;
            String address = camera.getOnvifAddress();
            String user = camera.user;
            String password = camera.password;
            try {
                if (worker.thread == null) {
                    (worker.thread = new Thread(new androidx.appcompat.view.menu.g_2(worker, address, user, password, 2))).start();
                    return;
                }
            } catch (Exception e) {
                ((app.isapi.SubscriptionManager) worker.handler.secondary).onError(e.getMessage());
            }
        }
    }

    /**
     * Does nothing for a camera already in the list. Otherwise it starts the pull-point worker
     * when needed and sends a subscribe request ending 86400000 ms (24 hours) from now.
     * updateSubscriptions stores the entry once the camera answers. Errors are logged, not thrown.
     */
    public synchronized void subscribe(Context context, app.camera2.Camera camera, app.isapi.SubscriptionManager listener,
            app.camera3.EventListener eventListener) {
        try {
            if (isSubscribed(camera)) {
                return;
            }
            if (camera.usesPullPoint() && (ftp.PullPointWorker) extra == null) {
                startPullPoint(camera, new androidx.leanback.widget.G_2(eventListener, 14, listener, false));
            }
            sendSubscribe(context, camera, new Date(System.currentTimeMillis() + 86400000L), listener);
        } catch (Exception e) {
            ErrorLogger.get().log("subscmd", e);
        }
    }

    /**
     * Sends an ONVIF subscribe for the camera, with its credentials and clock offset. The local
     * address:8061 goes into the request, and the BrandCatalog response handler (kind 7) gets the
     * registry, listener, camera and termination time.
     */
    public void sendSubscribe(Context context, app.camera2.Camera camera, Date terminationTime, app.isapi.SubscriptionManager listener) {
        RecordingController callback = new RecordingController(listener, 25);
        core.OnvifSession session = (core.OnvifSession) holder;
        // The session's client keeps one callback in both extra and cache. It is replaced on every
        // request, so two requests in flight on one session share the most recent callback.
        session.client.extra = session.client.cache = callback;
        String address = camera.getOnvifAddress();
        String user = camera.user;
        String password = camera.password;
        onvif.OnvifClient client = new onvif.OnvifClient(address, user, password);
        (client.options = new onvif.RequestOptions()).timeShift = camera.timeShift;
        try {
            // If no IPv4 address is found, a null local address is passed on unchanged; any
            // exception is only printed, and the listener hears nothing.
            String localAddress = getLocalIpAddress();
            app.onvif.BrandCatalog responseHandler = new app.onvif.BrandCatalog(this, listener, camera, terminationTime, context, 7);
            onvif.OnvifRequest request = new onvif.OnvifRequest(2);
            request.secondary = localAddress;
            request.holder = responseHandler;
            request.primary = terminationTime;
            session.client.sendSoapRequest(client, request);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Serializes each subscription as cameraName, subscriptionRef, ip and terminationDate. The
     * date is stored in epoch milliseconds, which loadSubscriptions reads back with optLong.
     */
    public JSONArray subscriptionsToJson() throws JSONException {
        JSONArray array = new JSONArray();
        for (ftp.OnvifSubscription subscription : (CopyOnWriteArrayList<ftp.OnvifSubscription>) target) {
            subscription.getClass();
            JSONObject object = new JSONObject();
            object.put("cameraName", subscription.cameraName);
            object.put("subscriptionRef", subscription.subscriptionRef);
            object.put("ip", subscription.ip);
            object.put("terminationDate", subscription.terminationDate.getTime());
            array.put(object);
        }
        return array;
    }

    /**
     * Shows the message as a toast and restores the same drawable as onRecordings, so the UI
     * resets after a failed load. Failures here are logged only.
     */
    @Override
    public void onError(String message) {
        Activity activity = (Activity) holder;
        try {
            briravia.MessageUtils.showToast(activity, message);
            View view = activity.findViewById(2131296974);
            Resources resources = activity.getResources();
            Resources.Theme theme = activity.getTheme();
            ThreadLocal typedValue = res.ResourceCache.typedValue;
            Drawable drawable = androidx.core.content.res.ResourcesCompat.getDrawable(resources, 2131165426, theme);
            activity.runOnUiThread(new app.camera3.UiRunnable(activity, 4, drawable, false));
            return;
        } catch (Exception e) {
            ErrorLogger.get().log("emple", e);
            return;
        }
    }

    /**
     * Creates one output edge per output config from the input edge and stores them in a fresh
     * OutputMap in extra. Each output's matrix is the input transform followed by a mapping from
     * the crop rect to the output rect that also applies the output's rotation and mirroring. The
     * processor then gets the input surface, each output is linked to its consumer, and the map is
     * returned.
     */
    public processing.OutputMap buildOutputConfigs(processing.ProcessorInput input) {
        android.support.v4.media.session.a_2.i();
        this.extra = new processing.OutputMap();
        Iterator iterator = input.outputConfigs.iterator();
        processing.ProcessorEdge inputEdge;
        while (true) {
            boolean hasNext = iterator.hasNext();
            inputEdge = input.surfaceEdge;
            if (!hasNext) {
                break;
            }
            outputs.OutputConfig config = (outputs.OutputConfig) iterator.next();
            AbstractMap outputMap = (processing.OutputMap) this.extra;
            Rect cropRect = config.cropRect;
            Matrix transform = inputEdge.transform;
            Matrix matrix = new Matrix(transform);
            RectF cropRectF = new RectF(cropRect);
            RectF normalized = sizes.TransformMath.NORMALIZED;
            float zero = 0;
            Size size = config.size;
            float width = size.getWidth();
            float height = size.getHeight();
            RectF outputRect = new RectF(zero, zero, width, height);
            int rotation = config.rotationDegrees;
            boolean mirroring = config.mirroring;
            Matrix rectToRect = sizes.TransformMath.getRectToRect(rotation, mirroring, cropRectF, outputRect);
            matrix.postConcat(rectToRect);
            android.support.v4.media.session.a_2.e(sizes.TransformMath.isRatioMatching(
                    sizes.TransformMath.rotateSize(sizes.TransformMath.rectSize(cropRect), rotation), false, size));
            Rect rect;
            // When respectInputCrop is set, the output crop must contain the input crop, and the
            // input crop is mapped through the same rect-to-rect matrix. If that mapping scales a
            // 1920x1080 crop to a 1280x720 output, an input crop of (240,0,1680,1080) becomes
            // (160,0,1120,720). Otherwise the whole output frame is the crop.
            if (config.respectInputCrop) {
                Rect outputCrop = config.cropRect;
                Rect inputCrop = inputEdge.cropRect;
                android.support.v4.media.session.a_2.f(outputCrop.contains(inputCrop),
                        "Output crop rect " + outputCrop + " must contain input crop rect " + inputCrop);
                rect = new Rect();
                RectF mapped = new RectF(inputCrop);
                rectToRect.mapRect(mapped);
                mapped.round(rect);
            } else {
                int outputWidth = size.getWidth();
                int outputHeight = size.getHeight();
                rect = new Rect(0, 0, outputWidth, outputHeight);
            }
            SurfaceConfigBuilder builder = inputEdge.streamSpec.toBuilder();
            builder.resolution = size;
            SurfaceConfig spec = builder.build();
            // The rotation left for the consumer is the input's rotation minus what this output
            // already applied: 90 and 90 give 0. Mirroring is the XOR of the two flags, so
            // mirroring at both ends cancels out.
            int relativeRotation = inputEdge.rotationDegrees - rotation;
            boolean mirror = inputEdge.mirroring != mirroring;
            int targets = config.targets;
            int format = config.format;
            outputMap.put(config, new processing.ProcessorEdge(targets, format, spec, matrix, false, rect, relativeRotation, -1, mirror));
        }
        // The input surface is created only after every output edge exists, using the CameraHandle
        // kept in target.
        SurfaceOutput surfaceOutput = inputEdge.createSurfaceOutput((CameraHandle) target, true);
        ((processing.FrameProcessor) holder).setInput(surfaceOutput);
        // Each output is linked and then watched for invalidation through an ExecutorTask (kind 3)
        // that keeps the input edge and the entry, so the link can be redone for that entry.
        for (Map.Entry entry : (Set<Map.Entry>) ((processing.OutputMap) this.extra).entrySet()) {
            linkOutput(inputEdge, entry);
            ((processing.ProcessorEdge) entry.getValue()).addInvalidationListener(new ExecutorTask(this, 3, inputEdge, entry));
        }
        processing.OutputMap outputMap = (processing.OutputMap) this.extra;
        common.OutputsCloser closer = new common.OutputsCloser(outputMap, 1);
        // Closing the input edge runs an OutputsCloser over the same map, so all output edges are
        // closed together with their source.
        inputEdge.closeListeners.add(closer);
        return (processing.OutputMap) this.extra;
    }

    /**
     * Called once before any payload. It keeps the time tracker, takes a new track id from the
     * generator and opens a track of type 5 with that id. It then announces the initial format
     * built in the constructor, so consume can start writing samples straight away.
     */
    @Override
    public void init(mediautil.TimeOffsetTracker tracker, extractor.TrackFactory factory, ts.TrackIdGenerator idGenerator) {
        target = tracker;
        idGenerator.generateId();
        idGenerator.checkReady();
        extractor.TrackSink sink = factory.track(idGenerator.trackId, 5);
        extra = sink;
        sink.format((media.TrackFormat) holder);
    }

    public synchronized void unsubscribe(Context context, app.camera2.Camera camera, app.isapi.SubscriptionManager listener) {
        try {
            if (camera.usesPullPoint()) {
                ftp.PullPointWorker worker = (ftp.PullPointWorker) this.extra;
                if (worker != null) {
                    worker.stop();
                    this.extra = null;
                }
            }
            ftp.OnvifSubscription subscription = findSubscription(camera.name);
            if (subscription != null) {
                onvif.OnvifClient client = new onvif.OnvifClient(camera.getOnvifAddress(), camera.user, camera.password);
                onvif.RequestOptions requestOptions = new onvif.RequestOptions();
                requestOptions.timeShift = camera.timeShift;
                client.options = requestOptions;
                core.OnvifSession session = (core.OnvifSession) holder;
                session.client.extra = session.client.cache = new core.CameraController(listener, 22);
                callbacks.UnsubscribeRequest request = new callbacks.UnsubscribeRequest(subscription.subscriptionRef);
                session.client.sendSoapRequest(client, request);
                ((CopyOnWriteArrayList) target).remove(subscription);
                saveSubscriptions(context);
            }
        } catch (Exception e) {
            ErrorLogger.get().log("subscr", e);
        }
    }

    /**
     * Writes each payload as one sample. The time is the tracker's last sample time plus its
     * offset, or its first sample time before any sample: for example, last 1000000 and offset 500
     * give 1000500. If either the time or the offset equals -9223372036854775807, the payload is
     * dropped.
     */
    @Override
    public void consume(mediautil.ParsableBytes data) {
        int sdk = mediautil.MediaUtil.SDK;
        mediautil.TimeOffsetTracker tracker = (mediautil.TimeOffsetTracker) target;
        long sampleTime;
        synchronized (tracker) {
            long last = tracker.lastSampleTime;
            sampleTime = last != -9223372036854775807L ? last + tracker.offset : tracker.getFirstSampleTime();
        }
        long offset = ((mediautil.TimeOffsetTracker) target).getOffsetUs();
        if (sampleTime != -9223372036854775807L && offset != -9223372036854775807L) {
            media.TrackFormat format = (media.TrackFormat) holder;
            // A changed offset makes a new format that is sent to the sink before the sample, so
            // each sample is written under the offset that applies to it.
            if (offset != format.subsampleOffsetUs) {
                media.TrackFormatBuilder builder = format.buildUpon();
                builder.subsampleOffsetUs = offset;
                media.TrackFormat updated = new media.TrackFormat(builder);
                holder = updated;
                ((extractor.TrackSink) extra).format(updated);
            }
            int size = data.bytesLeft();
            ((extractor.TrackSink) extra).sampleData(size, data);
            ((extractor.TrackSink) extra).sampleMetadata(sampleTime, 1, size, 0, null);
        }
    }

    /**
     * Stops any pull-point worker, sends unsubscribe to every stored camera that still exists,
     * then clears and saves the list. A failure for one camera is logged and the loop goes on.
     * Entries for removed cameras are dropped without any request.
     */
    public synchronized void unsubscribeAll(MotionDetectService service, app.camera2.CameraRegistry cameraList) {
        try {
            ftp.PullPointWorker worker = (ftp.PullPointWorker) this.extra;
            if (worker != null) {
                worker.stop();
                this.extra = null;
            }
            for (ftp.OnvifSubscription subscription : (CopyOnWriteArrayList<ftp.OnvifSubscription>) target) {
                app.camera2.Camera camera = cameraList.findByName(subscription.cameraName);
                if (camera != null) {
                    try {
                        onvif.OnvifClient client = new onvif.OnvifClient(camera.getOnvifAddress(), camera.user, camera.password);
                        onvif.RequestOptions requestOptions = new onvif.RequestOptions();
                        requestOptions.timeShift = camera.timeShift;
                        client.options = requestOptions;
                        core.OnvifSession session = (core.OnvifSession) holder;
                        session.client.extra = session.client.cache = new analytics.Analytics(28, (byte) 0);
                        callbacks.UnsubscribeRequest request = new callbacks.UnsubscribeRequest(subscription.subscriptionRef);
                        session.client.sendSoapRequest(client, request);
                    } catch (Exception e) {
                        ErrorLogger.get().logError("unsubscribe " + camera.getOnvifAddress(), e, true);
                    }
                }
            }
            ((CopyOnWriteArrayList) target).clear();
            saveSubscriptions(service);
        } catch (Exception e) {
            ErrorLogger.get().logError("unsubscribe all", e, true);
        }
    }

    /**
     * Links a scheduled task with a futures completer. If completer.c holds a future, a CancelTask
     * (kind 0) runs on the main-thread executor once that future completes. The
     * HandlerScheduledTask in extra keeps the completer, and the returned string only labels the
     * future using target's Callable.
     */
    @Override
    public String d(androidx.concurrent.futures.k_2 completer) {
        scheduling.CancelTask cancelTask = new scheduling.CancelTask(this, 0);
        scheduling.MainThreadExecutor executor = executors.ExecutorProvider.mainThread();
        ListenableFuture future = completer.c;
        if (future != null) {
            future.addListener(cancelTask, executor);
        }
        ((scheduling.HandlerScheduledTask) extra).completerRef.set(completer);
        return "HandlerScheduledFuture-" + ((Callable) target).toString();
    }

    /**
     * Handles a camera's reply to a subscribe request; an empty or null response is ignored. The
     * loop first renews subscriptions close to expiry. It then extracts the subscription reference
     * and stores a new 24-hour entry for the camera at that address, unless one is already kept.
     */
    public synchronized void updateSubscriptions(Context context, String ip, String response) {
        try {
            if (response == null || response.isEmpty()) {
                return;
            }
            for (ftp.OnvifSubscription subscription : (CopyOnWriteArrayList<ftp.OnvifSubscription>) getSubscriptions()) {
                // renew subscriptions that expire within two hours
                if (subscription.terminationDate.getTime() < System.currentTimeMillis() + 7200000L) {
                    renewSubscription(context, subscription);
                }
                // An entry whose ip ends with the sender's ip means the camera is already stored,
                // so the method stops here. Entries after it in the list are not checked for
                // renewal in this call.
                if (subscription.ip.endsWith(ip)) {
                    return;
                }
            }
            // The reference is the text after the first Address> that follows
            // SubscriptionReference, up to the next <. For example,
            // <wsa:Address>ref-1</wsa:Address> gives ref-1. If any marker is missing, nothing is
            // stored.
            int referenceIndex = response.indexOf("SubscriptionReference");
            if (referenceIndex < 0) {
                return;
            }
            int addressStart = response.indexOf("Address>", referenceIndex);
            if (addressStart < 0) {
                return;
            }
            addressStart += 8;
            int addressEnd = response.indexOf("<", addressStart);
            if (addressEnd < 0) {
                return;
            }
            String reference = response.substring(addressStart, addressEnd);
            app.camera2.Camera camera = ((app.camera2.CameraRegistry) AppComponents.getInstance(context).cameraRegistry).findByAddress(ip);
            if (camera != null) {
                String name = camera.name;
                long expiry = System.currentTimeMillis() + 86400000L;
                Date date = new Date(expiry);
                ftp.OnvifSubscription subscription = new ftp.OnvifSubscription();
                subscription.cameraName = name;
                subscription.subscriptionRef = reference;
                subscription.ip = ip;
                subscription.terminationDate = date;
                ((CopyOnWriteArrayList) target).add(subscription);
                saveSubscriptions(context);
            }
        } catch (Exception e) {
            ErrorLogger.get().logError("updateOnvSubs", e, true);
        }
    }

    /**
     * Copies the stream to the upload in 16384-byte chunks until read returns -1. Read errors and
     * write errors are wrapped in separate failure types, so callers can tell a failing source
     * from a failing connection. The upload stream is always closed at the end, even after a
     * failure.
     */
    public void writeBody(ByteArrayInputStream stream) throws IOException {
        streams.UploadOutputStream output = (streams.UploadOutputStream) holder;
        try {
            byte[] buffer = new byte[16384];
            int bufferSize = streams.StreamUtil.BUFFER_SIZE;
            while (true) {
                int read;
                try {
                    read = stream.read(buffer);
                } catch (IOException e) {
                    throw new streams.ReadFailure(e);
                }
                if (read == -1) {
                    return;
                }
                try {
                    output.write(buffer, 0, read);
                } catch (IOException e) {
                    throw new streams.WriteFailure(e);
                }
            }
        } finally {
            output.close();
        }
    }

    /**
     * Matching is by camera name only, so a renamed camera counts as not subscribed.
     */
    public boolean isSubscribed(app.camera2.Camera camera) {
        for (ftp.OnvifSubscription subscription : (CopyOnWriteArrayList<ftp.OnvifSubscription>) target) {
            if (subscription.cameraName.equals(camera.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes the request body, if one was opened, and ignores close errors. Clearing target
     * afterwards makes a later finish throw IllegalStateException instead of reading a response.
     */
    public void closeOutput() {
        URLConnection connection = (HttpURLConnection) target;
        if (connection == null) {
            return;
        }
        if (connection.getDoOutput()) {
            try {
                Closeable outputStream = ((HttpURLConnection) target).getOutputStream();
                int bufferSize = streams.StreamUtil.BUFFER_SIZE;
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {}
        }
        target = null;
    }

    /**
     * Kind 5 can provide a quality only if the wrapped source can and a profile set, with or
     * without a backup, results. Every other kind requires the provider in target to report the
     * quality and getEncoderProfiles to return a non-null set.
     */
    @Override
    public boolean canProvide(int quality) {
        switch (kind) {
            case 5:
                return ((PanTiltRange) target).canProvide(quality) && getHdrProfiles(quality) != null;
            default:
                return ((CameraProvider) target).canProvide(quality) && getEncoderProfiles(quality) != null;
        }
    }

    /**
     * Needs at least 9 bytes: a 4-byte size, a 4-byte identifier and a 1-byte type. Only a payload
     * with size 434, the one expected identifier and type 3 is queued for its time. The first 9
     * bytes are consumed either way.
     */
    public void handleMetadata(long timeUs, mediautil.ParsableBytes data) {
        if (data.bytesLeft() >= 9) {
            int payloadSize = data.readInt();
            int identifier = data.readInt();
            int type = data.readUnsignedByte();
            if (payloadSize == 434 && identifier == 1195456820 && type == 3) {
                ((mediautil.SeiQueue) extra).add(timeUs, data);
            }
        }
    }

    /**
     * Connects one output edge to its consumer. The transform info carries the input resolution
     * and the output crop, rotation and mirroring; the camera handle is passed only when the input
     * edge has a camera transform, otherwise null. Once the surface future resolves, a
     * SurfaceOutputFactory builds the output, and a ConsumerRelease (kind 14) is attached to the
     * resulting future.
     */
    public void linkOutput(processing.ProcessorEdge input, Map.Entry entry) {
        processing.ProcessorEdge output = (processing.ProcessorEdge) entry.getValue();
        Size inputSize = input.streamSpec.resolution;
        Rect cropRect = ((outputs.OutputConfig) entry.getKey()).cropRect;
        CameraHandle camera = input.hasCameraTransform ? (CameraHandle) target : null;
        int rotation = ((outputs.OutputConfig) entry.getKey()).rotationDegrees;
        boolean mirroring = ((outputs.OutputConfig) entry.getKey()).mirroring;
        core.TransformInfo info = new core.TransformInfo(inputSize, cropRect, camera, rotation, mirroring);
        int format = ((outputs.OutputConfig) entry.getKey()).format;
        output.getClass();
        android.support.v4.media.session.a_2.i();
        output.checkNotClosed();
        // The check message says an output edge may be linked once; consumerLinked is set right
        // after it, so the check refuses a second link of the same edge.
        android.support.v4.media.session.a_2.k(!output.consumerLinked, "Consumer can only be linked once.");
        output.consumerLinked = true;
        processing.DeferredSurface surface = output.settableSurface;
        futures.ChainFuture future = futures.FutureChains.chain(surface.getSurface(),
                new processing.SurfaceOutputFactory(output, surface, format, info, null), executors.ExecutorProvider.direct());
        common.ConsumerRelease release = new common.ConsumerRelease(this, 14, output, false);
        scheduling.DirectTaskExecutor executor = executors.ExecutorProvider.direct();
        future.addListener(new app.ui.tasks.MultiTaskRunnable(0, future, release), executor);
    }

    /**
     * Opens one caption track of type 3 per format, in list order, and fills the sink array from
     * the constructor, which has the same length. Each track's format gets a new id from the
     * generator, the transport-stream container type, and the sample type and flags of the listed
     * format.
     */
    public void createTracks(extractor.TrackFactory factory, ts.TrackIdGenerator idGenerator) {
        int index = 0;
        while (true) {
            extractor.TrackSink[] sinks = (extractor.TrackSink[]) target;
            if (index >= sinks.length) {
                return;
            }
            idGenerator.generateId();
            idGenerator.checkReady();
            extractor.TrackSink sink = factory.track(idGenerator.trackId, 3);
            media.TrackFormat format = (media.TrackFormat) ((List) holder).get(index);
            String mimeType = format.sampleMimeType;
            if (!"application/cea-608".equals(mimeType)) {
                "application/cea-708".equals(mimeType);
            }
            media.TrackFormatBuilder builder = new media.TrackFormatBuilder();
            idGenerator.checkReady();
            builder.id = idGenerator.formatId;
            builder.containerMimeType = media.MimeUtil.normalize("video/mp2t");
            builder.sampleMimeType = media.MimeUtil.normalize(mimeType);
            builder.roleFlags = format.roleFlags;
            builder.selectionFlags = format.selectionFlags;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            FormatOutputs.applyFormat(builder, sink);
            sinks[index] = sink;
            index++;
        }
    }

    /**
     * Kind 5 returns profiles that may include the backup HDR profile; every other kind returns
     * the cached, quirk-adjusted profiles.
     */
    @Override
    public EncoderProfiles getProfiles(int quality) {
        switch (kind) {
            case 5:
                return getHdrProfiles(quality);
            default:
                return getEncoderProfiles(quality);
        }
    }

    /**
     * Passes offers to the view in target. A responseCode of 0 is the only one treated as success;
     * any other code is logged with its debug message and sends BillingCodec's error text with an
     * empty list. If handling fails, a generic error string and an empty list are sent instead,
     * and a failure in that too is ignored.
     */
    @Override
    public void onOffersReceived(callbacks.BillingResponse response, results.OfferResult result) {
        BillingCodec codec = (BillingCodec) this.extra;
        app.camera3.OfferListener view = (app.camera3.OfferListener) target;
        Context context = (Context) holder;
        try {
            if (response.responseCode != 0) {
                ErrorLogger.get().logMessage("offersrec " + response.debugMessage, false);
                List list = Collections.EMPTY_LIST;
                int code = response.responseCode;
                codec.getClass();
                view.onOneTimeOffers(BillingCodec.getErrorMessage(context, code), list);
                return;
            }
            view.onOneTimeOffers("", (List) (AbstractCollection) result.offers);
            return;
        } catch (Exception e) {
            ErrorLogger.get().logError("offersrecv", e, true);
            try {
                List list = Collections.EMPTY_LIST;
                codec.getClass();
                view.onOneTimeOffers(context.getString(2131886208), list);
            } catch (Exception e1) {}
            return;
        }
    }

    /**
     * Both outcomes clear the session's pendingFuture. A failure also cancels every pending
     * request through the camera info source in target and empties the list, so no request is
     * cancelled twice.
     */
    @Override
    public void onFailure(Throwable e) {
        ((capture.CaptureSession) extra).pendingFuture = null;
        ArrayList requests = (ArrayList) holder;
        if (!requests.isEmpty()) {
            int size = requests.size();
            int i = 0;
            while (i < size) {
                Object item = requests.get(i);
                i++;
                PendingRequest request = (PendingRequest) item;
                ((CameraInfoSource) target).cancelRequest(request);
            }
            requests.clear();
        }
    }

    @Override
    public void onSuccess(Object result) {
        ((capture.CaptureSession) extra).pendingFuture = null;
    }

    /**
     * Posts the key request body to the request's own license URL, or to the default one in extra
     * if that is empty. The extra headers in holder are copied while holding the map's own lock,
     * so writers that lock the same map cannot change it mid-copy. The response bytes are returned
     * to the caller.
     */
    public byte[] requestKey(drm.KeyRequest request) throws drm.DrmRequestException {
        String url = request.licenseServerUrl;
        if (TextUtils.isEmpty(url)) {
            url = (String) extra;
        }
        if (!TextUtils.isEmpty(url)) {
            HashMap headers = new HashMap<>();
            UUID playReady = media.MediaConstants.PLAYREADY_UUID;
            headers.put("Content-Type",
                    playReady.equals(null) ? "text/xml"
                    : media.MediaConstants.CLEARKEY_UUID.equals(null) ? "application/json" : "application/octet-stream");
            if (playReady.equals(null)) {
                headers.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
            }
            synchronized ((HashMap) holder) {
                headers.putAll((HashMap) holder);
            }
            return mediacore.HttpExecutor.post(((X_2) target).n(), url, request.data, headers);
        }
        // With no URL at all, a DrmRequestException is thrown with an empty request description
        // and an IllegalStateException as its cause; no network call is made.
        Map map = Collections.EMPTY_MAP;
        Uri uri = Uri.EMPTY;
        datasource.RequestSpec spec = new datasource.RequestSpec(uri, 1, null, map, 0L, -1L, null, 0);
        ImmutableMap responseHeaders = ImmutableMap.of();
        IllegalStateException e = new IllegalStateException("No license URL");
        throw new drm.DrmRequestException(spec, uri, responseHeaders, 0L, e);
    }

    /**
     * The provisioning data is sent only inside the URL, as the signedRequest parameter after
     * fromUtf8, and the POST carries no body or extra headers.
     */
    public byte[] requestProvision(drm.ProvisionRequest request) throws drm.DrmRequestException {
        String url = request.defaultUrl + "&signedRequest=" + mediautil.MediaUtil.fromUtf8(request.data);
        return mediacore.HttpExecutor.post(((X_2) target).n(), url, null, Collections.EMPTY_MAP);
    }

    /**
     * Returns the first entry for the camera name, or null; the name is compared exactly, case
     * included.
     */
    public synchronized ftp.OnvifSubscription findSubscription(String cameraName) {
        for (ftp.OnvifSubscription subscription : (CopyOnWriteArrayList<ftp.OnvifSubscription>) target) {
            if (subscription.cameraName.equals(cameraName)) {
                return subscription;
            }
        }
        return null;
    }

    /**
     * Ends the upload by reading the status. HttpURLConnection gives -1 when no status can be
     * read; such replies and codes of 400 and above are read from the error stream, which may be
     * null, and the rest from the normal input stream. target is cleared even on failure, so
     * finish can run only once.
     */
    public net.HttpPayload finish() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) target;
        if (connection == null) {
            throw new IllegalStateException("Can't finish().  Uploader already closed.");
        }
        try {
            ((http.UploadRequestor) extra).getClass();
            int responseCode = connection.getResponseCode();
            InputStream stream = responseCode < 400 && responseCode != -1 ? connection.getInputStream() : connection.getErrorStream();
            return new net.HttpPayload(responseCode, stream, connection.getHeaderFields());
        } finally {
            target = null;
        }
    }

    /**
     * Replaces the whole list with the entries in array. Missing fields read as empty strings, and
     * a missing terminationDate becomes time 0, which lies in the past. updateSubscriptions then
     * renews such an entry on its next run.
     */
    public void loadSubscriptions(JSONArray array) throws JSONException {
        target = new CopyOnWriteArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            CopyOnWriteArrayList subscriptions = (CopyOnWriteArrayList) target;
            JSONObject jsonObject = array.getJSONObject(i);
            ftp.OnvifSubscription subscription = new ftp.OnvifSubscription();
            subscription.cameraName = jsonObject.optString("cameraName");
            subscription.subscriptionRef = jsonObject.optString("subscriptionRef");
            subscription.ip = jsonObject.optString("ip");
            subscription.terminationDate = new Date(jsonObject.optLong("terminationDate", 0L));
            subscriptions.add(subscription);
        }
    }

    /**
     * Returns the live list rather than a copy. Being copy-on-write, it can be iterated while
     * other calls add or remove entries.
     */
    public synchronized List getSubscriptions() {
        return (CopyOnWriteArrayList) target;
    }

    // The preset list that ConnectionPoolHolder.fetchPresets loaded (cached or from the camera).
    @Override
    public void onDevicesLoaded(List list) {
        onPresets(list);
    }

    // The presets of kind 8 (cache), 9 (go to the previous one) and 22 (show them).
    public void onPresets(List list) {
        switch (kind) {
            case 8:
                {
                    int size;
                    Exception e;
                    try {
                        size = list.size();
                    } catch (Exception e1) {
                        e = e1;
                        ErrorLogger.get().logError("cache presets", e, true);
                        return;
                    }
                    ConnectionPoolHolder cache = (ConnectionPoolHolder) this.extra;
                    try {
                        // long lists keep only named presets
                        if (size > 50) {
                            cache.getClass();
                            LinkedList named = new LinkedList<>();
                            for (ptz.PtzPreset preset : (List<ptz.PtzPreset>) list) {
                                String name = preset.name;
                                // A preset is kept only if its name exists and does not start with
                                // a digit, so auto-numbered entries such as 12 are dropped while
                                // Gate stays.
                                if (name != null && !name.isEmpty() && !Character.isDigit(name.charAt(0))) {
                                    named.add(preset);
                                }
                            }
                            list = named;
                        }
                        ((HashMap) cache.connections).put(((app.camera2.Camera) holder).name, list);
                        ((DeviceListListener) target).onDevicesLoaded(list);
                        return;
                    } catch (Exception e1) {
                        e = e1;
                    }
                    ErrorLogger.get().logError("cache presets", e, true);
                    return;
                }
            case 9:
                try {
                    if (!list.isEmpty()) {
                        ConnectionPoolHolder cache = (ConnectionPoolHolder) this.extra;
                        app.camera2.Camera camera = (app.camera2.Camera) holder;
                        ptz.PtzPreset current = (ptz.PtzPreset) ((HashMap) cache.presets).get(camera.name);
                        int i = 0;
                        ptz.PtzPreset previous;
                        // The previous preset wraps around. For [A, B, C], current B gives A and
                        // current A gives C. A current preset missing from the list leaves i at
                        // -1, which also selects the last entry. With no current preset, the first
                        // entry is used.
                        if (current != null) {
                            while (true) {
                                if (i >= list.size()) {
                                    i = -1;
                                    break;
                                }
                                if (((ptz.PtzPreset) list.get(i)).token.equals(current.token)) {
                                    break;
                                }
                                i++;
                            }
                            int previousIndex = i - 1;
                            previous = previousIndex >= 0 ? (ptz.PtzPreset) list.get(previousIndex) : (ptz.PtzPreset) list.get(list.size() - 1);
                        } else {
                            previous = (ptz.PtzPreset) list.get(0);
                        }
                        cache.setPreset(camera, previous, (ptz.PresetListener) target);
                    }
                } catch (Exception e) {
                    ErrorLogger.get().logError("gopp2", e, true);
                }
                return;
            default:
                {
                    // Other kinds show the presets on the UI thread through a PresetsTask (kind
                    // 15). If scheduling fails, the error is logged and nothing is shown.
                    Activity activity = (Activity) holder;
                    try {
                        activity.runOnUiThread(new store.PresetsTask(15, this, list));
                    } catch (Exception e) {
                        ErrorLogger.get().logError("schedpopres", e, true);
                    }
                    return;
                }
        }
    }

    /**
     * Returns the wrapped source's profiles with a 10-bit backup video profile added when the
     * encoder supports one. Results, null included, are cached per quality in holder. A quality
     * the source cannot provide returns null without being cached.
     */
    public EncoderProfiles getHdrProfiles(int quality) {
        HashMap cache = (HashMap) holder;
        if (cache.containsKey(quality)) {
            return (EncoderProfiles) cache.get(quality);
        }
        PanTiltRange source = (PanTiltRange) target;
        if (source.canProvide(quality)) {
            EncoderProfiles profiles = source.getEncoderProfiles(quality);
            EncoderProfilesImpl result;
            if (profiles != null) {
                List videoProfiles = profiles.getVideoProfiles();
                ArrayList updated = new ArrayList<>(videoProfiles);
                Iterator iterator = profiles.getVideoProfiles().iterator();
                VideoProfile sdrProfile;
                // The first video profile with hdrFormat 0 is the base. When there is none, the
                // profiles are returned without a backup.
                do {
                    if (!iterator.hasNext()) {
                        sdrProfile = null;
                        break;
                    }
                    sdrProfile = (VideoProfile) iterator.next();
                } while (sdrProfile.hdrFormat != 0);
                // derive a 10-bit backup profile from the SDR one
                VideoProfile hdrProfile;
                if (sdrProfile == null) {
                    hdrProfile = null;
                } else {
                    String mediaType;
                    int codec;
                    int profileId;
                    // For the base with hdrFormat 0, this selects video/hevc with codec 5 and
                    // profile 2, while size, frame rate and chroma are copied from the base.
                    if (1 != sdrProfile.hdrFormat) {
                        mediaType = "video/hevc";
                        codec = 5;
                        profileId = 2;
                    } else {
                        codec = sdrProfile.codec;
                        mediaType = sdrProfile.mediaType;
                        profileId = sdrProfile.profile;
                    }
                    int bitrate = sdrProfile.bitrate;
                    int bitDepth = sdrProfile.bitDepth;
                    // The bitrate is scaled by 10 over the base bit depth: 8-bit at 10,000,000 bps
                    // becomes 12,500,000. A base that already has 10-bit depth keeps its bitrate.
                    if (10 != bitDepth) {
                        int scaled = (int) (new Rational(10, bitDepth).doubleValue() * bitrate);
                        if (logging.CamLog.isDebugEnabled("BackupHdrProfileEncoderProfilesProvider")) {
                            logging.CamLog.debug("BackupHdrProfileEncoderProfilesProvider",
                                    String.format("Base Bitrate(%dbps) * Bit Depth Ratio (%d / %d) = %d",
                                    Integer.valueOf(bitrate), Integer.valueOf(10), Integer.valueOf(bitDepth), Integer.valueOf(scaled)));
                        }
                        bitrate = scaled;
                    }
                    int height = sdrProfile.height;
                    int chroma = sdrProfile.chromaSubsampling;
                    int frameRate = sdrProfile.frameRate;
                    int width = sdrProfile.width;
                    hdrProfile = new VideoProfile(codec, mediaType, bitrate, frameRate, width, height, profileId, 10, chroma, 1);
                }
                if (hdrProfile != null) {
                    encoder.EncoderSettings settings = encoding.EncoderConfigs.fromProfile(hdrProfile);
                    encoder.EncoderCapabilities capabilities = (encoder.EncoderCapabilities) ((encoder.CapabilityLookup) this.extra).apply(settings);
                    // The backup is kept only if an encoder found for its settings supports its
                    // size. Its bitrate is then clamped to that encoder's range: a range that tops
                    // out at 12,000,000 turns 12,500,000 into 12,000,000.
                    if (capabilities != null && capabilities.supportsSize(hdrProfile.width, hdrProfile.height)) {
                        Range range = capabilities.getBitrateRange();
                        int requested = settings.bitrate;
                        int clamped = (Integer) range.clamp(requested);
                        if (clamped != requested) {
                            int profileId = hdrProfile.profile;
                            int bitDepth = hdrProfile.bitDepth;
                            int codec = hdrProfile.codec;
                            String mediaType = hdrProfile.mediaType;
                            int frameRate = hdrProfile.frameRate;
                            int width = hdrProfile.width;
                            int height = hdrProfile.height;
                            int chroma = hdrProfile.chromaSubsampling;
                            int hdrFormat = hdrProfile.hdrFormat;
                            hdrProfile = new VideoProfile(codec, mediaType, clamped, frameRate, width, height, profileId, bitDepth, chroma, hdrFormat);
                        }
                    } else {
                        hdrProfile = null;
                    }
                } else {
                    hdrProfile = null;
                }
                if (hdrProfile != null) {
                    updated.add(hdrProfile);
                }
                // The list always holds the source's own video profiles, so it is empty only when
                // the source listed none and no backup was made; that case caches null.
                if (updated.isEmpty()) {
                    result = null;
                } else {
                    result = EncoderProfilesImpl.create(profiles.getDefaultDuration(), profiles.getRecommendedFileFormat(),
                            profiles.getAudioProfiles(), updated);
                }
            } else {
                result = null;
            }
            cache.put(quality, result);
            return result;
        }
        return null;
    }
}
