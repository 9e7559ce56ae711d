/*
 * Bundles many unrelated camera-app tasks into one class whose six untyped fields take a different
 * meaning in each method: a Dropbox POST in execute(), an ONVIF port retry in onOnvifError(), a
 * frame-rate and bitrate resolver in get(), sets of session callbacks guarded by the socket
 * object, a UDP discovery probe, a date-range event cache and a tint lookup. Each method casts the
 * fields to the types it needs, so a field holding any other non-null type makes that method throw
 * ClassCastException. Static helpers load snapshot bitmaps, merge event lists from other devices,
 * and build progress and tint drawables.
 */
package app.camera4;

import app.recording.ExecutorTask;
import app.recording.ReleaseCallbackHolder;
import app.recording.CameraDeviceWrapper;
import app.recording.SessionConfigBuilder;
import app.recording.SurfaceReleaseCallback;
import app.recording.SurfaceWrapper;
import app.recording.UseCaseListener;
import app.recording.VideoProfile;

import app.camera.CameraManager;
import app.camera.DeviceInfo;
import app.camera2.Camera;
import app.camera3.BitmapUiRunnable;
import app.camera3.EventListener;
import app.camera3.SettingsProvider;
import app.camera3.UiRunnable;
import core.CameraController;
import app.async.ExecutorHandle;
import app.motion.diff.DiagnosticsLog;
import app.motion.diff.MonitorPanel;
import app.recordings.RecordingManager;
import app.ui.tasks.FutureUtils;
import app.ui.tasks.MultiTaskRunnable;
import discovery.AppComponents;
import discovery.CameraAdder;
import discovery.CameraDefaults;
import discovery.ErrorLogger;
import discovery.PanTiltRange;
import discovery.StorageStats;
import h.HostActivity;
import app.isapi.CameraValidator;
import app.isapi.DataListener;
import app.isapi.DataLoader;
import executors.ExecutorProvider;
import serialization.JsonReader;
import parsing.JsonParseException;
import http.HttpResponse;
import oauth.BadJsonException;
import oauth.DropboxApiException;
import oauth.DropboxRequests;
import oauth.NetworkException;
import briravia.MessageUtils;
import logging.ErrorReporter;
import bitrate.BitrateCalculator;
import videospec.CodecProfile;
import videospec.VideoSpec;
import videospec.VideoSpecBuilder;
import cameracore.CameraFrameEvent;
import capture.DynamicRange;
import profiles.EncoderProfiles;
import ptz.PtzParams;
import json.adapters.TaggedAdapter;
import onvif.OnvifClient;
import upload.RequestExecutor;
import upload.UploadSession;
import messaging.MessageListener;
import supply.TaskCallable;
import text.StringUtils;
import compat.ColorResources;
import colors.ColorBlend;
import probe.ProbeMode;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.appcompat.widget.V0_2;
import androidx.appcompat.widget.d1_2;
import androidx.appcompat.widget.y_2;
import androidx.leanback.widget.G_2;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class CameraTaskHandler implements RequestExecutor, MessageListener, TaskCallable, DataListener {
    /**
     * Each field's meaning depends on the method: state is a SettingsProvider in getRangeFiles, an
     * UploadSession in execute, a ReleaseCallbackHolder in createCaptureSession and an int array
     * of resource ids in getTintForResource.
     */
    public Object state;
    public Object input;
    public Object socket;
    public Object payload;
    public Object size;
    public Object listener;

    /**
     * Stores the arguments in field order state, input, socket, payload, size, listener. Java
     * picks this overload over the all-Object one whenever the fourth and fifth arguments are
     * statically Serializable, because it is more specific, so the static types decide which
     * argument order applies.
     */
    public CameraTaskHandler(Object obj, Object obj2, Object obj3, Serializable serializable, Serializable serializable2, Object obj4) {
        this.state = obj;
        this.input = obj2;
        this.socket = obj3;
        this.payload = serializable;
        this.size = serializable2;
        this.listener = obj4;
    }

    /**
     * Same six fields as the other constructor, rotated: the first argument becomes input and the
     * last becomes state.
     */
    public CameraTaskHandler(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        this.input = obj;
        this.socket = obj2;
        this.payload = obj3;
        this.size = obj4;
        this.listener = obj5;
        this.state = obj6;
    }

    /**
     * Reads the start date from the SettingsProvider in state. When a Dropbox token is configured,
     * it lists that day's files and merges every file whose name lacks this install's id into the
     * local events log. Any failure is logged instead of thrown, because this runs on the thread
     * that configure starts.
     */
    public static void deleteStaleSnapshots(CameraTaskHandler h, HostActivity ca) {
        // Dereferences h outside the try block, so a null handler throws NullPointerException on
        // the calling thread instead of being logged.
        h.getClass();
        try {
            Date fromDate = ((SettingsProvider) h.state).getFromDate();
            // A null or text-free token skips the listing and the merge.
            if (StringUtils.hasText(CameraController.getInstance().getConfig(ca.getApplicationContext()).dropboxAccessToken)) {

                    CameraManager dbx = AppComponents.getClient(ca.getApplicationContext());
                    List<String> dbxFiles = AppComponents.listFiles(dbx, app.motion.diff.DiagnosticsLog.formatDay(fromDate));

                    // merge the event lists stored by other devices
                    for (String file: dbxFiles) {
                        // Files whose name contains this installation's id are this device's own
                        // uploads and are skipped. Concatenating to an empty string turns the id
                        // into text for the substring test.
                        if (!file.contains("" + StorageStats.get(ca.getApplicationContext()).installId)) {
                            String remoteFilePath = file;

                            app.motion.diff.DiagnosticsLog.getEventsInstance(ca.getApplicationContext()).mergeEvents(AppComponents.readFile(dbx, remoteFilePath));
                        }
                    }


            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("clev", e, true);
        }
    }

    /**
     * Linear scan: returns false for an empty array, and a null array throws NullPointerException
     * in the enhanced for loop.
     */
    public static boolean containsValue(int value,int[] array) {

        for (int i : array) {
            if (i == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs four state sets with four colours by index. The first gets
     * colorControlActivatedColorValue, the second and third get colorId composited with
     * colorControlNormalColorValue, and the last gets colorId itself. ColorStateList uses the
     * first state set that matches, so the order of stateArray decides precedence.
     */
    public static ColorStateList buildColorStateList(Context context, int colorId) {
        int[] trueColors = new int[4];
        int colorControlNormalColorValue = d1_2.c(context, 2130903288);
        int colorControlActivatedColorValue = d1_2.b(context, 2130903285);


        trueColors[0] = colorControlActivatedColorValue;
        trueColors[1] = ColorBlend.composite(colorControlNormalColorValue, colorId);
        trueColors[2] = ColorBlend.composite(colorControlNormalColorValue, colorId);
        trueColors[3] = colorId;

        int[][] stateArray = new int[][]{
                d1_2.b,
                d1_2.d,
                d1_2.c,
                d1_2.f
        };
        return new ColorStateList(stateArray, trueColors);
    }


    /**
     * Builds a three-layer progress drawable from a solid and a hollow dot, each sized diameter by
     * diameter. A dot that is already a BitmapDrawable of exactly that size is reused. Otherwise
     * it is drawn onto a new ARGB_8888 bitmap.
     */
    public static LayerDrawable createProgressDrawable(V0_2 resourceManager, Context context, int dotDiameterResId) {
        int diameter = context.getResources().getDimensionPixelSize(dotDiameterResId);
        Drawable bgDotSolid = resourceManager.f(context, 2131165288);
        Drawable bgDotHollow = resourceManager.f(context, 2131165289);

        BitmapDrawable bgDrawable;
        BitmapDrawable primaryDrawable;
        if (bgDotSolid instanceof BitmapDrawable
                && bgDotSolid.getIntrinsicWidth() == diameter
                && bgDotSolid.getIntrinsicHeight() == diameter) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) bgDotSolid;
            bgDrawable = bmpDrawable;
            // The primary layer gets its own BitmapDrawable over the same bitmap, so setting its
            // tile mode leaves bgDrawable untouched.
            primaryDrawable = new BitmapDrawable(bmpDrawable.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            bgDotSolid.setBounds(0, 0, diameter, diameter);
            bgDotSolid.draw(canvas);
            bgDrawable = new BitmapDrawable(bitmap);
            // Two separate wrappers over one bitmap for the same reason: only the primary one
            // tiles.
            primaryDrawable = new BitmapDrawable(bitmap);
        }
        // Only the horizontal axis repeats, so a layer wider than one dot shows a row of dots.
        primaryDrawable.setTileModeX(Shader.TileMode.REPEAT);

        BitmapDrawable secondaryDrawable;
        if (bgDotHollow instanceof BitmapDrawable
                && bgDotHollow.getIntrinsicWidth() == diameter
                && bgDotHollow.getIntrinsicHeight() == diameter) {
            secondaryDrawable = (BitmapDrawable) bgDotHollow;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            bgDotHollow.setBounds(0, 0, diameter, diameter);
            bgDotHollow.draw(canvas);
            secondaryDrawable = new BitmapDrawable(bitmap);
        }

        LayerDrawable drawable = new LayerDrawable(
                new Drawable[]{bgDrawable, secondaryDrawable, primaryDrawable});
        // Layers draw in array order, so the primary dots paint over the hollow secondary ones.
        // The ids let a progress bar find each layer.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.secondaryProgress);
        drawable.setId(2, android.R.id.progress);
        return drawable;
    }

    public static void applyTint(Drawable drawable, int i, PorterDuff.Mode mode) {
        // Mutating first makes the filter apply to this drawable's own state instead of a constant
        // state shared with other drawables from the same resource.
        drawable = drawable.mutate();
        if (mode == null) {
            // A null mode falls back to y_2.b.
            mode = y_2.b;
        }
        drawable.setColorFilter(y_2.c(i, mode));

    }


    /**
     * Picks the source. A local path in details wins. Otherwise a Dropbox panel with a non-empty
     * extra path is fetched remotely. Any other panel gets a fixed placeholder drawable posted to
     * the UI thread. An Error thrown while loading, such as OutOfMemoryError during decoding, is
     * caught and only logged.
     */
    public static void loadSnapshotThumbnail(final Activity activity, final MonitorPanel panel) {
        try {
            if (panel.details != null) {
                loadLocalSnapshot(activity, panel);
            }
            else if ("dropbox".equals(panel.label) && panel.extra != null && ! panel.extra.isEmpty()) {
                loadRemoteSnapshot(activity, panel);
            } else {
                Drawable dharmaWheelIcon = MessageUtils.getDrawable(activity, 2131165404);

                activity.runOnUiThread(new UiRunnable(activity, 4, dharmaWheelIcon, false));
            }

        } catch (Exception bee) {
            ErrorLogger.getInstance().logThrowable("camera snapshot 2",bee,true);
        } catch (java.lang.Error e) {
           ErrorLogger.getInstance().logMessage("err load snapshot " + e.getLocalizedMessage(), true);
        }
    }

    /**
     * Decodes with inSampleSize 2, which halves each side: a 1920x1080 snapshot arrives as
     * 960x540, a quarter of the pixels. The result goes to the UI thread tagged 0; the local path
     * uses 1. With no token, a message is shown and nothing is opened.
     */
    public static void loadRemoteSnapshot(Activity activity, MonitorPanel panel) {
        InputStream in = null;
        try {
            // load bitmap from Dropbox

            String token = CameraController.getInstance().getConfig(activity.getApplicationContext()).dropboxAccessToken;
            boolean emptyCredentials = token == null || token.isEmpty();
            if (emptyCredentials) {
                MessageUtils.showMessage(activity,activity.getString(2131886291),null);
                return;
            }
            String remotePath = panel.extra;
            CameraManager dbx = AppComponents.getClient(activity.getApplicationContext());
            in = AppComponents.openFile(dbx, remotePath);

            BitmapFactory.Options bm = new BitmapFactory.Options();
            bm.inSampleSize = 2;
            final Bitmap bmp = BitmapFactory.decodeStream(in, null, bm);
            final Activity act = activity;

            act.runOnUiThread(new BitmapUiRunnable(act, bmp, 0));

        } catch (Exception bee) {
            ErrorLogger.getInstance().logError("shaiclsn", bee);
        } finally {
            // Runs on every path, including the early return, when in is still null.
            CameraValidator.closeQuietly(in);

        }
    }

    /**
     * Same halved decode as the remote variant, but from the file path in panel.details.
     */
    public static void loadLocalSnapshot(Activity activity, MonitorPanel panel) {
        InputStream in = null;
        try {
            // load bitmap from file
            in = new FileInputStream(panel.details);
            BitmapFactory.Options bm = new BitmapFactory.Options();
            bm.inSampleSize = 2;
            Bitmap bmp = BitmapFactory.decodeStream(in, null, bm);
            in.close();
            activity.runOnUiThread(new BitmapUiRunnable(activity, bmp, 1));
        } catch (Exception bee) {
            ErrorLogger.getInstance().logError("shaiclsn", bee);
        } finally {
            // Covers the case where decodeStream throws before the explicit close is reached.
            CameraValidator.closeQuietly(in);
        }
    }

    @Override
    public void onBatchComplete(OnvifClient client, CameraManager completionListener) {
    }

    @Override
    public void onOnvifError(OnvifClient onvifClient, int statusCode, String message) {
        CameraAdder adder = (CameraAdder) state;
        try {
            String devIP = CameraDefaults.getDeviceIp();

            app.motion.diff.DiagnosticsLog.getLogInstance().logMessage("addonver deviceIp = " + devIP + " " + message , false);

            // Matching is case-insensitive on three phrases: "NotAuthorized" lowercases to
            // "notauthorized" and counts as failed authentication. A null message never does.
            boolean authFailed = message != null && (message.toLowerCase().contains("failedauthentication") || message.toLowerCase().contains("notauthorized") || message.toLowerCase().contains("not authorized"));
            if (authFailed) {
                adder.controller.reportResult(HttpURLConnection.HTTP_UNAUTHORIZED, adder.pendingCamera, "FailedAuthentication");
            } else if (! adder.commonPorts.isEmpty() && ! adder.cancelled) {
                // retry the probe on the next common port
                try {
                    final String pp = (String)adder.commonPorts.poll();
                    final String new_onvif_url = CameraAdder.withPort(adder, (String) payload, pp);
                    adder.probe((Context)input, (String)socket, new_onvif_url, (String)size, (String)listener);
                } catch (Exception any_ex2) {
                    // A failure building the new URL or starting the probe is reported with status
                    // 0 and the exception's message.
                    adder.controller.reportResult(0, adder.pendingCamera, any_ex2.getMessage());
                }
            } else {
                adder.controller.reportResult(statusCode, adder.pendingCamera, message);
            }
        } catch (Exception t) {
            ErrorLogger.getInstance().logThrowable("onErrOnvif!", t, true);
            // Status 0 marks a local failure rather than an HTTP code.
            adder.controller.reportResult(0, adder.pendingCamera, t.getMessage());

        }
    }

    @Override
    public void onMessage(String json) {
        try {

            ((DataListener) listener).onMessage(json);

        } catch (Exception any_ex) {
            ErrorLogger.getInstance().logError("onrecel",any_ex);
        }

    }

    /**
     * Creates an offscreen SurfaceTexture sized from size and wraps it as a Surface. The surface
     * is added to a session built from the camera device in payload, using template 1. When the
     * SurfaceWrapper's close future completes, MultiTaskRunnable runs on the default executor with
     * a PtzParams holding the surface and texture.
     */
    public UseCaseListener createCaptureSession() {
        SurfaceTexture trueTexture = new SurfaceTexture(0);
        Size resolution = (Size) this.size;
        // The buffer size is set before the Surface is created from the texture, so buffers come
        // out at the session resolution.
        trueTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
        Surface anotherSurface = new Surface(trueTexture);
        SessionConfigBuilder sessionConfigBuilder = SessionConfigBuilder.createFrom((CameraDeviceWrapper) this.payload, resolution);
        sessionConfigBuilder.captureBuilder.templateType = 1;
        this.input = new SurfaceWrapper(anotherSurface);
        ListenableFuture futureCompleter = FutureUtils.wrap(((SurfaceWrapper) this.input).closeFuture);
        PtzParams successListener = new PtzParams(anotherSurface, trueTexture);
        ExecutorHandle handleExecutor = ExecutorProvider.defaultExecutor();
        futureCompleter.addListener(new MultiTaskRunnable(0, futureCompleter, successListener), handleExecutor);
        sessionConfigBuilder.addSurface((SurfaceWrapper) this.input, DynamicRange.DEFAULT, -1);



        // The previous holder in state is closed before a new one replaces it, so repeated calls
        // leave only the latest holder registered as the error listener.
        ReleaseCallbackHolder cb_hold = (ReleaseCallbackHolder)this.state;
        if (cb_hold != null) {
            cb_hold.close();
        }
        this.state = new ReleaseCallbackHolder(new SurfaceReleaseCallback(this, 2));

        sessionConfigBuilder.errorListener = (ReleaseCallbackHolder) this.state;

        return sessionConfigBuilder.build();
    }

    @Override
    public Object execute() {
        try {
            ArrayList list = (ArrayList)this.input;
            UploadSession uploadSession = (UploadSession) this.state;
            uploadSession.prepareHeaders(list);
            PtzParams ptzParams = uploadSession.params;
            String requestArg = (String)this.payload;
            byte[] params = (byte[])this.size;
            HttpResponse response = DropboxRequests.startPost(ptzParams, (String)this.socket, requestArg, params, list);
            try {
                int status = response.statusCode;
                if (status != 200) {
                    if (status != 409) {
                        throw DropboxRequests.unexpectedResponse(response);
                    }
                    throw DropboxApiException.fromResponse((TaggedAdapter) this.listener, response);
                }
                return JsonReader.INSTANCE.read((InputStream) response.body);
            } catch (JsonParseException e) {
                DropboxRequests.getHeader(response, "X-Dropbox-Request-Id");
                throw new BadJsonException("Bad JSON: " + e.getMessage(), e);
            } catch (IOException e) {
                throw new NetworkException(e);
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, passes through rethrow unchanged, because execute
            // declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * Walks a snapshot of pending then active callbacks, closing each and calling its onClosed,
     * until it reaches stopAt, which stays open. If stopAt is absent, every handle in the snapshot
     * is closed. Iterating a copy lets close() change the underlying sets without disturbing the
     * loop.
     */
    public void releaseUntil(SessionHandle stopAt) {
        ArrayList self_pers = this.snapshotAllCallbacks();
        int count = self_pers.size();
        for (int i = 0; i < count; i++) {
            SessionHandle next = (SessionHandle)self_pers.get(i);
            if (next == stopAt) {
                return;
            }
            next.close();
            next.stateCallback.onClosed();
        }
    }

    /**
     * payload holds the pending LinkedHashSet and listener the active one, both guarded by the
     * socket object. Copying under that lock gives callers an insertion-ordered list they can
     * iterate without holding the lock.
     */
    public ArrayList copyPendingCallbacks() {
        synchronized (this.socket) {
            return new ArrayList((LinkedHashSet)this.payload);
        }
    }

    @Override
    public Object get() {
        VideoProfile videoProfile = (VideoProfile)this.payload;
        int profileFrameRate = videoProfile.frameRate;
        int frameRate;
        Range creationPeriod = CameraFrameEvent.FRAME_RATE_UNSPECIFIED;
        Object currentTimestamp = ((Range)this.state);
        if (!Objects.equals(currentTimestamp, creationPeriod)) {
            frameRate = ((Integer) ((Range)(currentTimestamp)).clamp(Integer.valueOf(profileFrameRate))).intValue();
        } else {
            frameRate = profileFrameRate;
        }
        ErrorReporter.debug("VidEncVdPrflRslvr", String.format("Resolved frame rate %dfps [Video profile frame rate: %dfps, Expected operating range: %s]", Integer.valueOf(frameRate), Integer.valueOf(profileFrameRate), !Objects.equals(currentTimestamp, creationPeriod) ? currentTimestamp : "<UNSPECIFIED>"));
        ErrorReporter.debug("VidEncVdPrflRslvr", "Resolved VIDEO frame rate: " + frameRate + "fps");
        EncoderProfiles ref = (EncoderProfiles) socket;
        ErrorReporter.debug("VidEncVdPrflRslvr", "Using resolved VIDEO bitrate from EncoderProfiles" );
        int bitDepth = ((DynamicRange)this.listener).bitDepth;
        Size resolution = (Size)this.size;
        int width = resolution.getWidth();
        int height = resolution.getHeight();
        int profileWidth = videoProfile.width;
        int profileHeight = videoProfile.height;
        int bitrate = BitrateCalculator.scaleBitrate(videoProfile.bitrate, bitDepth, videoProfile.bitDepth, frameRate, videoProfile.frameRate, width, profileWidth, height, profileHeight, ref.bitrateRange);
        String mime = (String)this.input;
        int profile = videoProfile.profile;
        // The codec profile is derived from the profile number together with the mime type in
        // input.
        CodecProfile codecProfile = BitrateCalculator.resolveCodecProfile(profile, mime);
        VideoSpecBuilder videoSpecBuilder = VideoSpec.builder();
        videoSpecBuilder.mimeType = mime;
        videoSpecBuilder.mode = 1;
        videoSpecBuilder.resolution = resolution;
        videoSpecBuilder.bitrate = bitrate;
        videoSpecBuilder.frameRate = frameRate;
        videoSpecBuilder.profile = profile;
        videoSpecBuilder.codecProfile = codecProfile;
        return videoSpecBuilder.build();
    }

    /**
     * Active-set counterpart of copyPendingCallbacks, copying listener under the same lock.
     */
    public ArrayList copyActiveCallbacks() {
        synchronized (this.socket) {
            return new ArrayList((LinkedHashSet)this.listener);
        }
    }

    /**
     * socket caches the event list, and payload and size hold the from and to dates it was loaded
     * for. When neither date changed, the same list object is returned again without querying the
     * log.
     */
    public List getRangeFiles(Context context) {
        Date fromDate = ((SettingsProvider) state).getFromDate();
        Date toDate = ((SettingsProvider) state).getToDate();
        LinkedList ledge = (LinkedList)socket;
        // reload only when the date range changed
        if (ledge == null || ! fromDate.equals((Date)payload) || ! toDate.equals((Date)size)) {
            socket = DiagnosticsLog.getEventsInstance(context).eventsInRange(fromDate, toDate);
            payload = fromDate;
            size = toDate;
        }
        return (LinkedList)socket;
    }

    /**
     * Takes the same monitor as the two copy methods. Monitors are reentrant, so the nested locks
     * succeed and both copies form one consistent snapshot, pending before active.
     */
    public ArrayList snapshotAllCallbacks() {
        synchronized (this.socket) {
            ArrayList arrayList = new ArrayList();
            arrayList.addAll(copyPendingCallbacks());
            arrayList.addAll(copyActiveCallbacks());
            return arrayList;
        }
    }

    /**
     * Maps a drawable resource id to its tint. A chain of fixed ids is checked first, then
     * membership in the int arrays held in socket, listener and state, in that order, so an id
     * present in several arrays takes the first match. Unknown ids return null.
     */
    public ColorStateList getTintForResource(Context context, int resid) {
        if (resid == 2131165245) {
            return ColorResources.getColorStateList(context, 2131034133);
        }
        if (resid == 2131165291) {
            return ColorResources.getColorStateList(context, 2131034136);
        }
        if (resid == 2131165290) {
            ColorStateList aSL = d1_2.d(context, 2130903339);

            // A stateful list supplies its own colour for the first state set and its default
            // colour for the last. Otherwise each entry's colour is read separately.
            if (aSL != null && aSL.isStateful()) {
                return new ColorStateList(new int[][]{
                        d1_2.b, d1_2.e, d1_2.f},
                        new int[]{
                                aSL.getColorForState(d1_2.b, 0),
                                d1_2.c(context, 2130903287),
                                aSL.getDefaultColor()
                        });
            }

            return new ColorStateList(new int[][]{
                    d1_2.b, d1_2.e, d1_2.f},
                    new int[]{
                            d1_2.b(context, 2130903339),
                            d1_2.c(context, 2130903287),
                            d1_2.c(context, 2130903339)
                    });

        }
        if (resid == 2131165233) {
            int i = d1_2.c(context, 2130903285);

            return buildColorStateList(context, i);
        }
        if (resid == 2131165227) {
            // Passing 0 makes the last entry 0 and the middle entries composites of 0.
            return buildColorStateList(context, 0);
        }
        if (resid == 2131165232) {
            int i = d1_2.c(context, 2130903283);

            return buildColorStateList(context, i);
        }
        if (resid == 2131165286 || resid == 2131165287) {

            return ColorResources.getColorStateList(context, 2131034135);
        }
        // A null array at this point throws NullPointerException, so this role needs all three
        // arrays set.
        if (containsValue(resid, (int[]) this.socket)) {
            return d1_2.d(context, 2130903289);
        }

        if (containsValue(resid, (int[]) this.listener)) {
            return ColorResources.getColorStateList(context, 2131034132);
        }
        if (containsValue(resid, (int[]) this.state)) {
            return ColorResources.getColorStateList(context, 2131034131);
        }
        if (resid == 2131165283) {

            return ColorResources.getColorStateList(context, 2131034134);
        }

        return null;
    }

    /**
     * Adds to the active set under the socket lock. A handle already present is not added again
     * and keeps its original position.
     */
    public void registerCallback(SessionHandle handle) {
        synchronized (this.socket) {
            ((LinkedHashSet)this.listener).add(handle);
        }
    }

    /**
     * Counts down the latch in listener by one. Any exception, including one from a listener of
     * another type, is ignored.
     */
    public void releaseLatch() {
        try {
            ((CountDownLatch)listener).countDown();
        } catch (Exception any_ex) {synchronized (ErrorLogger.class) {}}

    }

    /**
     * Sends the probe bytes in payload over the DatagramSocket in socket. For an IPv4 address in
     * input, the probe goes to both the multicast group and the limited broadcast address, on
     * 3702, or on 1900 when the ProbeMode in state has protocol 2. Otherwise it goes once to the
     * IPv6 group, using 3702 for protocol 1 and 1900 for protocol 2. IOException from a send is
     * ignored.
     */
    public void sendDiscoveryProbe() {
        try {
            String WS_ADDRESS = "239.255.255.250";
            int WS_PORT = 3702;
            if (input instanceof Inet4Address) {
                // SSDP searches go to port 1900, WS-Discovery probes to 3702.
                if (((ProbeMode) state).protocol == 2) {
                    WS_PORT = 1900;
                }
                // IPv4: multicast group and broadcast address
                ((DatagramSocket) socket).send(new DatagramPacket((byte[]) payload, ((byte[]) payload).length, InetAddress.getByName(WS_ADDRESS), WS_PORT));
                ((DatagramSocket) socket).send(new DatagramPacket((byte[]) payload, ((byte[]) payload).length, InetAddress.getByName("255.255.255.255"), WS_PORT));
            } else {
                InetAddress ipv6Group = InetAddress.getByName("[FF02::C]");
                int port;
                int protocol = ((ProbeMode) state).protocol;
                if (protocol == 1) {
                    port = WS_PORT;
                } else if (protocol == 2) {
                    port = 1900;
                } else {
                    throw new NullPointerException();
                }
                ((DatagramSocket) socket).send(new DatagramPacket((byte[]) payload, ((byte[]) payload).length, ipv6Group, port));
            }

        } catch (IOException eee) { synchronized (ErrorLogger.class) { }            }
    }

    @Override
    public void onItemsChanged(AbstractList list) {
        DataLoader dataLoader = (DataLoader)((G_2) state).primary;
        if (dataLoader != null) {
            G_2 hr = new G_2(12, this, list);
            Date date = (Date)this.payload;
            Date date2 = (Date)this.size;
            Context context = (Context)this.input;
            Camera camera = (Camera)this.socket;
            dataLoader.fetchRecordings(context, camera, date, date2, hr);
        } else {
            ((DataListener)listener).onItemsChanged(list);
        }
    }


    /**
     * Acts only when input holds a MonitorPanel. It posts a UI update for one view, then asks
     * RecordingManager for that panel's recordings, passing a PanTiltRange built from this
     * handler, the activity and the panel.
     */
    public void showAiEventView(Activity activity)  {
        MonitorPanel finalPanel = (MonitorPanel)input;
        if (finalPanel != null) {
            try {
                final View diffThumb = activity.findViewById(2131296974);

                activity.runOnUiThread(new UiRunnable(activity, 18,diffThumb,false));

                RecordingManager.getInstance().loadRecordingsForEvent(activity.getApplicationContext(), finalPanel, new PanTiltRange(this, 21, activity, finalPanel));

            } catch (Exception exx) {
                ErrorLogger.getInstance().logThrowable("aievent2vplay",exx, true );
            }
        }
    }




    public void startBackgroundLoad(Activity activity, MonitorPanel panel) {
        // Starts a new plain thread on every call; nothing here limits how many run at once.
        new Thread(new ExecutorTask(this, 11, activity, panel)).start();
    }

    /**
     * Stores the listener and settings for getRangeFiles and the merge, installs a handler and a
     * DeviceInfo on the shared events log, and then starts the merge. The lock field is written
     * inside a block synchronized on the log, so code that reads it under the same monitor sees
     * the new value.
     */
    public void configure(HostActivity activity, EventListener taskCompletionListener, SettingsProvider settingsProvider) {

        this.listener = taskCompletionListener;
        this.state = settingsProvider;



        DiagnosticsLog.getEventsInstance(activity.getApplicationContext()).handler = new G_2(activity, 26, taskCompletionListener, false);
        DiagnosticsLog eventsLog = DiagnosticsLog.getEventsInstance(activity.getApplicationContext());
        DeviceInfo uploadCallback = new DeviceInfo(this, settingsProvider, activity, taskCompletionListener, 18, false);
        synchronized (eventsLog) {
            eventsLog.lock = uploadCallback;
        }
        // The events that other devices stored in Dropbox for the selected day are merged, off the UI thread.
        new Thread(() -> deleteStaleSnapshots(this, activity)).start();


    }

    /**
     * Leaves every field null; each method needs its fields set before it casts them.
     */
    public CameraTaskHandler() {
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the original throwable
        // propagates unchanged. The RuntimeException return type lets callers write throw
        // rethrow(x).
        throw (T) thrown;
    }

}
