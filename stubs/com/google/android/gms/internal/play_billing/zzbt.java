// Stand-in for Google Play Billing (a HOST, not rebuilt): its empty immutable list.
package com.google.android.gms.internal.play_billing;

import com.google.common.collect.ImmutableList;

public final class zzbt {

    public static ImmutableList zzk() {
        return ImmutableList.of();
    }

    // An immutable copy of the list.
    public static ImmutableList zzj(java.util.List list) {
        return ImmutableList.copyOf(list);
    }
}
