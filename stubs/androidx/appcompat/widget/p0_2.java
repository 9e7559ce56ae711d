// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): a marker interface.
package androidx.appcompat.widget;

public interface p0_2 {
}
