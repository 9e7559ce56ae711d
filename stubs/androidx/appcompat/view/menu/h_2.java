// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): a cascading menu's info.
package androidx.appcompat.view.menu;

public class h_2 {
    public o_2 b;
}
