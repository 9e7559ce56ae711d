// Stand-in for emoji2 internals under an invented name; no app job runs them: plainest compiling form.
package emoji;

public class GlyphChecker {
    public android.graphics.Paint paint;
    public static java.lang.ThreadLocal builderCache;
}
