/*
 * Shows a CameraX preview of the phone's own camera and hosts an RTSP server service next to it.
 * onCreate fills shared session state: it forces the rtsp_port preference to 8556, picks a video
 * size and bitrate from the active profile's quality, and configures the RecorderBuilder
 * singleton. It then asks for the camera permission. Once the permission is held, the provider
 * future is requested and CustomRtspServer is bound through serviceConnection. onStart/onStop pair
 * the Wi-Fi and multicast locks, the discovery responder thread and the network announcer, and
 * onResume/onPause pair the keep-screen-on flag with the motion broadcast receiver.
 */
package com.jaldario.ap.dorlador.ui;

import A.ActivityTracker;
import app.camera.CameraManager;

import B.CameraConstants;
import B.ProviderUtils;

import F4.FileCacheBuilder;

import O.AspectRatioRule;
import O.ResolutionBound;
import O.SizeSelector;

import Q.CameraBinder;

import R.SurfaceRequestSource;
import R.UseCaseBuilder;
import app.quality.VideoQuality;

import discovery.ErrorLogger;
import T2.DiscoveryResponder;
import T2.RecordingRequest;


import app.camera2.CameraSettings;
import app.camera2.CameraConfig;
import a3.StoragePathResolver;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;

import startup.ActivityHook;

import com.google.android.material.snackbar.Snackbar;
import com.jaldario.ap.dorlador.system.CustomRtspServer;

import app.task.ListenerRunnable;

import f3.ErrorListener;
import f3.FrameProcessor;
import internal.MotionReceiver;

import h.HostActivity;

import h1.FrameAnalyzer;

import h3.CameraCallback;
import h3.CameraServiceConnection;
import h3.EventSink;
import h3.PreviewSurfaceProvider;
import h3.ShutdownTask;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

import m3.NetworkAnnouncer;
import m3.RecorderBuilder;

import n0.ContextUtils;

import n3.AudioConfig;

import z.CameraSelectorSet;
import z.CameraUseCase;

/**
 * Hosts the PreviewView and acts as the LifecycleOwner for the CameraX provider.
 */
public class OnDeviceCameraActivity extends HostActivity
{
    /**
     * Passed as the third argument of every SizeSelector that bindCamera builds.
     */
    public static final int UNSET_FLAG = 0;

    /**
     * Found in onCreate under the viewFinder id; bindCamera hands its surface provider to the
     * preview use case, and it is only hidden, never detached, when cameraPreview is off.
     */
    public PreviewView previewView;

    /**
     * Rebuilt on every bindCamera call, after unbindAll has released the previous one.
     */
    public CameraUseCase preview;
    /**
     * When non-null, bindCamera binds an extra SurfaceRequestSource use case alongside the
     * preview; when null, only the preview is bound.
     */
    public Surface previewSurface;

    /**
     * bindCamera takes its provider as a parameter of the same name, which shadows this field
     * inside that method.
     */
    public CameraBinder cameraProvider;
    /**
     * updateRecordingIndicator treats a null server as not recording.
     */
    public CustomRtspServer rtspServer;
    /**
     * Copied from the camera config in onCreate.
     */
    public boolean streamFlag;

    /**
     * onStop removes all of its pending callbacks and sets it to null; onStart does not create it
     * again.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cleared and set to null in onStop, like mainHandler.
     */
    public Handler workHandler;
    public Runnable refreshTask;
    // Ends the recording that a motion event started (MotionReceiver kind 5).
    public Runnable recordingEnd;
    public Bitmap lastBitmap;
    /**
     * Created lazily from the application context in onStart and kept across stop/start cycles.
     */
    public WifiManager wifiManager = null;
    /**
     * Created once, acquired in each onStart and released in onStop only while held.
     */
    public WifiManager.WifiLock wifiLock = null;
    /**
     * Follows the same create-once, acquire-on-start, release-on-stop pattern as wifiLock.
     */
    public WifiManager.MulticastLock multicastLock = null;
    /**
     * A new responder is created in every onStart and stopped in onStop.
     */
    public DiscoveryResponder discoveryResponder;
    public ExecutorService executor;
    public FrameProcessor frameProcessor;
    public EventSink eventSink;
    /**
     * Created in onCreate and handed to the RecorderBuilder singleton, so the recorder and this
     * activity share one instance.
     */
    public FrameAnalyzer frameAnalyzer;

