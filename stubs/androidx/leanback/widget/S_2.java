// Stand-in for AndroidX internals under obfuscated names (not rebuilt; no job runs them): a row view holder and its selection state.
package androidx.leanback.widget;

public class S_2 extends androidx.recyclerview.widget.t0_2 {
    /** The action this row shows. */
    public E_2 b;
    /** Title, description and edit-description views; the checkmark view. */
    public android.widget.TextView d;
    public android.widget.TextView f;
    public android.widget.TextView g;
    public android.widget.ImageView j;
    /** Which view is being edited: 1 title, 2 description, 3 edit description, 0 none. */
    public int p;
    /** Whether the row is in its editing state. */
    public boolean editing;

    public S_2(android.view.View view) {
        super(view);
    }
}
