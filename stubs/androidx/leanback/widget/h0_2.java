// Stand-in for leanback's ListRow under its R8 name: the real ListRow (through B0_2), its adapter as b.
package androidx.leanback.widget;

public class h0_2 extends B0_2 {
    public final a_2 b;

    public h0_2(U_2 header, a_2 adapter) {
        super(header, adapter);
        this.b = adapter;
    }
}