    public ShutdownTask serviceListener;
    /**
     * A new announcer is created and started in every onStart.
     */
    public NetworkAnnouncer networkAnnouncer;
    /**
     * Registered in onResume and unregistered in onPause, then set to null so a second pause does
     * not unregister it twice.
     */
    public MotionReceiver motionReceiver;
    /**
     * Created in onCreate before requestCameraPermission runs, because that method may pass it
     * straight to bindService.
     */
    public CameraServiceConnection serviceConnection;

    // ---------- Recording toggle ----------
    public static void toggleRecording(OnDeviceCameraActivity activity, boolean start)
    {
        // Any exception, including one thrown when rtspServer has not been set, is logged under
        // "recst", and the indicator is left unchanged.
        try
        {
            // The resolver from the FileCacheBuilder singleton both turns the configured
            // recordingsLocation into the output File and goes into the request.
            StoragePathResolver storageResolver = FileCacheBuilder.getInstance(activity.getApplicationContext()).getPathResolver(activity.getApplicationContext());
            File out = storageResolver.resolve(CameraManager.getInstance(activity.getApplicationContext()).getCameraConfig(activity.getApplicationContext()).recordingsLocation);

            RecordingRequest request = new RecordingRequest(storageResolver, new FrameAnalyzer(6));

            CustomRtspServer s = activity.rtspServer;

            // True unless muteAudio is set in the camera config; it is passed as the first
            // argument of switchRecording.
            boolean streamState = !CameraManager.getInstance(activity.getApplicationContext()).getCameraConfig(activity.getApplicationContext()).muteAudio;
            // The same call serves both directions and is told apart only by the tag: "rec_s" when
            // start is true, "rec_e" otherwise.
            s.switchRecording(streamState, request, out, (start ? "rec_s" : "rec_e"));    //switch recording
            // Runs after switchRecording so the indicator reads the server's updated recording
            // flag.
            activity.updateRecordingIndicator();
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().logError("recst", e);
        }
    }

