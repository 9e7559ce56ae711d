// Stand-in for emoji2's editable factory under an invented name: plainest compiling form.
package app.edittext;

import android.text.Editable;

public class SpannableEditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile Editable.Factory instance;
    public static Class watcherClass;
}
