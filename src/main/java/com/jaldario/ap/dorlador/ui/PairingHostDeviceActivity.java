/*
 * Shows one paired device's model, passed in the SELECTED_DEVICE_NAME extra, above a remove
 * button. The removal itself is left to the button's listener.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.leanback.widget.F_2;
import com.jaldario.ap.dorlador.R;
import h.HostActivity;

/**
 * Phone screen of one paired device (extra SELECTED_DEVICE_NAME), which can remove it.
 */
public class PairingHostDeviceActivity extends HostActivity {
    /** The device's model and a button that removes it from the paired devices (F_2 kind 17). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        // A missing extra gives null, which the TextView shows as empty text.
        name.setText(getIntent().getStringExtra("SELECTED_DEVICE_NAME"));
        Button remove = new Button(this);
        remove.setText(R.string.action_remove_device);
        remove.setOnClickListener(new F_2(this, 17));
        root.addView(name);
        root.addView(remove);
        setContentView(root);
    }
}