    /**
     * Maps a quality to a bitrate in bits per second; for example FHD gives 4,000,000 and UHD ten
     * times that. Null or any unlisted value falls through to 3,000,000, the same as HD.
     */
    public static int bitrateFor(VideoQuality vq)
    {
        if (vq == VideoQuality.UHD) return 40_000_000;
        if (vq == VideoQuality.FHD) return 4_000_000;
        if (vq == VideoQuality.HD) return 3_000_000;
        if (vq == VideoQuality.SD) return 1_000_000;
        return 3_000_000;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        try
        {
            ActivityHook.install(this);
            super.onCreate(savedInstanceState);

            // The layout must be set before the findViewById calls below, or they would return
            // null.
            setContentView(com.jaldario.ap.dorlador.R.layout.activity_main_on_dev);

            android.support.v4.media.session.a_2.d(this);

            serviceConnection = new CameraServiceConnection(this);

            previewView = findViewById(com.jaldario.ap.dorlador.R.id.viewFinder);

            TextView statusView = findViewById(com.jaldario.ap.dorlador.R.id.statusTextView);

            // The phone camera's own settings, for the camera entry that its recordings are filed under.
            findViewById(com.jaldario.ap.dorlador.R.id.onDeviceSettingsButton).setOnClickListener(v -> {
                // When AppComponents has no own camera, a toast is shown and no screen opens;
                // otherwise the details screen receives the camera's name under
                // "SELECTED_CAMERA_NAME".
                app.camera2.Camera own = discovery.AppComponents.get(this).getCamera();
                if (own == null) {
                    briravia.MessageUtils.showToast(this, getString(com.jaldario.ap.dorlador.R.string.msg_no_cameras));
                    return;
                }
                startActivity(new Intent(this, OnDeviceCameraDetailsActivity.class).putExtra("SELECTED_CAMERA_NAME", own.name));
            });

            // session defaults
            SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(OnDeviceCameraActivity.this).edit();
            // Overwrites any stored port on each creation; commit writes synchronously, so the
            // value is on disk before the service is bound at the end of onCreate.
            ed.putString("rtsp_port", "8556");
            ed.commit();

            int activeProfileId;

            CameraManager serviceLocator = CameraManager.getInstance(this.getApplicationContext());

            // selectedCameraIndex chooses which stored CameraSettings profile is loaded next.
            activeProfileId = CameraManager.getInstance(this.getApplicationContext()).getCameraConfig(this.getApplicationContext()).selectedCameraIndex;

            CameraSettings activeProfile = CameraManager.getInstance(this.getApplicationContext()).loadCameraSetting(this.getApplicationContext(), activeProfileId);

            CameraConfig sessionSettings = serviceLocator.getCameraConfig(this.getApplicationContext());

            VideoQuality quality = activeProfile.quality;

            // Fallback of 320x200 at bitrateFor(null) = 3,000,000 when the quality matches none of
            // the four branches; for example HD replaces it with 1280x720 at 3,000,000. The third
            // argument stays 20 in every branch.
            t3.VideoConfig videoConfig = new t3.VideoConfig(320, 200, 20, bitrateFor(null));
            if (quality == VideoQuality.FHD) videoConfig = new t3.VideoConfig(1920, 1080, 20, bitrateFor(VideoQuality.FHD));
            else if (quality == VideoQuality.HD) videoConfig = new t3.VideoConfig(1280, 720, 20, bitrateFor(VideoQuality.HD));
            else if (quality == VideoQuality.SD) videoConfig = new t3.VideoConfig(720, 480, 20, bitrateFor(VideoQuality.SD));
            else if (quality == VideoQuality.UHD) videoConfig = new t3.VideoConfig(3840, 2160, 20, bitrateFor(VideoQuality.UHD));

            streamFlag = CameraManager.getInstance(this.getApplicationContext()).getCameraConfig(this.getApplicationContext()).streamFlag;

            // INVISIBLE keeps the view's layout space, and bindCamera still attaches its surface
            // provider.
            if (!sessionSettings.cameraPreview) previewView.setVisibility(View.INVISIBLE);

            // Prepare analyzers and recorder (not started)
            frameAnalyzer = new FrameAnalyzer(5);

            // A singleton, so the fields set here are shared with whatever builds the recorder
            // later; they are all filled before requestCameraPermission can start the camera and
            // the service.
            RecorderBuilder recorderBuilder = RecorderBuilder.getInstance();

            recorderBuilder.errorListener = new ErrorListener(this, 13);
            recorderBuilder.frameAnalyzer = frameAnalyzer;
            recorderBuilder.audioSource = sessionSettings.muteAudio ? 0 : 5;
            recorderBuilder.audioConfig = new AudioConfig(44100);
            recorderBuilder.videoConfig = videoConfig.clone();

            requestCameraPermission();
        }
        catch (Exception e)
        {
            // Any failure skips the remaining setup steps, including the permission request.
            ErrorLogger.getInstance().reportError("cdevcam", e, true);
        }
    }

