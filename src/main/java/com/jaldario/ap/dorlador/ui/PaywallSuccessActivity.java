/*
 * Confirms a finished purchase with a thank-you text and an OK button built in code. What the
 * button does is left to its listener, created with kind 19.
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
 * Phone screen shown after a completed purchase.
 */
public class PaywallSuccessActivity extends HostActivity {
    /** The thanks and the close button (F_2 kind 19). */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView thanks = new TextView(this);
        thanks.setText(R.string.msg_purchase_done);
        Button close = new Button(this);
        // Uses the platform's own OK string rather than an app resource.
        close.setText(android.R.string.ok);
        close.setOnClickListener(new F_2(this, 19));
        root.addView(thanks);
        root.addView(close);
        setContentView(root);
    }
}
