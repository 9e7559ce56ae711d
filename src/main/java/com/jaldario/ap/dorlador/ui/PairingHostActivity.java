package com.jaldario.ap.dorlador.ui;

import android.widget.TextView;

import com.jaldario.ap.dorlador.R;
import discovery.PairingServer;
import h.HostActivity;

/**
 * Screen that hosts the pairing of another device.
 */
public class PairingHostActivity extends HostActivity {
    public static final int REQUEST_CODE = 14;
    /** The pairing server (port 5199) this screen hosts. */
    public final discovery.PairingServer pairingService = new discovery.PairingServer();

    /** Shows the pairing code that the phone types (this device's address) and starts hosting the pairing (UiTask kind 13): a phone pairs on 5199. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView code = new TextView(this);
        code.setText(getString(R.string.msg_pairing_code, pairingCode()));
        setContentView(code);
        new app.camera3.UiTask(this, 13).run();
    }

    /** Frees the pairing port when the screen goes. */
    @Override
    protected void onDestroy() {
        pairingService.stop();
        super.onDestroy();
    }

    /** This device's pairing code, empty without a network address. */
    public static String pairingCode() {
        try {
            return PairingServer.getLocalAddressHex();
        } catch (Exception e) {
            return "";
        }
    }
}
