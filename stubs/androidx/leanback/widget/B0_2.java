// Stand-in for leanback's row under its R8 name, as the app's rows are all list rows: the real ListRow, its header as a.
package androidx.leanback.widget;

public class B0_2 extends ListRow {
    public androidx.leanback.widget.U_2 a;

    public B0_2(U_2 header, ObjectAdapter adapter) {
        super(header, adapter);
        this.a = header;
    }
}
