// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): a marker interface.
package androidx.leanback.widget;

public interface k1_2 {
}
