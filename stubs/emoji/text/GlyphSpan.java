// Stand-in for emoji2's EmojiSpan (library, invented name): a span that marks one drawn emoji.
package emoji.text;

import android.text.style.ReplacementSpan;

public abstract class GlyphSpan extends ReplacementSpan {
}
