// Stand-in for leanback internals under an invented name; no app job runs them: plainest compiling form.
package androidx.leanback.widget;

public class H_2 {
    public static Object c;
}
