// Stand-in for emoji2 internals under an invented name; no app job runs them: plainest compiling form.
package emoji;

public class SpanProcessor {
    public Object getResult() {
        return null;
    }

    public boolean handle(java.lang.CharSequence a0, int a1, int a2, java.lang.Object a3) {
        return false;
    }
}
