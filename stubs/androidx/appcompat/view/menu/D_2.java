// Stand-in for AppCompat's MenuWrapperICS under its R8 name (library code that no job runs): a menu of the context.
package androidx.appcompat.view.menu;

import android.content.Context;

public class D_2 extends MenuBuilder {
    public D_2(Context context, o_2 menu) {
        // The menu argument is ignored, though AppCompat's wrapper delegates its calls to it.
        super(context);
    }
}
