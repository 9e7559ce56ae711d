package com.jaldario.ap.dorlador.tv;

import android.os.Bundle;

import app.camera2.CameraRegistry;
import com.jaldario.ap.dorlador.ui.FlowLayout;
import discovery.AppComponents;
import h.HostActivity;

import java.util.ArrayList;

/**
 * The TV multi-camera view: every stored camera as a tile of a FlowLayout, placed once the
 * layout is measured.
 */
public class MultiViewActivityTV extends HostActivity {
    public FlowLayout tiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tiles = new FlowLayout(this, null);
        setContentView(tiles);
        tiles.post(() -> tiles.addCameras(this, new ArrayList<>(((CameraRegistry) AppComponents.forContext(this).registry).cameras)));
    }
}
