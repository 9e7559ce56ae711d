/*
 * Builds a television settings screen whose rows are read from the stored camera configuration and
 * written back to it. p loads the config once and fills the action list with toggle, text-entry
 * and launcher rows keyed by long ids, and most rows are gated on the premium flag. Later, s and x
 * receive a row, match its id against those same numbers, reload the config, change one field and
 * save it. onStart and onStop bracket the visible life of the screen by creating httpAssist and
 * starting background tasks on plain threads. onResume can move the selection to row 39 when the
 * arguments ask for it, and failures in onStart, onStop, onResume, p, s and x are logged through
 * ErrorLogger rather than thrown.
 */
package dorlador.internal;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import androidx.leanback.app.C_2;
import androidx.leanback.widget.D_2;
import androidx.leanback.widget.E_2;

import app.camera.DeviceInfo;
import app.camera.assist.AddCameraAssist;
import app.camera2.CameraConfig2;
import androidx.core.content.ContextCompat;
import core.CameraController;
import discovery.AppComponents;
import discovery.ErrorLogger;
import discovery.StorageStats;
import app.build.AppBuild;
import app.async.ActivityTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.EditMultiViewActivityTV;
import com.jaldario.ap.dorlador.tv.PairingHostActivityTv;
import com.jaldario.ap.dorlador.tv.RecordingStorageTvActivity;
import com.jaldario.ap.dorlador.ui.OfferActivity;

import java.util.ArrayList;

public class SettingsFragment extends C_2 {

    /**
     * onStart creates this only while it is null, so an existing instance is reused across stop
     * and start; onStop starts its release task only when it is set.
     */
    public AddCameraAssist httpAssist;

    @Override
    public final DeviceInfo r() {
        // Checks premium first, then isLicensed, then falls back to the trial text, so a build
        // that is both premium and licensed gets the premium message.
        String description;
        AppBuild appBuild = AppBuild.instance;
        if (appBuild.premium) {
            description = getString(R.string.msg_expert_mode);
        } else if (appBuild.isLicensed()) {
            description = getString(2131886172);
        }else {
            description = getString(R.string.msg_expert_trial);
        }
        // The header gets the chosen description, the settings title, an empty string, the
        // background drawable and the number 8, in that order.
        return new DeviceInfo(description, getString(R.string.lb_settings), "", ContextCompat.getDrawable(getContext(), R.drawable.settings_bg), 8);
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // A null arguments bundle makes getBoolean throw; the catch below only logs it, so the
            // screen still resumes with the default selection.
            if(getArguments().getBoolean("NEW_FEATURE")) {
                int pos = k(39L);
                // A negative result from k leaves the current selection untouched; only a
                // non-negative position is applied.
                if(pos >= 0) {
                    d.b.setSelectedPosition(pos);
                }
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().log("sett newfeat",ex);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            if(httpAssist==null) {
                httpAssist = new AddCameraAssist(getContext());
            }
            // Runs on a new thread each time the fragment starts, so onStart does not wait for the
            // task.
            new Thread(new ActivityTask(this, 18)).start();
        }catch (Exception ex) {
            // If logging the first failure throws, a second attempt is made under another tag; an
            // exception from that attempt leaves onStart.
            try {
                ErrorLogger.getInstance().logError("start http assist", ex, true);
            }catch (Exception ex2) {
                ErrorLogger.getInstance().logError("astv-resume", ex2, true);
            }
        }
    }

    @Override
    public final void onStop() {
        try {
            // The release task is started only when httpAssist exists; super.onStop runs afterward
            // even if starting the thread threw, because the catch swallows it.
            if (httpAssist != null) {
                new Thread(new SessionReleaseTask(this, 4)).start();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().logError("stop settings httpassist",ex, true);
        }
        super.onStop();
    }

    public final String getPermissionsText() {
        String permText;
        // On API 29 and newer the result is the permissions label followed by four slash-separated
        // names, for example "<permissions>:  /<this device>/<recordings>/<camera scans>/<exposure
        // maps>", with two spaces after the colon; older releases get the single perm_init string.
        // p uses it as the description of row 2.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q) {
            permText = getString(R.string.lbl_permissions) + ":  /"+getString(R.string.this_device)+"/"+getString(R.string.recordings)+"/"+getString(R.string.camera_scans) + "/"+getString(R.string.exposure_maps);
        }else {
            permText = getString(R.string.perm_init);
        }
        return permText;
    }

