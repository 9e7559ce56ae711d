// Stand-in for leanback's RowHeaderPresenter.ViewHolder under its R8 name (library internal): plainest compiling form.
package androidx.leanback.widget;

public class D0_2 {
}
