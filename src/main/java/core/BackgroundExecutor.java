/*
 * Pairs a storage with its counter. The static single-thread executor is shared by every instance,
 * so jobs submitted to it run one after another in the order submitted.
 */
package core;

import androidx.leanback.widget.U_2;

import app.ptz.TaskCounter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A recordings storage job: the storage (root folder and quota) and its counter; jobs run one at
 * a time on the shared background thread.
 */
public final class BackgroundExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final U_2 storage;
    public final TaskCounter counter;

    public BackgroundExecutor(U_2 storage, TaskCounter counter) {
        this.storage = storage;
        this.counter = counter;
    }
}
