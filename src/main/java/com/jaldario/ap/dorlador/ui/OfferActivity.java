/*
 * Shows why premium is offered and a button that opens PaywallActivity. The text depends only on
 * OFFER_MORE_CAMERAS; every other launch, OFFER_ADVANCED_FEATURES included, gets the
 * advanced-features text.
 */
package com.jaldario.ap.dorlador.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldario.ap.dorlador.R;
import h.HostActivity;

/**
 * Offer screen (extras OFFER_MORE_CAMERAS / OFFER_ADVANCED_FEATURES).
 */
public class OfferActivity extends HostActivity {
    /** Tells what the offer unlocks; its button leads to the paywall's products. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView reason = new TextView(this);
        // A missing extra reads as false, so an intent with neither extra also shows the
        // advanced-features text.
        reason.setText(getIntent().getBooleanExtra("OFFER_MORE_CAMERAS", false) ? R.string.offer_more_cameras : R.string.offer_advanced_features);
        Button offers = new Button(this);
        offers.setText(R.string.activate_premium_label);
        offers.setOnClickListener(v -> startActivity(new Intent(this, PaywallActivity.class)));
        root.addView(reason);
        root.addView(offers);
        setContentView(root);
    }
}
