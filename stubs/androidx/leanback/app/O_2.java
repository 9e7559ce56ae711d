// Stand-in for a leanback internal type under an invented name: plainest compiling form.
package androidx.leanback.app;

public class O_2 {
    public int g;
}
