// Stand-in for leanback's ListRow under its R8 name: the real ListRow, its adapter as b.
package androidx.leanback.widget;

public class h0_2 extends ListRow {
    public final a_2 b;

    public h0_2(HeaderItem header, a_2 adapter) {
        super(header, adapter);
        this.b = adapter;
    }
}
