/*
 * Acts as a runnable start command rather than a check: both tests prepare the same host, then
 * start the launcher activity and dump its screen's visible text to standard output. start seeds
 * the camera store from the cameras property and sets the device features for either TV or phone.
 * It also routes the motion service binding to a created service instance. The phone test follows
 * the intent the launcher started and dumps that screen instead. The tests have no assertions, so
 * they fail only if an activity throws while starting.
 */
package com.jaldario.ap.dorlador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldario.ap.dorlador.system.MotionDetectService;
import com.jaldario.ap.dorlador.tv.CameraListActivityTv;
import com.jaldario.ap.dorlador.ui.CameraListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start command (README): starts the launcher in Robolectric, its host here, once as a TV and
 * once as a phone, over the cameras of -Dcameras (a file with the camera registry's JSON, which
 * the app's store keeps as CAMERA_LIST_1), and prints what each screen shows.
 * Run: mvn -q test -Dtest=Start -Dcameras=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television")
    public void tv() throws Exception {
        print(start(true));
    }

    @Test
    public void phone() throws Exception {
        Activity launcher = start(false);
        // The launcher's own intent is replayed unchanged, so the phone list receives whatever
        // extras the launcher put on it.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // On a phone the launcher hands over to the phone camera list.
        print(Robolectric.buildActivity(CameraListActivity.class, next).setup().get());
    }

    // The host's part: the stored cameras, the device's features, the bind to the motion service, the launcher's start.
    static Activity start(boolean tv) throws Exception {
        String file = System.getProperty("cameras");
        // Without the property no list is written, and the screens show whatever the store holds
        // on its own.
        if (file != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("CAMERA_LIST_1", new String(Files.readAllBytes(Paths.get(file)), "UTF-8")).commit();
        }
        // Both features are always set as opposite values, so the device reads either as a TV with
        // leanback and no touchscreen or as a phone with touch and no leanback.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.software.leanback", tv);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.touchscreen", !tv);
        // Robolectric does not start services on bindService; registering the created service's
        // binder under its component makes the launcher's bind receive this instance.
        MotionDetectService service = Robolectric.buildService(MotionDetectService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MotionDetectService.class), service.onBind(new Intent()));
        Activity launcher = Robolectric.buildActivity(CameraListActivityTv.class).setup().get();
        // Runs the work the launcher posted during start-up, so its next started activity and
        // first content exist before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    static void print(Activity activity) {
        // Idles again so UI updates posted after setup are shown in the dump.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree, because the
        // check comes before the recursion.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts print nothing; buttons and other TextView subclasses print their labels too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
