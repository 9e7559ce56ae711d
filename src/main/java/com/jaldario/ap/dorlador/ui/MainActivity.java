/*
 * Hosts the single-camera screen for the camera named in the launching intent. onCreate picks a
 * layout from tablet mode and orientation and wires the settings, PTZ and door controls. onResume
 * starts playback after a short delay, registers the motion receiver, keeps the screen on, builds
 * either the event monitor panel or a StreamController, and takes a Wi-Fi lock; onPause undoes
 * this. The Back key first closes an open detail view, and two static helpers refresh the camera
 * controls and throttle low-memory handling.
 */
package com.jaldario.ap.dorlador.ui;

import status.FrameHolder;

import discovery.AppComponents;
import discovery.CameraDefaults;
import discovery.ConnectionPoolHolder;
import discovery.ErrorLogger;
import discovery.PanTiltRange;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.a_2;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import n0.ContextUtils;
import androidx.leanback.widget.F_2;

import startup.ActivityHook;

import tablet.StreamController;

import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera2.CameraRegistry;

import app.motion.diff.MotionResultHandler;

import h.HostActivity;

import app.ptz.TaskCounter;

import internal.MotionReceiver;
import dorlador.internal.SessionReleaseTask;

import widget.CameraActionListener;
import widget.DetailView;
import widget.PlayerStartRunnable;

import app.player.StreamPlayer;

import briravia.MessageUtils;

import app.camera.ConfigManager;

import core.CameraController;

import com.jaldario.ap.dorlador.R;

public class MainActivity extends HostActivity {

    /**
     * Created in onResume only in tablet mode and null otherwise; released in onPause.
     */
    public StreamController streamController;

    public final static int UNSET = 0x0000;
    public boolean detailOpen;
    /**
     * Non-null while a detail view is shown; Back removes the view and clears this field.
     */
    public DetailView detailView;
    /**
     * Set only in phone mode in onResume; onPause tears down the event monitor panel when this is
     * non-null.
     */
    public TaskCounter motionMonitor;
    public TaskCounter uiHelper;
    public MotionReceiver motionReceiver;
    /**
     * Stopped and cleared in onPause; checkMemory may pause it.
     */
    public StreamPlayer player;
    public FrameHolder statusUpdater;
    public boolean landscape;
    /**
     * Cached from the intent extra by selectedCamera; null makes the next call read the extra
     * again.
     */
    public String cameraName;
    /**
     * Pending callbacks are dropped and the field nulled in both onPause and onDestroy.
     */
    public Handler handler;
    /**
     * Created once, on the first resume where Wi-Fi is allowed, and reused; acquired on resume and
     * released on pause.
     */
    public WifiManager.WifiLock wifiLock = null;
    public boolean paused;
    /**
     * Millisecond times of the last checks, which checkMemory uses to throttle itself.
     */
    public long lastHealthCheck;
    public long lastMemoryCheck;
    public long lastResumeTime;

    /**
     * If a detail view is shown, removes it, releases its session on a new thread and consumes the
     * key; otherwise the default Back runs. An exception thrown before consumed is set also lets
     * the default Back run.
     */
    @Override
    public final void onBackPressed(){
        boolean consumed = false;
        try{
            boolean detailShown = null != detailView;
            if (detailShown) {
                ((FrameLayout)findViewById(R.id.detail_container)).removeView(detailView);
                // release in the background
                try {
                    new Thread(new SessionReleaseTask(this, 10)).start();
                } catch (Exception e) {
                    ErrorLogger.instance().report("aiareatdef", e, true);
                }
                detailView = null;
            }
            consumed = detailShown;
        }catch(Exception e){
            ErrorLogger.instance().report("finishdetarea", e, true);
        }

        if (!consumed) {
            super.onBackPressed();
        }
    }

