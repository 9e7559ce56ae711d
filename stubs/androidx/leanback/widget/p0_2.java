// Stand-in for leanback's OnChildSelectedListener under its R8 name: the real listener.
package androidx.leanback.widget;

public interface p0_2 extends OnChildSelectedListener {
}
