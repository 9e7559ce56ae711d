// Stand-in for Google Play Billing's client implementation internals (a HOST, not rebuilt): plainest compiling form.
package u2;

import com.google.android.gms.internal.play_billing.zzie;

public class b_2 {
    /** The client's state listener. */
    public interface StateListener {
        void B();
    }

    public StateListener A;

    public void l(int state) {
    }

    public void k(Object request, zzie reason, f_2 result) {
    }
}
