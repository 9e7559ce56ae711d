package com.jaldario.ap.dorlador.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import app.camera2.DeviceKey;
import dorlador.internal.SessionReleaseTask;
import h.HostActivity;

/**
 * Phone screen that shows one archived snapshot.
 */
public class SnapshotActivity extends HostActivity {
    public static int instanceCount;
    public DeviceKey shown;
    public ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(image);
    }

    // The selected snapshot is shown on every resume.
    @Override
    protected void onResume() {
        super.onResume();
        image.post(new SessionReleaseTask(this, 13));
    }

    // Shows the snapshot file of the key full screen.
    public void showSnapshot(DeviceKey key) {
        shown = key;
        image.setImageBitmap(BitmapFactory.decodeFile(key.name));
    }
}
