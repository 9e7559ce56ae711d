// Stand-in for leanback's GuidedAction under its R8 name: the public fields hold the action's state and the real GuidedAction reads them, so the real library draws and edits it.
package androidx.leanback.widget;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class E_2 extends GuidedAction {
    public long a = NO_ID;
    public Drawable b;
    public CharSequence c;
    public CharSequence d;
    // flags: 1 checked, 2 multi-line description, 4 has next, 8 info only, 16 enabled, 32 focusable, 64 auto-restore
    public int e = 0x70;
    public CharSequence f;
    public CharSequence g;
    // editing: 0 none, 1 title, 2 description, 3 activator view
    public int h;
    public int i = 524289;
    public int j = 524289;
    public int k = 1;
    public int l = 1;
    public int m;
    public ArrayList n;

    public E_2() {
    }

    /** Sets the flag bits of mask to those of value. */
    public void h(int value, int mask) {
        e = (e & ~mask) | (value & mask);
    }

    public boolean a() {
        return h == 3;
    }

    public boolean c() {
        return (e & 1) == 1;
    }

    public boolean d() {
        return (e & 16) == 16;
    }

    public void g(boolean enabled) {
        h(enabled ? 16 : 0, 16);
    }

    /** Copies the fields into the library's own state, which its final getters read. */
    public void sync() {
        setId(a);
        setIcon(b);
        setLabel1(c);
        setLabel2(d);
        mActionFlags = e;
        mEditable = h;
        mInputType = i;
        mDescriptionInputType = j;
        mEditInputType = k;
        mDescriptionEditInputType = l;
        mCheckSetId = m;
        mSubActions = n;
        if (n != null) {
            for (Object sub : n) {
                ((E_2) sub).sync();
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return c;
    }

    @Override
    public void setTitle(CharSequence title) {
        c = title;
    }

    @Override
    public CharSequence getEditTitle() {
        return f;
    }

    @Override
    public void setEditTitle(CharSequence editTitle) {
        f = editTitle;
    }

    @Override
    public CharSequence getEditDescription() {
        return g;
    }

    @Override
    public void setEditDescription(CharSequence editDescription) {
        g = editDescription;
    }

    @Override
    public boolean isEditTitleUsed() {
        return f != null;
    }

    @Override
    public CharSequence getDescription() {
        return d;
    }

    @Override
    public void setDescription(CharSequence description) {
        d = description;
    }

    @Override
    public boolean isEditable() {
        return h == 1;
    }

    @Override
    public boolean isDescriptionEditable() {
        return h == 2;
    }

    @Override
    public boolean hasTextEditable() {
        return h == 1 || h == 2;
    }

    @Override
    public boolean hasEditableActivatorView() {
        return a();
    }

    @Override
    public int getEditInputType() {
        return k;
    }

    @Override
    public int getDescriptionEditInputType() {
        return l;
    }

    @Override
    public int getInputType() {
        return i;
    }

    @Override
    public int getDescriptionInputType() {
        return j;
    }

    @Override
    public boolean isChecked() {
        return c();
    }

    @Override
    public void setChecked(boolean checked) {
        h(checked ? 1 : 0, 1);
    }

    @Override
    public int getCheckSetId() {
        return m;
    }

    @Override
    public boolean hasMultilineDescription() {
        return (e & 2) == 2;
    }

    @Override
    public boolean isEnabled() {
        return d();
    }

    @Override
    public void setEnabled(boolean enabled) {
        g(enabled);
    }

    @Override
    public boolean isFocusable() {
        return (e & 32) == 32;
    }

    @Override
    public void setFocusable(boolean focusable) {
        h(focusable ? 32 : 0, 32);
    }

    @Override
    public boolean hasNext() {
        return (e & 4) == 4;
    }

    @Override
    public boolean infoOnly() {
        return (e & 8) == 8;
    }

    @Override
    public void setSubActions(List<GuidedAction> actions) {
        // Copies the list, so later changes to the caller's list are not seen; the library keeps
        // the list it is given.
        n = actions == null ? null : new ArrayList(actions);
    }

    @Override
    public List<GuidedAction> getSubActions() {
        // Each read re-syncs, copying this action's fields over the library state, which the
        // library getter never does.
        sync();
        return n;
    }

    @Override
    public boolean hasSubActions() {
        return n != null;
    }
}
