/*
 * Collects every file under the directory in job.storage.a and sorts them by modification time,
 * oldest first. It adds up their sizes, then deletes from the oldest until the total is no more
 * than job.storage.b. Any exception is logged and ends the pass.
 */
package storage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import core.BackgroundExecutor;
import discovery.ErrorLogger;

/**
 * Kind 7, optimize: deletes the oldest recording files until the storage is within its quota.
 */
public final class StorageTask implements Runnable {
    public final BackgroundExecutor job;
    public final int kind;

    public StorageTask(BackgroundExecutor job, int kind) {
        this.job = job;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // With no path set, there is nothing to scan.
            if (job.storage.a == null) {
                return;
            }
            List<File> files = new ArrayList<>();
            collect(new File(job.storage.a), files);
            files.sort(Comparator.comparingLong(File::lastModified));
            long total = 0;
            for (File f : files) {
                total += f.length();
            }
            for (File f : files) {
                // Example: files of 40, 30 and 50 bytes, oldest first, with a limit of 70. The
                // total is 120; deleting the 40-byte file leaves 80, deleting the 30-byte file
                // leaves 50, and the loop then stops.
                if (total <= job.storage.b) {
                    break;
                }
                long size = f.length();
                // A file that fails to delete stays in the total, and the loop moves on to newer
                // files.
                if (f.delete()) {
                    total -= size;
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().logThrowable("storage optimize", e, true);
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be read, so that
        // branch adds nothing.
        if (children == null) {
            return;
        }
        for (File child : Arrays.asList(children)) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }
}
