// Stand-in for AndroidX ActivityResult (library internal): result code and data intent.
package results;

import android.content.Intent;

public class BillingResult {
    public final int responseCode;
    public final Intent intent;

    public BillingResult(int responseCode, Intent intent) {
        this.responseCode = responseCode;
        this.intent = intent;
    }
}