    /**
     * Renders the given text as a 200x200 QR code bitmap, or returns null when the encoder rejects the input.
     */
    private Bitmap generateQR(String content) throws WriterException {
        BitMatrix matrix;
        try {
            // An IllegalArgumentException from the encoder becomes a null result, but a
            // WriterException is thrown to the caller; in p either outcome is covered, because the
            // whole of p sits in one catch.
            matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 200, 200, null);
        } catch (IllegalArgumentException ex) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        // Copies the matrix row by row into a flat array, with row y starting at y * width; with a
        // width of 200, the module at x 3, y 2 lands at index 403. Set modules get one colour
        // constant and clear modules get the other.
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? -16777216 : -1;
            }
        }
        // ARGB_4444 stores each pixel in two bytes, half of ARGB_8888, which is enough for the two
        // colours written here.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, 200, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public final void p(ArrayList actions) {
        // The entire list is built inside this one try, so an exception partway through logs
        // "astv-createactions" and leaves only the rows added before it.
        try {
            CameraController cameraController = CameraController.getInstance();
            // The config is read once here; every toggle and value row below takes its initial
            // state or text from this snapshot.
            CameraConfig2 config = cameraController.loadConfig(getContext());
            AppBuild appBuild = AppBuild.instance;
            // Captured once and passed to g or j on most rows below, so those rows follow the
            // premium state as it stood when the list was built.
            boolean premium = appBuild.premium;

            D_2 alwaysOnScreenBuilder = new D_2(getActivity());
            alwaysOnScreenBuilder.b = 3L;
            alwaysOnScreenBuilder.o(2131886190);
            alwaysOnScreenBuilder.n(2, 2);
            alwaysOnScreenBuilder.d = "";
            alwaysOnScreenBuilder.n(0, 32);
            alwaysOnScreenBuilder.i(false);
            alwaysOnScreenBuilder.j = 1;
            E_2 alwaysOnScreen = alwaysOnScreenBuilder.a();
            alwaysOnScreen.g(true);
            actions.add(alwaysOnScreen);

            Resources resources = getResources();
            // Encodes a mailto URI as a QR image, which becomes drawable g of row 5.
            Bitmap qrBitmap = generateQR("mailto:contact@mail.example");
            BitmapDrawable drawable = new BitmapDrawable(resources, qrBitmap);


            D_2 emailBuilder = new D_2(getActivity());
            emailBuilder.b = 5L;
            emailBuilder.c = getString(2131886656);
            emailBuilder.e = getString(R.string.email_us);
            emailBuilder.d = "";
            emailBuilder.n(0, 32);
            emailBuilder.i(false);
            emailBuilder.n(2, 2);
            emailBuilder.j = 1;
            emailBuilder.g = drawable;
            E_2 emailView = emailBuilder.a();
            emailView.g(true);
            actions.add(emailView);


            // showSupport starts from trial, and when the build is neither premium nor trial it
            // depends on free storage instead. Examples: trial true gives true; premium true with
            // trial false gives false; both false with 0 bytes available gives false, and with
            // 1024 bytes gives true.
            boolean showSupport = appBuild.trial;
            if(!(appBuild.premium || appBuild.trial )) {
                StorageStats stats = StorageStats.get(getContext());
                long freeSpaceBytes = stats.available;
                showSupport = freeSpaceBytes > 0;
            }
            if(showSupport) {

                D_2 authorizeDeviceBuilder = new D_2(getActivity());
                authorizeDeviceBuilder.b = 28L;
                authorizeDeviceBuilder.o(R.string.unlock_premium_features);
                authorizeDeviceBuilder.i(false);
                E_2 authorizeDevice = authorizeDeviceBuilder.a();
                authorizeDevice.g(true);
                // When resolveSupportInfo returns null the row gets no QR icon; otherwise its text
                // is encoded and set on authorizeDevice.b after a() has already built the row.
                String supportInfo = AppBuild.resolveSupportInfo(getActivity());
                if(supportInfo != null) {
                    Resources s = getResources();
                    Bitmap b = generateQR(supportInfo);
                    BitmapDrawable ico = new BitmapDrawable(s, b);
                    authorizeDevice.b = ico;
                }
                actions.add(authorizeDevice);
            }

            // Row 6 is added only for non-premium builds; s answers it by opening OfferActivity
            // with OFFER_ADVANCED_FEATURES set.
            if(!premium) {
                D_2 googlePlayBuilder = new D_2(getActivity());
                googlePlayBuilder.b = 6L;
                googlePlayBuilder.c = getString(R.string.msg_google_play);
                googlePlayBuilder.k(true);
                googlePlayBuilder.i(false);
                googlePlayBuilder.m();
                E_2 googlePlay = googlePlayBuilder.a();

                googlePlay.g(true);
                actions.add(googlePlay);
            }


            // Rows 1, 2, 31, 39, 9, 10, 11, 27 and 29 each pass the current config boolean to c,
            // and s writes action.c() back to the matching field when that id arrives.
            D_2 optionABuilder = new D_2(getActivity());
            optionABuilder.l(1L);
            optionABuilder.m();
            optionABuilder.o(R.string.option_a);
            optionABuilder.b(-1);
            optionABuilder.c(config.optionA);
            E_2 optionA = optionABuilder.a();
            optionA.g(premium);
            actions.add(optionA);

            D_2 optionBBuilder = new D_2(getActivity());
            optionBBuilder.l(2L);
            optionBBuilder.o(R.string.option_b);
            optionBBuilder.m();
            optionBBuilder.f(getPermissionsText());
            optionBBuilder.b(-1);
            optionBBuilder.c(config.optionB);
            E_2 optionB = optionBBuilder.a();
            optionB.g(premium);
            actions.add(optionB);



            D_2 extraFlagBuilder = new D_2(getActivity());
            extraFlagBuilder.l(31L);
            extraFlagBuilder.o(R.string.option_d);
            extraFlagBuilder.m();
            extraFlagBuilder.e(R.string.option_d_desc);
            extraFlagBuilder.b(-1);
            extraFlagBuilder.c(config.extraFlag);
            E_2 extraFlag = extraFlagBuilder.a();
            extraFlag.g(premium);
            actions.add(extraFlag);


            // The two entries below also use ids 1 and 2, but they go into processorProfiles
            // rather than actions. x reacts to those ids by setting simpleMode, while s maps ids 1
            // and 2 to optionA and optionB.
            ArrayList processorProfiles = new ArrayList();
            D_2 availableAiOptions1 = new D_2(getActivity());
            availableAiOptions1.l(1L);
            availableAiOptions1.o(R.string.profile_advanced);
            availableAiOptions1.e(R.string.profile_advanced);
            availableAiOptions1.m();
            availableAiOptions1.b(1);
            // The pair gets opposite flags, so for any stored simpleMode exactly one of the two is
            // passed true.
            availableAiOptions1.c(!config.simpleMode);
            availableAiOptions1.j(premium);
            processorProfiles.add(availableAiOptions1.a());

            D_2 availableAiOptions2 = new D_2(getActivity());
            availableAiOptions2.l(2L);
            availableAiOptions2.o(R.string.optionSimpleMode);
            availableAiOptions2.e(R.string.optionSimpleMode);
            availableAiOptions2.m();
            availableAiOptions2.b(1);
            availableAiOptions2.c(config.simpleMode);
            availableAiOptions2.j(premium);
            processorProfiles.add(availableAiOptions2.a());


            D_2 basicProcessorProfile = new D_2(getActivity());
            basicProcessorProfile.l(15L);
            basicProcessorProfile.o(R.string.basic_profile);
            basicProcessorProfile.m();
            // The description names the profile that is currently stored; x recomputes this text
            // for row 15 after each switch.
            basicProcessorProfile.f(config.simpleMode ? getString(R.string.optionSimpleMode) : getString(R.string.profile_advanced));
            // The profile pair is attached to row 15 through the builder's m field.
            basicProcessorProfile.m = processorProfiles;
            basicProcessorProfile.j(premium);
            actions.add(basicProcessorProfile.a());

            // The multi-view editor row appears only when more than one camera is stored.
            if(AppComponents.get(getContext()).getCameraStore().cameras.size()>1) {
                // In s, id 32 loads the flow layout state and then opens the multi-view editor.
                D_2 availableAddonsBuilder = new D_2(getActivity());
                availableAddonsBuilder.l(32L);
                availableAddonsBuilder.o(R.string.plugins_list);
                availableAddonsBuilder.i(false);
                E_2 availableAddons = availableAddonsBuilder.a();
                availableAddons.g(premium);
                actions.add(availableAddons);
            }

            // Value rows 16, 12, 13, 19, 14 and 23 show the stored number through h and a
            // description through f. s parses the edited text back, checks a lower bound and saves
            // it.
            D_2 bufferSizeBuilder = new D_2(getActivity());
            bufferSizeBuilder.l(16L);
            bufferSizeBuilder.o(R.string.buffer_size);
            bufferSizeBuilder.h("");
            bufferSizeBuilder.m();
            bufferSizeBuilder.h(String.valueOf(config.bufferSize));
            bufferSizeBuilder.f(""+config.bufferSize+" "+getString(R.string.frames));
            bufferSizeBuilder.i(true);
            bufferSizeBuilder.g(2);
            E_2 bufferSize = bufferSizeBuilder.a();
            bufferSize.g(premium);
            actions.add(bufferSize);

            D_2 optionAdvancedBuilder = new D_2(getActivity());
            optionAdvancedBuilder.l(39L);
            optionAdvancedBuilder.o(R.string.mode_advanced);
            optionAdvancedBuilder.m();
            optionAdvancedBuilder.b(-1);
            optionAdvancedBuilder.c(config.advancedMode);
            E_2 optionAdvanced = optionAdvancedBuilder.a();
            optionAdvanced.g(premium);
            actions.add(optionAdvanced);

            D_2 autoFocusBuilder = new D_2(getActivity());
            autoFocusBuilder.l(9L);
            autoFocusBuilder.o(R.string.auto_focus);
            autoFocusBuilder.m();
            autoFocusBuilder.b(-1);
            autoFocusBuilder.c(config.autoFocus);
            E_2 autoFocus = autoFocusBuilder.a();
            autoFocus.g(premium);
            actions.add(autoFocus);

            D_2 stabilizeBuilder = new D_2(getActivity());
            stabilizeBuilder.l(10L);
            stabilizeBuilder.o(R.string.stabilize_image);
            stabilizeBuilder.m();
            stabilizeBuilder.b(-1);
            stabilizeBuilder.c(config.stabilize);
            E_2 stabilize = stabilizeBuilder.a();
            stabilize.g(premium);
            actions.add(stabilize);

            D_2 slowFPSBuilder = new D_2(getActivity());
            slowFPSBuilder.l(12L);
            slowFPSBuilder.o(R.string.slow_fps);
            slowFPSBuilder.h("");
            slowFPSBuilder.h(String.valueOf(config.frameCount));
            slowFPSBuilder.f(""+config.frameCount+" "+getString(R.string.frames));
            slowFPSBuilder.m();
            slowFPSBuilder.i(true);
            slowFPSBuilder.g(2);
            E_2 slowFPS = slowFPSBuilder.a();

            slowFPS.g(premium);
            actions.add(slowFPS);

            D_2 useGpuBuilder = new D_2(getActivity());
            useGpuBuilder.l(11L);
            useGpuBuilder.o(R.string.use_gpu);
            useGpuBuilder.m();
            useGpuBuilder.b(-1);
            useGpuBuilder.c(config.useGpu);
            E_2 useGpu = useGpuBuilder.a();
            useGpu.g(premium);
            actions.add(useGpu);



            D_2 sampleRateBuilder = new D_2(getActivity());
            sampleRateBuilder.l(13L);
            sampleRateBuilder.o(R.string.sample_rate);
            sampleRateBuilder.h(String.valueOf(config.sampleRate));
            sampleRateBuilder.f(""+config.sampleRate+" "+getString(R.string.minutes));
            sampleRateBuilder.i(true);
            sampleRateBuilder.m();
            sampleRateBuilder.g(2);
            E_2 sampleRate = sampleRateBuilder.a();
            sampleRate.g(premium);
            actions.add(sampleRate);

            D_2 exposureTimeBuilder = new D_2(getActivity());
            exposureTimeBuilder.l(19L);
            exposureTimeBuilder.o(R.string.exposure_caption);
            exposureTimeBuilder.h(String.valueOf(config.timeoutSeconds));
            exposureTimeBuilder.m();
            exposureTimeBuilder.f(""+config.timeoutSeconds+" "+getString(R.string.minutes));
            exposureTimeBuilder.i(true);
            exposureTimeBuilder.g(2);
            E_2 exposureTime = exposureTimeBuilder.a();
            exposureTime.g(premium);
            actions.add(exposureTime);

            D_2 threadCountBuilder = new D_2(getActivity());
            threadCountBuilder.l(14L);
            threadCountBuilder.o(R.string.use_threads);
            threadCountBuilder.m();
            threadCountBuilder.h(String.valueOf(config.threadCount));
            threadCountBuilder.f(String.valueOf(config.threadCount));
            threadCountBuilder.i(true);
            threadCountBuilder.g(2);
            E_2 threadCount = threadCountBuilder.a();
            threadCount.g(premium);
            actions.add(threadCount);

            // Unlike the rows around it, this one gets no g(premium) call.
            D_2 openGlCheck = new D_2(getActivity());
            openGlCheck.l(27L);
            openGlCheck.c = "OpenGL";
            openGlCheck.m();
            openGlCheck.b(-1);
            openGlCheck.c(config.renderOpenGl);
            actions.add(openGlCheck.a());

            D_2 xnnPackBuilder = new D_2(getActivity());
            xnnPackBuilder.l(29L);
            xnnPackBuilder.c = "XNNPACK";
            xnnPackBuilder.e(R.string.option_c);
            xnnPackBuilder.m();
            xnnPackBuilder.b(-1);
            xnnPackBuilder.c(config.xnnpack);
            E_2 xnnPack = xnnPackBuilder.a();
            xnnPack.g(premium);
            actions.add(xnnPack);

            // Rows 22, 41 and 25 carry no value; s answers each of them by opening another screen
            // or fragment.
            D_2 storageDirBuilder = new D_2(getActivity());
            storageDirBuilder.l(22L);
            storageDirBuilder.o(R.string.edit_directory);
            storageDirBuilder.i(false);
            E_2 storageDir = storageDirBuilder.a();
            storageDir.g(premium);
            actions.add(storageDir);

            D_2 exposureMapsBuilder = new D_2(getActivity());
            exposureMapsBuilder.l(41L);
            exposureMapsBuilder.o(2131886461);
            exposureMapsBuilder.i(false);
            E_2 exposureMaps = exposureMapsBuilder.a();
            exposureMaps.g(premium);
            actions.add(exposureMaps);


            D_2 cacheSizeBuilder = new D_2(getActivity());
            cacheSizeBuilder.l(23L);
            cacheSizeBuilder.o(R.string.msg_local_storage_usage);
            cacheSizeBuilder.m();
            cacheSizeBuilder.h(String.valueOf(config.snapshotsSizeLimit));
            cacheSizeBuilder.f(""+config.snapshotsSizeLimit+" Mb");
            cacheSizeBuilder.i(true);
            cacheSizeBuilder.g(2);
            E_2 cacheSize = cacheSizeBuilder.a();
            cacheSize.g(premium);
            actions.add(cacheSize);

            D_2 logVisibleBuilder = new D_2(getActivity());
            logVisibleBuilder.l(25L);
            logVisibleBuilder.c = getString(R.string.option_visible_logs);
            logVisibleBuilder.i(false);
            E_2 logVisible = logVisibleBuilder.a();
            logVisible.g(premium);
            actions.add(logVisible);

        }catch (Exception ex) {
            ErrorLogger.getInstance().logError("astv-createactions", ex, true);
        }
    }

    @Override
    public final int w() {
        // The returned style resource is the only thing w supplies.
        return R.style.RecomendedConfig;
    }

    @Override
    public final boolean x(E_2 action) {
        try {
            if (action.c()) {
                final Context context = getContext();
                CameraController cameraController = CameraController.getInstance();
                if (2L == action.a) {
                    CameraConfig2 config = cameraController.loadConfig(context);
                    config.simpleMode = true;
                    cameraController.saveConfig(context, config);

                    E_2 basicProcessorProfile = j(15L);
                    // simpleMode was set to true just above, so this ternary always picks the
                    // simple-mode label.
                    basicProcessorProfile.d = config.simpleMode ? getString(R.string.optionSimpleMode) : getString(R.string.profile_advanced);
                    int pos = k(15L);
                    o(pos);
                    return true;
                }
                if( 1L == action.a) {
                    CameraConfig2 config = cameraController.loadConfig(context);
                    config.simpleMode = false;
                    cameraController.saveConfig(context, config);

                    E_2 basicProcessorProfile = j(15L);
                    // simpleMode was set to false just above, so this ternary always picks the
                    // advanced-profile label.
                    basicProcessorProfile.d = config.simpleMode ? getString(R.string.optionSimpleMode) : getString(R.string.profile_advanced);
                    int pos = k(15L);
                    o(pos);
                    return true;
                }

            }
        }catch (Exception ex) {
            ErrorLogger.getInstance().logError("csft-subclick", ex, true);
        }
        return true;
    }



    @Override
    public final void s(E_2 action) {
        try {
            CameraController cameraController = CameraController.getInstance();
            CameraConfig2 config = cameraController.loadConfig(getContext());
            if(1L==action.a) {
                config.optionA = action.c();
                cameraController.saveConfig(getActivity(), config);
            }else if(2L==action.a) {
                config.optionB = action.c();
                cameraController.saveConfig(getActivity(), config);
            }else if(31L==action.a) {
                config.extraFlag = action.c();
                cameraController.saveConfig(getActivity(), config);
            }else if(39L==action.a) {
                config.advancedMode = action.c();
                cameraController.saveConfig(getActivity(), config);
            }else if(9L==action.a) {
                config.autoFocus = action.c();
                cameraController.saveConfig(getActivity(), config);
            }else if(10L==action.a) {
                config.stabilize = action.c();
                cameraController.saveConfig(getActivity(), config);
            }else if(11L==action.a) {
                config.useGpu = action.c();
                cameraController.saveConfig(getActivity(), config);
            }else if(12L==action.a) {
                // The edited text goes through Integer.parseInt. Non-numeric or null text throws
                // here, the outer catch logs "csft-set guide", and neither the config nor the row
                // text changes.
                String count = action.f.toString();
                int slowFps = Integer.parseInt(count);
                // Values under 5 are dropped without notice, so entering "3" leaves frameCount and
                // the row text as they were. The text shown repeats the typed string, so "007" is
                // stored as 7 but displayed as "007 frames".
                if(slowFps>=5) {
                    config.frameCount = slowFps;
                    action.d = ""+count+" "+getString(R.string.frames);
                    cameraController.saveConfig(getActivity(), config);
                }
            }else if(16L==action.a) {
                String count = action.f.toString();
                int bufferSize = Integer.parseInt(count);
                // Same minimum of 5 as the slow-FPS row; smaller values keep the previous buffer
                // size.
                if(bufferSize>=5) {
                    config.bufferSize = bufferSize;
                    action.d = ""+count+" "+getString(R.string.frames);
                    cameraController.saveConfig(getActivity(), config);
                }
            }else if(14L==action.a) {
                String count = action.f.toString();
                int threadCount = Integer.parseInt(count);
                // Zero is accepted here; only negative thread counts are ignored.
                if(threadCount>=0) {
                    config.threadCount = threadCount;
                    action.d = ""+count;
                    cameraController.saveConfig(getActivity(), config);
                }
            }else if(23L==action.a) {
                String value = action.f.toString();
                int cacheSize = Integer.parseInt(value);
                // Zero is allowed for the snapshot limit, and the " Mb" suffix is appended to the
                // raw typed text.
                if(cacheSize>=0) {
                    config.snapshotsSizeLimit = cacheSize;
                    action.d = ""+value+" Mb";
                    cameraController.saveConfig(getActivity(), config);
                }
            }else if(13L==action.a) {
                String count = action.f.toString();
                int valueAsInt = Integer.parseInt(count);
                // The sample rate must be at least 1, whereas row 19, which is also shown in
                // minutes, accepts 0.
                if( valueAsInt >= 1) {
                    config.sampleRate = valueAsInt;
                    action.d = ""+count+" "+getString(R.string.minutes);
                    cameraController.saveConfig(getActivity(), config);
                }
            }else if(19L==action.a) {
                String count = action.f.toString();
                int valueAsInt = Integer.parseInt(count);
                if( valueAsInt >= 0) {
                    config.timeoutSeconds = valueAsInt;
                    action.d = ""+count+" "+getString(R.string.minutes);
                    cameraController.saveConfig(getActivity(), config);
                }
            }else if(18L==action.a) {
                config.debugMessages = action.c();
                cameraController.saveConfig(getActivity(), config);
            } else if(27L==action.a) {
                config.renderOpenGl = action.c();
                cameraController.saveConfig(getActivity(), config);
            } else if(29L==action.a) {
                config.xnnpack = action.c();
                cameraController.saveConfig(getActivity(), config);
            }else if(21L==action.a) {
                config.debugOverlay = action.c();
                cameraController.saveConfig(getActivity(), config);
            } else if(6L==action.a) {
                // Each launch branch has its own try, so a failed startActivity is logged under
                // its own tag instead of "csft-set guide" and does not reach the outer catch.
                try {
                    Intent intent = new Intent(getActivity(), OfferActivity.class);
                    intent.putExtra("OFFER_ADVANCED_FEATURES", true);
                    startActivity(intent);
                }catch (Exception ex) {
                    ErrorLogger.getInstance().logError("set bill",ex, true);
                }
            } else if(32L==action.a) {
                try {
                    // The layout state is loaded before the editor starts; if that call throws,
                    // the editor is not opened and the nested logging runs.
                    CameraCallbacks.loadFlowLayoutState(getContext());
                    Intent pr = new Intent(getActivity(), EditMultiViewActivityTV.class);
                    startActivity(pr);
                }catch (Exception ex) {
                    try {
                        ErrorLogger.getInstance().logError("edmtv",ex, true);
                    }catch (Exception ex2) {
                        ErrorLogger.getInstance().logError("csft-set guide",ex2, true);
                    }
                }
            } else if(41L==action.a) {
                try {
                    startActivity(new Intent(getActivity(), RecordingStorageTvActivity.class));
                }catch (Exception ex) {
                    try {
                        ErrorLogger.getInstance().logError("set bill",ex, true);
                    }catch (Exception ex2) {
                        ErrorLogger.getInstance().logError("csft-set guide",ex2, true);
                    }
                }
            } else if(22L==action.a) {
                try {
                    startActivity(new Intent(getActivity(), PairingHostActivityTv.class));
                }catch (Exception ex) {
                    try {
                        ErrorLogger.getInstance().logError("set bill",ex, true);
                    }catch (Exception ex2) {
                        ErrorLogger.getInstance().logError("csft-set guide",ex2, true);
                    }
                }
            } else if(28L==action.a) {
                // Row 28 exists only when p found showSupport true.
                AppBuild.unlockPremium(getActivity());
            } else if(25L==action.a) {
                try {
                    // A new BillingFragment is created on every press and handed to C_2.f together
                    // with the fragment manager.
                    BillingFragment billing = new BillingFragment();
                    C_2.f(getFragmentManager(), billing);
                }catch (Exception ex) {
                    ErrorLogger.getInstance().logError("set bill",ex, true);
                }
            }
        }catch (Exception ex) {
            ErrorLogger.getInstance().logError("csft-set guide",ex, true);
        }
    }


}
