// Stand-in for an obfuscated library internals under an invented name; no app job runs them: plainest compiling form.
package l1;

public class j_2 {
    public static Object Q;
}
