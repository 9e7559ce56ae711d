// Stand-in for emoji2 internals under an invented name; no app job runs them: plainest compiling form.
package common;

public class EmojiMetadata {
    public static Object rootNode;
}
