package com.jaldario.ap.dorlador.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import discovery.StorageStats;

/**
 * The new-feature screen: shown once, which it records when it opens.
 */
public class NewFeatureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StorageStats.markNewFeatureShown(this);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(getApplicationInfo().loadLabel(getPackageManager()));
        setContentView(title);
    }
}
