/*
 * This is a plain mutable holder: the list starts empty, both sizes start at zero and running
 * starts false. Every field is public with no locking, so its users set and read them directly.
 */
package app.core;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The recording files of the storage, oldest first, their total size, the size last stored, and
 * whether a cleanup task is running.
 */
public final class FilesInfo {
    public final List<File> files = new ArrayList<>();
    public long totalSize;
    public long savedSize;
    public boolean running;
}
