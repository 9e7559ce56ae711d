// Stand-in for leanback's BaseOnItemViewClickedListener under an obfuscated name: plainest compiling form.
package androidx.leanback.widget;

public interface s0_2 {
    void z(w0_2 viewHolder, Object item, G0_2 rowViewHolder, Object row);
}
