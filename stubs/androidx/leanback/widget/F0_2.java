// Stand-in for leanback's RowPresenter.ContainerViewHolder under its R8 name (library internal): plainest compiling form.
package androidx.leanback.widget;

public class F0_2 {
}
