// Stand-in for Material's TextInputLayout (served, but its resources do not link with Debian's aapt): its error goes to the first text field inside.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The error is set only on the first EditText child, and none means no effect.
     */
    public void setError(CharSequence error) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                ((EditText) getChildAt(i)).setError(error);
                return;
            }
        }
    }
}
