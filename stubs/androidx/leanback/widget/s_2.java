// Stand-in for leanback's FocusHighlightHandler under its R8 name: a() and b() are onItemFocused and onInitializeView.
package androidx.leanback.widget;

import android.view.View;

public interface s_2 extends FocusHighlightHandler {
    void a(View view, boolean hasFocus);

    void b(View view);

    @Override
    default void onItemFocused(View view, boolean hasFocus) {
        a(view, hasFocus);
    }

    @Override
    default void onInitializeView(View view) {
        b(view);
    }
}
