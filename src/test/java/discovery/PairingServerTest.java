package discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.C_2;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jaldario.ap.dorlador.R;
import com.jaldario.ap.dorlador.tv.PairingHostActivityTv;
import com.jaldario.ap.dorlador.ui.PairingClientActivity;

import com.jaldario.ap.dorlador.ui.PairingHostActivity;
import com.jaldario.ap.dorlador.ui.PairingHostDeviceActivity;
import com.jaldario.ap.dorlador.ui.PairingHostDevicesActivity;

import dorlador.internal.FirebaseSetup;
import dorlador.internal.StorageFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The phone's pairing host screen listens on 5199; a peer phone pairs with "hello|model|token".
@RunWith(RobolectricTestRunner.class)
public class PairingServerTest {
    private PairingHostActivity host;

    @Before
    public void setUp() {
        StorageManager.instance = null;
    }

    private void openHost() {
        host = Robolectric.buildActivity(PairingHostActivity.class).setup().get();
    }

    @Test
    public void peerPairsAndIsStored() throws Exception {
        openHost();
        assertEquals("hello ok", send("hello|Pixel 7|tok-1"));
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray stored = new JSONArray(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("PAIRED_DEVICE_LIST_1", "[]"));
        assertEquals(1, stored.length());
        assertEquals("Pixel 7", stored.getJSONObject(0).getString("model"));
        assertEquals("tok-1", stored.getJSONObject(0).getString("token"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PairingHostDevicesActivity.class.getName(), next.getComponent().getClassName());
    }

    // A greeting that is no pairing request is refused, stores nothing and tells the user.
    @Test
    public void foreignGreetingIsRefused() throws Exception {
        openHost();
        assertEquals("hello err", send("GET / HTTP/1.1"));
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("PAIRED_DEVICE_LIST_1", ""));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    // The paired devices' screen lists the stored phones; one opened there can be removed.
    @Test
    public void pairedDeviceIsListedAndRemoved() throws Exception {
        openHost();
        assertEquals("hello ok", send("hello|Pixel 7|tok-1"));
        PairingHostDevicesActivity list = Robolectric.buildActivity(PairingHostDevicesActivity.class).setup().get();
        assertEquals("Pixel 7", list.devices.getItem(0));
        ListView rows = (ListView) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        shadowOf(rows).performItemClick(0);
        Intent open = shadowOf(list).getNextStartedActivity();
        PairingHostDeviceActivity device = Robolectric.buildActivity(PairingHostDeviceActivity.class, open).setup().get();
        ((ViewGroup) ((ViewGroup) device.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("PAIRED_DEVICE_LIST_1", ""));
        assertTrue(device.isFinishing());
    }

    // The host shows its code (its address in hex); a phone client that types it (here 127.0.0.1) sends its
    // push token and is stored, while a mistyped code pairs with nothing.
    @Test
    public void clientTypingHostsCodePairsAndWrongCodeIsRefused() throws Exception {
        openHost();
        assertEquals(host.getString(R.string.msg_pairing_code, PairingServer.getLocalAddressHex()),
                ((TextView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        PairingClientActivity client = Robolectric.buildActivity(PairingClientActivity.class).setup().get();
        View pair = ((ViewGroup) ((ViewGroup) client.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);

        client.codeInput.setText("7F00001");
        pair.performClick();
        assertEquals(client.getString(R.string.devicenotpairedmsg), toast());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("PAIRED_DEVICE_LIST_1", ""));

        client.codeInput.setText("7F000001");
        pair.performClick();
        assertEquals(client.getString(R.string.msg_paired_with) + " 127.0.0.1", toast());
        JSONArray stored = new JSONArray(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("PAIRED_DEVICE_LIST_1", "[]"));
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), stored.getJSONObject(0).getString("token"));
    }

    // The TV's pairing step (opened by the camera settings' alert row while no phone is paired) opens the pairing
    // screen, which shows the code; once a phone has paired, the step leaves the back stack and the screen closes.
    @Test
    public void tvStepShowsCodeAndClosesOncePaired() throws Exception {
        ActivityController<FragmentActivity> settings = Robolectric.buildActivity(FragmentActivity.class);
        settings.get().setTheme(R.style.AppTheme_Tv);
        C_2.f(settings.setup().get().getSupportFragmentManager(), new StorageFragment());
        shadowOf(Looper.getMainLooper()).idle();
        GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(settings.get().getSupportFragmentManager())
                .getGuidedActionsStylist().getActionsGridView().findViewHolderForAdapterPosition(0).itemView.performClick();
        PairingHostActivityTv tv = Robolectric.buildActivity(PairingHostActivityTv.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        assertEquals(tv.getString(R.string.msg_pairing_code, PairingServer.getLocalAddressHex()),
                ((TextView) ((ViewGroup) tv.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        assertEquals("hello ok", send("hello|Pixel 7|tok-2"));
        for (int i = 0; i < 100 && !tv.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(tv.isFinishing());
    }

    // A pairing screen, phone or TV, that is left before a phone paired frees 5199 for the next one.
    @Test
    public void leftPairingScreenFreesItsPort() throws Exception {
        ActivityController<PairingHostActivity> phone = Robolectric.buildActivity(PairingHostActivity.class).setup();
        leaveWhileHosting(phone, phone.get().pairingService);
        ActivityController<PairingHostActivityTv> tv = Robolectric.buildActivity(PairingHostActivityTv.class).setup();
        leaveWhileHosting(tv, ((FirebaseSetup) tv.get().getSupportFragmentManager().findFragmentById(android.R.id.content)).pushRegistrar);
    }

    // Leaves the screen once its server listens; binding 5199 fails while the server still holds it.
    private static void leaveWhileHosting(ActivityController<?> screen, PairingServer server) throws Exception {
        for (int i = 0; i < 100 && server.serverSocket == null; i++) {
            Thread.sleep(50);
        }
        screen.pause().stop().destroy();
        new ServerSocket(5199).close();
    }

    // The latest toast, waited for while the pairing runs off the UI thread.
    private static String toast() throws Exception {
        ShadowToast.reset();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static String send(String line) throws Exception {
        Socket socket = null;
        for (int i = 0; i < 100 && socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", 5199);
            } catch (Exception e) {
                Thread.sleep(50);
            }
        }
        try (Socket s = socket) {
            s.setSoTimeout(10000);
            new PrintWriter(s.getOutputStream(), true).println(line);
            return new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
        }
    }
}
