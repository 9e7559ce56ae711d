// Stand-in for Google Play Billing's internal result helpers (a HOST, not rebuilt): the response code of a result intent, and a warning log.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

public final class zzc {
    // The billing response code, read from the intent's RESPONSE_CODE extra (6, ERROR, when absent).
    public final int a;

    private zzc(int code) {
        this.a = code;
    }

    public static zzc zzh(Intent intent, String tag) {
        if (intent == null || intent.getExtras() == null) {
            return new zzc(6);
        }
        return new zzc(intent.getIntExtra("RESPONSE_CODE", 6));
    }

    public static void zzn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzo(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
