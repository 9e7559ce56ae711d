/*
 * Builds a multi-camera screen. After the FlowLayout is attached, it adds a tile for each camera
 * in the registry and sets up players one camera at a time; each step hands a MultiViewLoader
 * carrying the registry and the current index to runOnUiThread. setupCamera appends to cameras and
 * players together, so index i in both lists refers to the same tile, and startStreams walks them
 * in that order. The three flags record progress, and onDestroy sets destroyed and stops every
 * prepared player.
 */
package com.jaldario.ap.dorlador.ui;

import android.os.Bundle;
import android.view.SurfaceView;

import app.camera2.Camera;
import app.camera2.CameraConfig2;
import app.camera2.CameraRegistry;
import app.player.StreamPlayer;
import core.CameraController;
import discovery.AppComponents;
import dorlador.internal.MultiViewLoader;
import dorlador.internal.PlaybackListener;
import h.HostActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone multi-camera view: every stored camera as a tile of a FlowLayout. Each tile's player is
 * set up in turn, then the streams start.
 */
public class MultiViewActivity extends HostActivity {
    public boolean destroyed;
    public boolean setupFinished;
    public boolean streamsStarted;
    public FlowLayout tiles;
    /** The cameras of the tiles and their players, in the same order. */
    public final List<Camera> cameras = new ArrayList<>();
    public final List<StreamPlayer> players = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tiles = new FlowLayout(this, null);
        setContentView(tiles);
        // Deferred through post, so the registry is read and the tiles are added only after the
        // view is attached.
        tiles.post(() -> {
            CameraRegistry registry = (CameraRegistry) AppComponents.forContext(this).registry;
            // The tiles get a copy of the camera list, while setupCamera keeps indexing the
            // registry's own list.
            tiles.addCameras(this, new ArrayList<>(registry.cameras));
            // With no cameras, no setup starts, so cameras and players stay empty and startStreams
            // plays nothing.
            if (!registry.cameras.isEmpty()) {
                setupCamera(registry, 0, CameraController.getInstance().getConfig(this));
            }
        });
    }

    /** Sets up the player of camera `index` in its tile, then hands on to the next one. */
    public void setupCamera(CameraRegistry registry, int index, Object options) {
        Camera camera = (Camera) registry.cameras.get(index);
        CameraConfig2 config = (CameraConfig2) options;
        // The tile for this camera already exists because addCameras ran before the first
        // setupCamera. Its view is cast to SurfaceView for the listener.
        SurfaceView view = (SurfaceView) tiles.findViewFor(camera);
        cameras.add(camera);
        players.add(tiles.preparePlayer(this, camera, config, new PlaybackListener(this, this, config, view, camera, 0)));
        runOnUiThread(new MultiViewLoader(this, registry, index, options));
    }

    public void finishSetup() {
        setupFinished = true;
    }

    public void startStreams() {
        streamsStarted = true;
        for (int i = 0; i < players.size(); i++) {
            StreamPlayer player = players.get(i);
            // A player with no profile is started with a null stream address; otherwise its
            // profile's streamUri is used.
            player.playStream(cameras.get(i), player.profile == null ? null : player.profile.streamUri, null);
        }
    }

    @Override
    protected void onDestroy() {
        // destroyed is set first. Then every player in the list is stopped, including any whose
        // stream never started.
        destroyed = true;
        for (StreamPlayer player : players) {
            player.stopPlayer(this);
        }
        super.onDestroy();
    }
}
