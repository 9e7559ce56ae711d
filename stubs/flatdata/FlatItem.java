// Stand-in for emoji2 internals under an invented name; no app job runs them: plainest compiling form.
package flatdata;

public class FlatItem {
    public Object buffer;
    public int fieldOffset(int a0) {
        return 0;
    }
    public int position;
}
