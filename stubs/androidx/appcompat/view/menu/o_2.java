// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): a menu.
package androidx.appcompat.view.menu;

public class o_2 {
}
