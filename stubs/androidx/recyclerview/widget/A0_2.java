// Stand-in for a RecyclerView internal under an invented name (library code that no job runs): plainest compiling form.
package androidx.recyclerview.widget;

public class A0_2 {
    public int b;
}
