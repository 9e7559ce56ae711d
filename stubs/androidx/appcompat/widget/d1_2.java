// Stand-in for a AppCompat internal type under an invented name: plainest compiling form.
package androidx.appcompat.widget;

public class d1_2 {
    public <R> R c(android.content.Context p0, int p1) {
        return null;
    }
    public <R> R b(android.content.Context p0, int p1) {
        return null;
    }
    public Object b;
    public Object d;
    public Object c;
    public Object f;
    public <R> R d(android.content.Context p0, int p1) {
        return null;
    }
    public Object e;
}
