/*
 * Checks that opening the TV add-camera menu from the launcher's add card starts the local web
 * assistant on port 5566 and shows its address both as text and as a QR code. The test launches
 * the camera list, clicks the card, and builds the add screen from the resulting intent. It then
 * advances the main looper until the address row shows the port. The row's icon is decoded with
 * ZXing and compared with the server's own address, and the assistant's page is fetched over HTTP.
 * The menu is kept in a field so the @After step can stop the assistant even when an assertion
 * fails.
 */
package dorlador.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaldario.ap.dorlador.tv.AddCameraActivityTv;
import com.jaldario.ap.dorlador.tv.CameraListFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class AddCameraMenuFragmentTest {
    /**
     * Held as a field so stopAssistant can reach its server after the test, whether it passed or
     * failed.
     */
    AddCameraMenuFragment menu;

    @After
    public void stopAssistant() {
        // Both checks are needed because the test can fail before the menu exists or before its
        // server has started.
        if (menu != null && menu.assistServer != null) {
            menu.assistServer.stop();
        }
    }

    /**
     * Probes the fixed assistant port by connecting to it. Any exception, whether refused or
     * otherwise, counts as closed.
     */
    static boolean portOpen() {
        try (Socket s = new Socket("127.0.0.1", 5566)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // The launcher's add card opens the menu, which starts the web assistant on 5566 and shows its
    // address with a QR code; the assistant answers a browser.
    @Test
    public void menuShowsAssistantAddressAndQr() throws Exception {
        // Waits up to 1200 rounds of 50 ms, about a minute, for the port to be free. The test goes
        // on even if it stays taken.
        for (int i = 0; i < 1200 && portOpen(); i++) {
            Thread.sleep(50); // another test's assistant is still closing
        }
        CameraListFragmentTest t = new CameraListFragmentTest();
        t.launchTv();
        Intent add = CameraListFragmentTest.click(t.launcher, CameraCardView.class, "Add camera");
        AddCameraActivityTv screen = Robolectric.buildActivity(AddCameraActivityTv.class, add).setup().get();
        menu = (AddCameraMenuFragment) GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(screen.getSupportFragmentManager());
        View row = null;
        // Polls for up to 30 seconds, advancing the main looper 50 ms at a time so the menu can
        // show the server's address. It stops once the row found through menu.k(1) has a
        // description containing ":5566". If time runs out, row can be null or stale, and the
        // assertions below fail.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            row = menu.d.b.getLayoutManager().findViewByPosition(menu.k(1));
            if (row != null && String.valueOf(((TextView) row.findViewById(androidx.leanback.R.id.guidedactions_item_description)).getText()).contains(":5566")) {
                break;
            }
        }
        String address = menu.assistServer.getAddress();
        // The address is the assertion message, so a failure shows what the server reported.
        assertTrue(address, address.startsWith("http://") && address.endsWith(":5566"));
        assertEquals(screen.getString(2131886615, address), ((TextView) row.findViewById(androidx.leanback.R.id.guidedactions_item_description)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) row.findViewById(androidx.leanback.R.id.guidedactions_item_icon)).getDrawable()).getBitmap();
        // The 220 by 220 buffer matches the region read from the bitmap; getPixels throws if the
        // bitmap is smaller than that.
        int[] pixels = new int[220 * 220];
        qr.getPixels(pixels, 0, 220, 0, 0, 220, 220);
        // Decoding the icon proves that the QR code holds exactly the address shown as text.
        assertEquals(address, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(220, 220, pixels)))).getText());
        // Row 15's description uses the same string resource, with "/ah" added to the address.
        assertEquals(screen.getString(2131886615, address + "/ah"), String.valueOf(menu.j(15).getDescription()));

        // Makes a real HTTP request to the loopback interface; the timeouts keep a server that
        // never answers from hanging the test.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:5566/").openConnection();
        http.setConnectTimeout(5000);
        http.setReadTimeout(10000);
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            // The menu's assistant opens on its add menu.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("/add_camera_generic"));
        }
    }
}
