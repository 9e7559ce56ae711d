// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): a menu item.
package androidx.appcompat.view.menu;

public class q_2 {
}
