// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): a presenter listener.
package androidx.leanback.widget;

public interface L_2 {

    void Z(androidx.recyclerview.widget.t0_2 holder);
}
