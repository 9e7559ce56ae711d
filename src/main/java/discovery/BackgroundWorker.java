/*
 * Totals the recordings' sizes, deletes from the oldest until the total is no more than the limit
 * storage.b, and keeps the result as filesInfo. start queues this on one static single-thread
 * executor, so trims from all workers run one at a time in submit order, with the callback on that
 * thread. computeState and runTask do the same steps on the caller's thread.
 */
package discovery;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.leanback.widget.U_2;

import app.core.FilesInfo;

/**
 * Keeps the local recordings within the storage quota: start() deletes the oldest rec_* files
 * under <root>/recordings until the rest fit, on the shared single-thread executor, then runs
 * the callback when it is a Runnable.
 */
public final class BackgroundWorker {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * One lock shared by all workers, guarding the filesInfo update in storeFilesInfo.
     */
    public static final Object shared = new Object();
    public final U_2 storage;
    public final Object callback;
    public FilesInfo filesInfo;
    public MatchState lastState;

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
        FilesInfo info = getFilesInfo();
        int before = info.files.size();
        cleanUp(info);
        storeFilesInfo(info);
        // Example: 10 files found and 3 deleted leaves 7, so the result is 3. A file whose delete
        // fails stays in the list and is not counted.
        return before - info.files.size();
    }

    /** The recordings under <root>/recordings, oldest first, and their total size. */
    public FilesInfo getFilesInfo() {
        FilesInfo info = new FilesInfo();
        // A missing or unreadable folder gives an empty list and a total of 0.
        collect(new File(storage.a, "recordings"), info.files);
        // names end in their start time, so compare from the time on
        info.files.sort(Comparator.comparing(f -> f.getName().substring(Math.min(6, f.getName().length()))));
        for (File file : info.files) {
            info.totalSize += file.length();
        }
        info.savedSize = info.totalSize;
        return info;
    }

    /** Deletes the oldest files until the rest fit the quota; a quota of 0 or less is none. */
    public void cleanUp(FilesInfo info) {
        // The limit test sits in the loop condition, so a limit of 0 or below deletes nothing and
        // the loop stops once the total fits. Example: limit 100 with files of 40, 40 and 40
        // (total 120) deletes only the first, leaving 80.
        for (Iterator<File> it = info.files.iterator(); it.hasNext() && storage.b > 0 && info.totalSize > storage.b; ) {
            File file = it.next();
            // The size is read before deleting because length reports 0 once the file is gone. A
            // failed delete moves on to the next file.
            long size = file.length();
            if (file.delete()) {
                it.remove();
                info.totalSize -= size;
                if (file.getName().endsWith(".h265")) {
                    // The matching .idx file goes too; it was never collected, so its size was
                    // never part of totalSize.
                    new File(file.getParentFile(), file.getName().replace(".h265", ".idx")).delete();
                }
            }
        }
    }

    /** Keeps the last known state of the storage. */
    public void storeFilesInfo(FilesInfo info) {
        synchronized (shared) {
            info.savedSize = info.totalSize;
            filesInfo = info;
        }
    }

    /** Trims now; the state tells how many files were deleted and the bytes left. */
    public MatchState computeState() {
        int deleted = trim();
        // filesInfo was just set by trim, so it gives the bytes left after this trim.
        return new MatchState(deleted, filesInfo.totalSize);
    }

    /** Hands the state to the callback. */
    public static void publish(BackgroundWorker worker, MatchState state) {
        worker.lastState = state;
        if (worker.callback instanceof Runnable) {
            ((Runnable) worker.callback).run();
        }
    }

    /** Cleans the given files and keeps them as the storage state. */
    public static void runTask(BackgroundWorker worker, FilesInfo info) {
        worker.cleanUp(info);
        worker.storeFilesInfo(info);
    }

    public static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // List.sort is stable, so files whose names tie after the sixth character keep this sorted
        // path order.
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
