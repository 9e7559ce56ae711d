/*
 * Reuses the TV settings screen. Before the superclass onCreate runs, it puts NEW_FEATURE=true
 * into the launching intent, and afterwards it records through StorageStats that the screen has
 * been shown.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;

import com.jaldario.ap.dorlador.tv.SettingsActivityTv;

import discovery.StorageStats;

/**
 * The new-feature screen: the TV settings with the new feature's row (advanced mode) selected;
 * shown once, which it records when it opens.
 */
public class NewFeatureActivity extends SettingsActivityTv {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is added before super.onCreate so that it is already in the intent when the
        // settings screen is created.
        getIntent().putExtra("NEW_FEATURE", true);
        super.onCreate(savedInstanceState);
        StorageStats.markNewFeatureShown(this);
    }
}
