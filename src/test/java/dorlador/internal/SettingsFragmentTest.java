/*
 * Robolectric tests for the TV settings screen. open() builds and resumes the activity and returns
 * its current step. close() destroys the activity after each test and waits for port 5566 to free,
 * since the screen starts the web assistant there. portFree, also used by GuidedSteps, probes a
 * port by binding it. qrText reads the text back from a row icon's QR code with ZXing.
 */
package dorlador.internal;

import static dorlador.internal.GuidedSteps.click;
import static dorlador.internal.GuidedSteps.idle;
import static dorlador.internal.GuidedSteps.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.SettingsActivityTv;
import com.jaldario.ap.dorlador.ui.OfferActivity;

import core.CameraController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Set by open(); every test must call open(), because close() dereferences this field.
     */
    ActivityController<SettingsActivityTv> screen;

    @Before
    public void reset() {
        // Cleared so settings are read fresh for this test's Application.
        CameraController.instance = null;
    }

    GuidedStepSupportFragment open() {
        screen = Robolectric.buildActivity(SettingsActivityTv.class).setup();
        return step(screen.get());
    }

    // Leaving the screen stops the assistant that it started.
    @After
    public void close() throws InterruptedException {
        screen.pause().stop().destroy();
        for (int i = 0; i < 20 && !portFree(5566); i++) {
            Thread.sleep(100);
        }
    }

    static boolean portFree(int port) {
        // Binding succeeds only if nothing holds the port. The socket is closed at once, so the
        // answer is a snapshot that a later bind can change.
        try (ServerSocket probe = new ServerSocket(port)) {
            return true;
        } catch (IOException busy) {
            return false;
        }
    }

    static String qrText(BitmapDrawable icon) throws Exception {
        Bitmap bitmap = icon.getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies ARGB pixels row by row, with the width as stride, into the layout
        // RGBLuminanceSource expects; decode throws if it finds no QR code.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    // A toggle changed on the TV settings screen is in the stored settings after a reload; the
    // options of the paid build stay locked in the unpaid one.
    @Test
    public void toggleIsStoredAndPaidOptionsStayLocked() {
        Context app = RuntimeEnvironment.getApplication();
        GuidedStepSupportFragment step = open();
        for (long id : new long[] {1, 2, 31, 15, 16, 39, 9, 10, 12, 11, 13, 19, 14, 29, 22, 41, 23, 25}) {
            assertFalse("row " + id, step.findActionById(id).isEnabled());
        }
        click(step, 1);
        click(step, 27);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Because the default is false, this passes whether or not the key is stored; it only
        // shows that row 1 did not switch option A on.
        assertFalse(prefs.getBoolean("configuration.option.a", false));
        // Because the default is true, this passes only if clicking row 27 actually stored false.
        assertFalse(prefs.getBoolean("configuration.render.opengl", true));
        // Dropping the singleton makes loadSettings read from storage again.
        CameraController.instance = null;
        assertFalse(CameraController.getInstance().loadSettings(app).renderOpenGl);
        assertFalse(CameraController.getInstance().loadSettings(app).optionA);
    }

    // The help rows carry QR codes of the support address and of the running assistant's help
    // page, which answers; the offer row opens the upgrade offer.
    @Test
    public void helpQrCodesAndOfferShortcut() throws Exception {
        // the assistant's port may still be held by another run on this machine
        for (int i = 0; i < 60 && !portFree(5566); i++) {
            Thread.sleep(500);
        }
        GuidedStepSupportFragment step = open();
        // The icon appears asynchronously. Each of up to 100 rounds sleeps 50 ms of real time and
        // idles the looper so the posted result reaches the step.
        for (int i = 0; i < 100 && step.findActionById(3).getIcon() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        String help = qrText((BitmapDrawable) step.findActionById(3).getIcon());
        assertTrue(help, help.endsWith(":5566/help"));
        assertEquals(step.getString(R.string.assist_link, help), step.findActionById(3).getDescription());
        HttpURLConnection page = (HttpURLConnection) new URL(help.replaceFirst("//[^:]+", "//127.0.0.1")).openConnection();
        assertEquals(200, page.getResponseCode());
        assertEquals("mailto:contact@mail.example", qrText((BitmapDrawable) step.findActionById(5).getIcon()));
        click(step, 6);
        // Clicking row 6 starts the offer screen, read back as the next started intent.
        Intent offer = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), offer.getComponent().getClassName());
        assertTrue(offer.getBooleanExtra("OFFER_ADVANCED_FEATURES", false));
    }
}
