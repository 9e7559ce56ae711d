// Stand-in for an obfuscated library internals under an invented name; no app job runs them: plainest compiling form.
package l1;

public class k_2 {
    public static l1.k_2.Holder c;
    public static class Holder {
        public java.util.Map f = new java.util.HashMap();
    }
}
