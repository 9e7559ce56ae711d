/*
 * Builds the client side of pairing in code: an input for the host's code and a button whose
 * listener, created with kind 16, starts the pairing. getPairingCode returns the typed code
 * without surrounding whitespace.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.leanback.widget.F_2;
import com.jaldario.ap.dorlador.R;
import h.HostActivity;

/** Phone screen that pairs with a host (TV or phone) to receive its alerts: the host's code is typed here. */
public class PairingClientActivity extends HostActivity {
    public static final int REQUEST_CODE = 13;
    public EditText codeInput;

    /** The code input and the button that starts the pairing (F_2 kind 16). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeInput = new EditText(this);
        codeInput.setHint(R.string.hint_pairing_code);
        Button pair = new Button(this);
        pair.setText(R.string.action_pair);
        pair.setOnClickListener(new F_2(this, 16));
        root.addView(codeInput);
        root.addView(pair);
        setContentView(root);
    }

    public String getPairingCode() {
        // Trimmed so that a code pasted with spaces or a newline is still read as typed; for
        // example, " abc " becomes "abc".
        return codeInput.getText().toString().trim();
    }
}
