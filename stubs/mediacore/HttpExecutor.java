// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package mediacore;

public class HttpExecutor {
    public static byte[] post(datasource.DataSource a0, java.lang.String a1, Object a2, java.util.Map a3) {
        return null;
    }
    public static byte[] post(datasource.DataSource a0, java.lang.String a1, emoji.GlyphMetadata a2, java.util.HashMap a3) {
        return null;
    }
}
