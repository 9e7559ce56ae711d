// Stand-in for a Media3 internal value holder (library internal): a count, a ratio and a flag.
package l1;

public class d_2 {
    public final int count;
    public final float ratio;
    public final boolean flag;

    public d_2(int count, float ratio, boolean flag) {
        this.count = count;
        this.ratio = ratio;
        this.flag = flag;
    }
}
