package discovery;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.leanback.widget.U_2;

/**
 * Keeps the local recordings within the storage quota: start() deletes the oldest rec_* files
 * under <root>/recordings until the rest fit, on the shared single-thread executor, then runs
 * the callback when it is a Runnable.
 */
public final class BackgroundWorker {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Object shared = new Object();
    public final U_2 storage;
    public final Object callback;

    public BackgroundWorker(U_2 storage, Object callback) {
        this.storage = storage;
        this.callback = callback;
    }

    public void start() {
        executor.execute(() -> {
            trim();
            if (callback instanceof Runnable) {
                ((Runnable) callback).run();
            }
        });
    }

    /** Deletes the oldest recordings past the quota; returns how many were deleted. */
    public int trim() {
        List<File> files = new ArrayList<>();
        collect(new File(storage.a, "recordings"), files);
        // names end in their start time, so compare from the time on
        files.sort(Comparator.comparing(f -> f.getName().substring(Math.min(6, f.getName().length()))));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        int deleted = 0;
        for (File file : files) {
            if (total <= storage.b) {
                break;
            }
            long size = file.length();
            if (file.delete()) {
                total -= size;
                deleted++;
                File index = new File(file.getParentFile(), file.getName().replace(".h265", ".idx"));
                if (file.getName().endsWith(".h265")) {
                    index.delete();
                }
            }
        }
        return deleted;
    }

    public static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (child.getName().startsWith("rec_") && !child.getName().endsWith(".idx")) {
                out.add(child);
            }
        }
    }
}
