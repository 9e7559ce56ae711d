// Stand-in for an emoji2 internal type under an invented name: plainest compiling form.
package app.emoji;

public class TextSpan {
    public TextSpan() {
    }
    public TextSpan(app.emoji.FilterContext p0) {
    }
}
