// Stand-in for an emoji2 internal type under an invented name: plainest compiling form.
package app.emoji;

public class FilterContext {
    public int flags;
}
