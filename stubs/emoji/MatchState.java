// Stand-in for emoji2 internals under an invented name; no app job runs them: plainest compiling form.
package emoji;

public class MatchState {
    public MatchState(emoji.MetadataNode a0) {
    }
    public int currentDepth;
    public emoji.MetadataNode currentNode;
    public emoji.MetadataNode flushNode;
    public boolean isEmojiPresentation() {
        return false;
    }
    public Object lastCodePoint;
    public Object reset() {
        return null;
    }
    public int state;
}
