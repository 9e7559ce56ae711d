package app.ui.gallery;

import app.camera2.Camera;
import app.ui.cards.CardViewHolder;

/**
 * Loads a camera's snapshot into its card (MultiTaskRunnable kind 8 shows the result).
 */
public final class SnapshotLoader {
    public final Camera camera;
    public final CardViewHolder holder;

    public SnapshotLoader(Camera camera, CardViewHolder holder) {
        this.camera = camera;
        this.holder = holder;
    }
}
