// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package Y0;

public class F_2 extends java.io.IOException {
    public static Y0.F_2 b(java.lang.String a0, Object a1) {
        return null;
    }
}
