/*
 * A click listener that casts its owner to an Activity and finishes it on every click, so owner
 * must be an Activity or the click throws ClassCastException.
 */
package com.google.android.material.datepicker;

import android.app.Activity;
import android.view.View;

/**
 * R8-merged click listener. Kind 10: the toolbar's back arrow closes the screen.
 */
public final class e_2 implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public e_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ((Activity) owner).finish();
    }
}
