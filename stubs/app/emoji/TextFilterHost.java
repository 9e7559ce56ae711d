// Stand-in for an emoji2 internal type under an invented name: plainest compiling form.
package app.emoji;

/** Filters a text range (emoji2 span processing). */
public interface TextFilterHost {
    boolean filterText(CharSequence text, int start, int end, FilterContext context);
}
