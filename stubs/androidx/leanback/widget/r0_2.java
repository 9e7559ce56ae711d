// Stand-in for leanback's OnItemViewClickedListener under its R8 name: item and row of a click.
package androidx.leanback.widget;

public interface r0_2 {
    void n(Object item, Object row);
}
