/*
 * hasText counts strings of spaces or tabs as empty, because trim removes them, so "  " gives
 * false.
 */
package text;

/** Text helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for a non-null string with a non-blank character. */
    public static boolean hasText(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /** The number followed by the text, as "3acptz". */
    public static String concat(int number, String text) {
        return number + text;
    }
}
