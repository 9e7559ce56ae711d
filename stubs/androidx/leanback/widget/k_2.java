// Stand-in for a leanback listener interface under its R8 name (library internal): plainest compiling form.
package androidx.leanback.widget;

public interface k_2 {
}
