// Stand-in for Google Play Billing (a HOST, not rebuilt): its failure reasons.
package com.google.android.gms.internal.play_billing;

public enum zzie {
    MISSING_RESULT_FROM_EXECUTE_ASYNC,
    EXECUTE_ASYNC_TIMEOUT
}