    /**
     * The layout depends on tablet mode and, in tablet mode, on orientation; then the PTZ panel
     * helper, settings button and door button are set up for the selected camera. Any failure
     * shows its message and is reported, leaving the screen partly set up.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        try{
            // Installed before the superclass onCreate runs.
            ActivityHook.install(this);
            super.onCreate(savedInstanceState);
            CameraConfig2 config = CameraController.getInstance().getConfig(getApplicationContext());
            int ci;
            if(!config.tabletMode) {
                ci = R.layout.mainactivity;
            } else {
                landscape = true;

                // landscape starts true, so only an explicit portrait orientation switches to the
                // portrait tablet layout.
                int o = getResources().getConfiguration().orientation;

                if (o == Configuration.ORIENTATION_LANDSCAPE){
                    // landscape stays set
                }
                else if (o == Configuration.ORIENTATION_PORTRAIT){
                    landscape = false;
                }
                ci = landscape  ? R.layout.mainactivity_tablet
                        : R.layout.mainactivity_portrait_tablet;
            }

            setContentView(ci);
            a_2.d(this);
            // Forces selectedCamera to read the intent extra afresh.
            cameraName = null;
            Camera camera = selectedCamera();

            uiHelper = new TaskCounter(12);

            uiHelper.setPtzPanel(this, camera, false);

            detailOpen = false;

            // The PTZ panel starts hidden.
            TaskCounter.setPtzPanelVisibility(this, View.GONE);

            findViewById(R.id.settings_btn).setOnClickListener(
                    new F_2(this, camera, 14)
            );

            updateDoorButton(camera);


        }catch(Exception e){
            MessageUtils.showMessage(this,e.getLocalizedMessage(), null);
            ErrorLogger.instance().report("main", e, true);
            return;
        }
    }

    /**
     * Drops any pending handler work so nothing posted to it runs after destruction.
     */
    @Override
    public final void onDestroy(){
        super.onDestroy();

        try{
            if (handler != null){
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }catch(Exception e){
            ErrorLogger.instance().report("destrhandler", e,true);
        }

    }

    /**
     * Undoes what onResume set up, skipping each step whose object is absent. Player failures are
     * caught on their own so the rest still runs, and super.onPause runs in finally even if
     * cleanup throws.
     */
    @Override
    public final void onPause() {

        try{
            paused = true;

            try{

                if (null != player) {
                    player.stopPlayer(this);
                    player = null;
                }

            } catch (Exception e){
                ErrorLogger.instance().report("main stopstr", e,true);
            }


            ConfigManager.getInstance().notifyDashboardOff(this);
            if (motionReceiver != null) {
                // Nulling after unregistering keeps a later pause from unregistering the receiver
                // twice.
                unregisterReceiver(motionReceiver);

                motionReceiver = null;
            }

            if (handler != null){
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (statusUpdater != null) {
                statusUpdater.stop();
                statusUpdater = null;
            }


            if (motionMonitor != null) {

                TaskCounter.destroyEventMonitorPanel(this);
            }


            if (streamController != null) {

                streamController.release();
            }



            // Released only while held; with reference counting on and acquire called only when
            // not held, one release brings the count back to zero.
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }

            // Door cameras also close the shared connection pool.
            if (AppComponents.isDoorCamera(selectedCamera())) {
                AppComponents.connectionPool().close();
            }

        }catch(Exception e) {

            ErrorLogger.instance().report("main pause" , e, true);

        }finally{

            super.onPause();

        }
    }

    /**
     * Reads the name from the intent once, then looks it up in the registry on every call.
     */
    public final Camera selectedCamera(){
        if (cameraName == null){
            cameraName = getIntent().getStringExtra("SELECTED_PLAYBACK_CAMERA_NAME");
        }
        Camera camera = ((CameraRegistry) AppComponents.forContext(this).registry).findByName(cameraName);
        return camera;
    }

    /**
     * Calls super first, then rebuilds what onPause tore down; a failure is reported and the rest
     * of the setup is skipped.
     */
    @Override
    public final void onResume(){
        super.onResume();

        try {

            paused = false;

            lastResumeTime = System.currentTimeMillis();

            // Playback starts from a runnable posted to the video view with a 100 ms delay.
            findViewById(R.id.video_view).postDelayed(new PlayerStartRunnable(this, 0), 100);

            ConfigManager.getInstance().notifyDashboardActive(this);
            motionReceiver = new MotionReceiver(this, 3);

            // Not exported, so only broadcasts from within the app reach the receiver.
            ContextUtils.registerReceiver(this, motionReceiver,
                    new IntentFilter("MOTION_DETECTION_EVENT"),
                    ContextUtils.RECEIVER_NOT_EXPORTED
            );
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            final CameraConfig2 config = CameraController.getInstance().getConfig(getApplicationContext());

            // Phone mode uses the event monitor panel and no StreamController; tablet mode builds
            // and starts one, passing the orientation found in onCreate.
            if (!config.tabletMode){
                motionMonitor = new TaskCounter(9);
                TaskCounter.setupEventMonitorPanel(this);
                streamController = null;
            }
            else {
                streamController = new StreamController(this, landscape);
                streamController.init();
                streamController.start();
            }

            if (CameraDefaults.isWifiAllowed(getApplicationContext())) {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiLock == null) {
                    // API 29 and later use the low-latency mode; earlier versions use the
                    // high-performance mode.
                    if (Build.VERSION.SDK_INT >= 29){
                        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "AI_CAMERA_VIEW-WIFI");
                    }
                    else{
                        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "AI_CAMERA_VIEW-WIFI");
                    }
                    wifiLock.setReferenceCounted(true);
                }
                if (wifiLock != null && !wifiLock.isHeld()) {
                    wifiLock.acquire();
                }
            }

        }catch(Exception e){
            ErrorLogger.instance().report("dash resume ", e, true);
        }
    }



    /**
     * Refreshes the controls for camera: PTZ presets are fetched when a connection pool is
     * configured for it, otherwise the panel is hidden; then the door, capture and siren buttons
     * are updated.
     */
    public static void updateControls(MainActivity host, Camera camera) {

        if (camera != null && ConnectionPoolHolder.isConfigured(camera)) {

            ConnectionPoolHolder.getInstance().fetchPresets(host, camera,
                    new PanTiltRange(host.uiHelper, 22, host, camera));
        } else {
            TaskCounter.setPtzPanelVisibility(host, View.GONE);
        }

        host.updateDoorButton(camera);

        // Below API 29 the capture button is INVISIBLE and keeps its space, while a disabled siren
        // button is GONE and takes none.
        if (Build.VERSION.SDK_INT >= 29) {
            host.findViewById(R.id.capture_img_call_btn).setVisibility(View.VISIBLE);
            host.findViewById(R.id.capture_img_call_btn).setOnClickListener( new CameraActionListener(host, camera, 0) );
        } else {
            host.findViewById(R.id.capture_img_call_btn).setVisibility(View.INVISIBLE);
        }


        if (camera != null && camera.config.sirenEnabled) {
            host.findViewById(R.id.buffer1).setVisibility(View.VISIBLE);
            host.findViewById(R.id.buffer1).setOnClickListener(new CameraActionListener(host, camera, 1));
        }
        else {
            host.findViewById(R.id.buffer1).setVisibility(View.GONE);
        }

    }

    /**
     * Runs its check at most once per 20 s. When memory is low and the last low-memory action was
     * more than 15 s ago, it warns and logs, and if the player is playing it pauses it and returns
     * false. Every other path, including an exception, returns true. Example: 25 s after the last
     * check, with low memory, 30 s since the last action and playback running, it pauses playback.
     */
    public static boolean checkMemory(MainActivity host){

        try{

            if (System.currentTimeMillis() - host.lastHealthCheck >= 20000){
                host.lastHealthCheck = System.currentTimeMillis();

                if  (System.currentTimeMillis() - host.lastMemoryCheck > 15000 &&
                        MotionResultHandler.isLowMemory(host.getApplicationContext()) ) {

                    // Only a low-memory hit moves this timestamp, so the 15 s gap counts from the
                    // last warning.
                    host.lastMemoryCheck = System.currentTimeMillis();
                    MessageUtils.showMessage(host, host.getString(R.string.error_app_killed), null);
                    ErrorLogger.instance().logMessage("releasemem v", false);
                    if (host.player != null && host.player.isPlaying()) {
                        host.player.pausePlayback();
                        return false;
                    }
                }
            }
        }catch(Exception e){
            ErrorLogger.instance().report("memck", e, true);
        }
        return true;
    }

    /**
     * Shows the gate button with its action for door cameras and hides it otherwise; errors are
     * logged only as a warning.
     */
    public final void updateDoorButton(Camera camera){
        try{
            if ( AppComponents.isDoorCamera(camera)){
                findViewById(R.id.gate_img_btn).setVisibility(View.VISIBLE);
                findViewById(R.id.gate_img_btn).setOnClickListener( new CameraActionListener(this, camera, 2) );
            }
            else{
                findViewById(R.id.gate_img_btn).setVisibility(View.GONE);
            }

        }catch(Exception e){
            ErrorLogger.instance().warn("dvtodoor", e);
        }
    }

}
