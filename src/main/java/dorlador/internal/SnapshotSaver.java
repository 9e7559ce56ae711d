/*
 * An immutable holder for the TV snapshot screen, carrying only that activity to the task that
 * acts on it.
 */
package dorlador.internal;

import com.jaldario.ap.dorlador.tv.SnapshotActivityTv;

/**
 * The TV snapshot screen whose shown snapshot is saved to the gallery (ActivityTask kind 24).
 */
public final class SnapshotSaver {
    public final SnapshotActivityTv activity;

    public SnapshotSaver(SnapshotActivityTv activity) {
        this.activity = activity;
    }
}
