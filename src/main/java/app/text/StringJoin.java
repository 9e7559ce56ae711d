/*
 * of() returns a new builder that holds first and then second, ready for further appends.
 */
package app.text;

/**
 * String building helper.
 */
public final class StringJoin {

    public static StringBuilder of(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
