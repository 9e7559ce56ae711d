// Stand-in for Google Play Billing's result constants (a HOST, not rebuilt): plainest compiling form.
package u2;

public class y_2 {
    public static final f_2 k = new f_2();
}
