/*
 * Shows the customer support layout with one button. The button asks Firebase Installations to
 * delete this app instance's installation, and when that task completes, successfully or not, the
 * EventRouter built with kind 8 receives the outcome as a boolean.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;

import com.google.firebase.installations.FirebaseInstallations;
import com.jaldario.ap.dorlador.R;

import dorlador.internal.EventRouter;
import h.HostActivity;

/**
 * Customer support screen: deletes this device's push installation id; EventRouter shows how
 * that ended.
 */
public class CustomerSupportActivity extends HostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_support);
        setTitle(R.string.customer_support_header);
        final EventRouter deleteResult = new EventRouter(this, 8);
        findViewById(R.id.deleteDeviceIdButton).setOnClickListener(v -> FirebaseInstallations.getInstance().delete()
                .addOnCompleteListener(task -> deleteResult.showDeleteResult(task.isSuccessful())));
    }
}
