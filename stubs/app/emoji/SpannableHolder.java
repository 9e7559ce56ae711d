// Stand-in for an emoji2 internal type under an invented name: plainest compiling form.
package app.emoji;

public class SpannableHolder {
    public SpannableHolder() {
    }
    public SpannableHolder(CharSequence p0) {
    }

    public <R> R setSpan(app.emoji.TextSpan p0, int p1, int p2, int p3) {
        return null;
    }
}
