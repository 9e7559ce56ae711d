// Stand-in for Google Play Billing's proxy activity (a HOST, not rebuilt): holds the receiver of the dialog result.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver w0;
}
