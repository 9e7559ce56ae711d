// Stand-in for emoji2 internals under an invented name; no app job runs them: plainest compiling form.
package glyphs;

public class GlyphApi23 {
    public static boolean hasGlyph(android.graphics.Paint a0, java.lang.String a1) {
        return false;
    }
}
