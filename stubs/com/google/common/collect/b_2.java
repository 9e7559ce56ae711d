// Stand-in for an R8 API-24 outline under a Guava package name (library code that no job runs): the empty crypto pattern.
package com.google.common.collect;

import android.media.MediaCodec;

public final class b_2 {
    public static MediaCodec.CryptoInfo.Pattern e() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
}
