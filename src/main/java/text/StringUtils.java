package text;

/** Text helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True for a non-null string with a non-blank character. */
    public static boolean hasText(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
