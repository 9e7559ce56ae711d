// Stand-in for androidx internals under an invented name; no app job runs them: plainest compiling form.
package androidx.fragment.app;

public class Z_2 {
    public Z_2(androidx.fragment.app.FragmentManager a0, int a1, int a2) {
    }
}
