/*
 * An immutable value describing one storage volume.
 */
package dorlador.internal;

import java.io.File;

/**
 * One storage volume offered for recordings: its files directory, whether it is removable, its
 * label and its usable and total bytes.
 */
public final class StorageInfo {
    public final File file;
    public final boolean removable;
    public final String label;
    /**
     * Both sizes are byte counts fixed at construction; they do not change as the volume fills.
     */
    public final long usableSpace;
    public final long totalSpace;

    public StorageInfo(File file, boolean removable, String label, long usableSpace, long totalSpace) {
        this.file = file;
        this.removable = removable;
        this.label = label;
        this.usableSpace = usableSpace;
        this.totalSpace = totalSpace;
    }
}
