// Stand-in for leanback's GuidedAction.Builder under its R8 name: builds E_2 actions with the builder's defaults.
package androidx.leanback.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class D_2 {
    public Context a;
    public long b = NO_ID;
    public CharSequence c;
    public CharSequence d;
    public CharSequence e;
    public CharSequence f;
    public Drawable g;
    // flags as in E_2.e: enabled, focusable, auto-restore
    public int flags = 0x70;
    public int editable;
    // input type while editing the title, and while showing it
    public int j = 1;
    public int k = 524289;
    public int checkSetId;
    public ArrayList m;

    private static final long NO_ID = -1L;

    public D_2(Context context) {
        a = context;
    }

    public E_2 a() {
        E_2 action = new E_2();
        action.a = b;
        action.c = c;
        action.f = d;
        action.d = e;
        action.g = f;
        action.b = g;
        action.e = flags;
        action.h = editable;
        action.i = k;
        action.j = 524289;
        action.k = j;
        action.l = 1;
        action.m = checkSetId;
        action.n = m;
        return action;
    }

    public D_2 n(int value, int mask) {
        flags = (flags & ~mask) | (value & mask);
        return this;
    }

    public D_2 b(int id) {
        checkSetId = id;
        return this;
    }

    public D_2 c(boolean checked) {
        return n(checked ? 1 : 0, 1);
    }

    /** A click action with the given id; the OK and cancel ids get their system titles. */
    public D_2 d(long id) {
        b = id;
        // Only the OK and cancel ids get a title here; the library's clickAction also titles its
        // finish, continue, yes and no ids.
        if (id == -4L) {
            c = a.getString(android.R.string.ok);
        } else if (id == -5L) {
            c = a.getString(android.R.string.cancel);
        }
        return this;
    }

    public D_2 e(int descriptionRes) {
        e = a.getString(descriptionRes);
        return this;
    }

    public D_2 f(String description) {
        e = description;
        return this;
    }

    public D_2 g(int editInputType) {
        j = editInputType;
        return this;
    }

    public D_2 h(String editTitle) {
        d = editTitle;
        return this;
    }

    public D_2 i(boolean editable) {
        // Unlike the library, no error here when an editable action is checked or in a check set.
        this.editable = editable ? 1 : 0;
        return this;
    }

    public D_2 j(boolean enabled) {
        return n(enabled ? 16 : 0, 16);
    }

    public D_2 k(boolean hasNext) {
        return n(hasNext ? 4 : 0, 4);
    }

    public D_2 l(long id) {
        b = id;
        return this;
    }

    /** Lets the description run over several lines. */
    public D_2 m() {
        return n(2, 2);
    }

    public D_2 o(int titleRes) {
        c = a.getString(titleRes);
        return this;
    }
}
