// Stand-in for a leanback internal under its R8 name (library internal): plainest compiling form.
package androidx.leanback.widget;

public class Z_2 {
    public final int kind;

    public Z_2(int kind) {
        this.kind = kind;
    }
}
