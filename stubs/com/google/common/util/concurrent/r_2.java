// Stand-in for Media3's codec thread supplier (library internal): a thread name for a track type and role.
package com.google.common.util.concurrent;

public class r_2 {
    public final int trackType;
    public final int role;

    public r_2(int trackType, int role) {
        this.trackType = trackType;
        this.role = role;
    }
}
