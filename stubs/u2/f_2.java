// Stand-in for Google Play Billing's result internals (a HOST, not rebuilt): plainest compiling form.
package u2;

public class f_2 {
}
