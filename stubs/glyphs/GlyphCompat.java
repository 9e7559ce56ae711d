// Stand-in for emoji2 internals under an invented name; no app job runs them: plainest compiling form.
package glyphs;

public class GlyphCompat {
    public static java.lang.ThreadLocal boundsCache;
}