    @Override
    public final void onPause()
    {
        try
        {
            // Paired with addFlags in onResume, so the screen is kept on only while the activity
            // is in the foreground.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            super.onPause();

            ActivityTracker.getInstance().activityPaused(this);

            if (motionReceiver != null)
            {
                unregisterReceiver(motionReceiver);
                motionReceiver = null;
            }
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().logError("pausedevact", e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Called outside the try block, so the superclass always sees the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try
        {
            // Only CAMERA is required; this list must stay in step with the one in
            // requestCameraPermission.
            String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

            boolean granted = true;
            // Stops at the first permission that is not granted.
            for (String perm : REQUIRED_PERMISSIONS)
            {
                if (ContextUtils.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
                {
                    granted = false;
                    break;
                }
            }
            // When the permission is denied, an indefinite snackbar offers a shortcut to the app's
            // system settings instead of asking again, so the user is not prompted in a loop.
            if (!granted)
            {
                try
                {
                    Snackbar.make(findViewById(android.R.id.content), getString(com.jaldario.ap.dorlador.R.string.usb_permission), Snackbar.LENGTH_INDEFINITE)
                            .setAction(com.jaldario.ap.dorlador.R.string.action_settings,
                                    v -> {
                                        try
                                        {
                                            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // The "package:" URI opens the details page for this
                                            // app's own package.
                                            settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                                            startActivity(settingsIntent);
                                        }
                                        catch (Exception e)
                                        {
                                            ErrorLogger.getInstance().logError("oincmcs", e);
                                        }
                                    }).show();
                }
                catch (Exception e)
                {
                    ErrorLogger.getInstance().logError("nopm", e);
                }
            }
            else
            {
                // Re-enters requestCameraPermission, which checks the permission again and then
                // starts the provider and binds the service.
                requestCameraPermission();
            }
        }
        catch (Exception e)
        {
            // After reporting the error, the permission flow is tried again.
            ErrorLogger.getInstance().reportError("perm req", e, true);
            requestCameraPermission();
        }
    }

    @Override
    public final void onResume()
    {
        try
        {
            super.onResume();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            ActivityTracker.getInstance().activityResumed(this);

            // A fresh receiver is created on each resume, because onPause drops the previous one.
            motionReceiver = new MotionReceiver(this, 5);
            // 4: receiver not exported
            ContextUtils.registerReceiver(this, motionReceiver, new IntentFilter("MOTION_DETECTION_EVENT"), 4);

        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().logError("ondevcres", e);
        }
    }

    @Override
    public final void onStart()
    {
        try
        {
            super.onStart();

            if (wifiManager == null) wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiLock == null)
            {
                // From Android Q (API 29) the low-latency mode is used; older versions fall back
                // to the high-performance mode.
                int lockType = WifiManager.WIFI_MODE_FULL_HIGH_PERF;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    lockType = WifiManager.WIFI_MODE_FULL_LOW_LATENCY;
                }
                wifiLock = wifiManager.createWifiLock(lockType, "AI_CAMERA_VIEW-WIFI");
            }
            // Each onStart acquires once and onStop releases once, which keeps the acquire and
            // release counts balanced across cycles.
            if (wifiLock != null) wifiLock.acquire();

            if (multicastLock == null) multicastLock = wifiManager.createMulticastLock("AI_CAMERA_STREAM-MCAST");
            if (multicastLock != null) multicastLock.acquire();

            // running is set to false and then to true before the thread starts, so the new thread
            // begins with the flag set.
            discoveryResponder = new DiscoveryResponder();
            discoveryResponder.running = false;
            // start the discovery responder on its own thread
            try
            {
                discoveryResponder.running = true;
                Thread thread = new Thread(discoveryResponder);
                discoveryResponder.thread = thread;
                thread.start();
            }
            catch (Exception e)
            {
                // A failure to start the thread is reported, and the rest of onStart still runs.
                ErrorLogger.getInstance().reportError("discRespStart", e, true);
            }

            networkAnnouncer = new NetworkAnnouncer(getApplicationContext());
            networkAnnouncer.start();

            // Do NOT start the recorder or server here; init only
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().reportError("startondv", e, true);
        }
    }

    @Override
    public final void onStop()
    {
        // Called before the try block, so the superclass stop runs even if the cleanup below
        // throws.
        super.onStop();
        try
        {
            if (discoveryResponder != null)
            {
                discoveryResponder.stop();
            }
            if (workHandler != null)
            {
                // Passing null removes every pending callback and message on the handler.
                workHandler.removeCallbacksAndMessages(null);
                workHandler = null;
            }
            if (mainHandler != null)
            {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }

            // The ShutdownTask runs on a new thread, so onStop does not wait for it.
            new Thread(new ShutdownTask(this, 1)).start();

            // The isHeld checks avoid releasing a lock that is not held, which WifiLock and
            // MulticastLock reject by throwing.
            if (multicastLock != null && multicastLock.isHeld()) multicastLock.release();
            if (wifiLock != null && wifiLock.isHeld()) wifiLock.release();

            // Flushes the logger before the activity may be killed in the background.
            ErrorLogger.flush();
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().reportError("ondev2 stop", e, true);
        }
    }

    /**
     * Clears every existing binding first, so repeated calls replace the use cases instead of
     * adding to them.
     */
    public final void bindCamera(CameraBinder cameraProvider)
    {
        cameraProvider.unbindAll();

        int activeProfileId;

        activeProfileId = CameraManager.getInstance(this.getApplicationContext()).getCameraConfig(this.getApplicationContext()).selectedCameraIndex;
        CameraSettings activeProfile = CameraManager.getInstance(this.getApplicationContext()).loadCameraSetting(this.getApplicationContext(), activeProfileId);

        VideoQuality quality = activeProfile.quality;
        // The default of 1920x1080 stays when no quality matches; the four checks exclude each
        // other, so at most one replaces it, for example SD gives 720x480.
        Size size = new Size(1920, 1080);

        if (quality == VideoQuality.UHD) size = new Size(3840, 2160);
        if (quality == VideoQuality.FHD) size = new Size(1920, 1080);
        if (quality == VideoQuality.HD) size = new Size(1280, 720);
        if (quality == VideoQuality.SD) size = new Size(720, 480);

        // Preview camera Use Case (for PreviewView):
        UseCaseBuilder previewBuilder = new UseCaseBuilder();

        // The chosen size becomes the bound of the resolution rule, with fallbackRule 1; the
        // bound, an AspectRatioRule(1) and UNSET_FLAG are combined into one SizeSelector below.
        ResolutionBound selector = new ResolutionBound();
        selector.boundSize = size;
        selector.fallbackRule = 1;

        AspectRatioRule strategy = new AspectRatioRule(1);

        SizeSelector sizeSelector = new SizeSelector(strategy, selector, UNSET_FLAG);

        SizeSelector selSizeR = sizeSelector;

        // Stored in the builder config under RESOLUTION_SELECTOR, so build() gives the preview use
        // case this size rule.
        previewBuilder.config.put(CameraConstants.RESOLUTION_SELECTOR, selSizeR);

        preview = previewBuilder.build();

        // The preview draws into the on-screen viewFinder.
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        G.CameraHandle camera;
        if (previewSurface != null)
        {
            // This provider is built from the active profile and backs a second use case that is
            // bound together with the preview.
            PreviewSurfaceProvider myPrSuProv = new PreviewSurfaceProvider(
                    this,
                    activeProfile
            );

            UseCaseBuilder captureBuilder = new UseCaseBuilder(myPrSuProv);
            S.CaptureConfig myPrSuUsCa = new S.CaptureConfig(ProviderUtils.from(captureBuilder.config));

            SurfaceRequestSource surfaceUseCase = new SurfaceRequestSource(myPrSuUsCa);

            // Bound with this activity as lifecycle owner; the selector set holds a single
            // CameraCallback that receives the camera config. Only the returned camera handle is
            // kept.
            camera = cameraProvider.bindToLifecycle(this, new CameraSelectorSet(new LinkedHashSet<>(
                            List.of(
                                    new CameraCallback(
                                            this,
                                            CameraManager.getInstance(this).getCameraConfig(this.getApplicationContext()),
                                            0
                                    )
                            ))),
                    surfaceUseCase,
                    preview).camera;

        }
        else
        {
            camera = cameraProvider.bindToLifecycle(this, new CameraSelectorSet(new LinkedHashSet<>(
                            List.of(
                                    new CameraCallback(
                                            this,
                                            CameraManager.getInstance(this).getCameraConfig(this.getApplicationContext()),
                                            0
                                    )
                            ))),
                    preview
            ).camera;
        }
        // The settings offer the qualities that the device camera records; they are stored for the settings screen.
        activeProfile.sdSupported = CameraManager.isQualitySupported(camera.cameraInfo, VideoQuality.SD);
        // The four support flags are written into the profile and saved back with
        // saveCameraSetting, which persists the whole profile.
        activeProfile.hdSupported = CameraManager.isQualitySupported(camera.cameraInfo, VideoQuality.HD);
        activeProfile.fhdSupported = CameraManager.isQualitySupported(camera.cameraInfo, VideoQuality.FHD);
        activeProfile.uhdSupported = CameraManager.isQualitySupported(camera.cameraInfo, VideoQuality.UHD);
        CameraManager.getInstance(this.getApplicationContext()).saveCameraSetting(this.getApplicationContext(), activeProfile);
        // The torch is set from the profile's flash setting, but only on cameras that report a
        // flash unit.
        if (camera.cameraInfo.flashInfo.hasFlashUnit())
        {
            camera.control.enableTorch(activeProfile.flash);
        }
    }

    public final void requestCameraPermission()
    {
        try
        {
            String[] REQUIRED_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

            boolean granted = true;
            for (String perm : REQUIRED_PERMISSIONS)
            {
                if (ContextUtils.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
                {
                    granted = false;
                    break;
                }
            }

            // Once the permission is held, the camera provider is requested first and the RTSP
            // service is bound second; BIND_AUTO_CREATE creates the service if it is not already
            // running.
            if (granted)
            {

                initCameraProvider();

                bindService(new Intent(this, CustomRtspServer.class), serviceConnection, Context.BIND_AUTO_CREATE);

            }
            else
            {
                // Collects only the permissions still missing, so the system dialog asks for
                // nothing that is already granted.
                List<String> missing = new ArrayList<>();
                for (String perm : REQUIRED_PERMISSIONS)
                {
                    if (ContextUtils.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED)
                    {
                        missing.add(perm);
                    }
                }
                if (!missing.isEmpty())
                {
                    // The answer arrives in onRequestPermissionsResult, which ignores the request
                    // code 1121 and checks the permission again.
                    m0.ActivityHelper.requestPermissions(this, missing.toArray(new String[0]), 1121);
                }
            }
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().logError("ondevmf", e);
        }
    }

    public final void initCameraProvider()
    {
        try
        {
            // The provider arrives asynchronously; the listener runs on the main executor and
            // receives both this activity and the future.
            F.PendingResult cameraProviderFuture = CameraBinder.getInstance(this);
            cameraProviderFuture.addListener(new ListenerRunnable(11, this, cameraProviderFuture), ContextUtils.getMainExecutor(this));
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().logError("rtspservlive", e);
        }
    }

    public final void updateRecordingIndicator()
    {
        try
        {
            // The indicator is visible only when a server is set and reports that it is recording.
            boolean rec = rtspServer != null && rtspServer.recording;
            View iv = findViewById(com.jaldario.ap.dorlador.R.id.recordingIndicatorImageView);
            // GONE, unlike INVISIBLE, also frees the indicator's layout space.
            iv.setVisibility(rec ? View.VISIBLE : View.GONE);
        }
        catch (Exception e)
        {
            ErrorLogger.getInstance().logError("ondevrecind", e);
        }
    }
}
