// Stand-in for Google Play Billing's async task internals (a HOST, not rebuilt): plainest compiling form.
package u2;

public class t_2 {
    public b_2 e;
    public Object d;

    public void c(f_2 result) {
    }
}
