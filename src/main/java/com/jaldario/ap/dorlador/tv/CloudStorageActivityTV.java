/*
 * Lays out an image view and a text view under fixed ids. It starts ActivityTask kind 19 on a new
 * thread on every resume and stops assistServer, when set, on every pause, so the server runs only
 * while the screen is in front.
 */
package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.async.ActivityTask;
import discovery.AppComponents;
import h.HostActivity;

/**
 * The TV cloud-storage screen: while it shows, runs the Dropbox assist server (ActivityTask 19) and
 * shows its QR code (view 2131297017) and address (view 2131297018) for a phone browser.
 */
public class CloudStorageActivityTV extends HostActivity {
    public AppComponents components;
    /**
     * Never set inside this class; onPause acts on it only when it is non-null.
     */
    public assist.ThumbnailLoader assistServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView qrCode = new ImageView(this);
        qrCode.setId(2131297017);
        TextView address = new TextView(this);
        address.setId(2131297018);
        content.addView(qrCode);
        content.addView(address);
        setContentView(content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning to the screen starts the server
        // again after onPause stopped it.
        new Thread(new ActivityTask(this, 19)).start();
    }

    // The assist server stops while the page is away, so that the page can be opened again.
    @Override
    protected void onPause() {
        if (assistServer != null) {
            assistServer.stop();
        }
        super.onPause();
    }
}
