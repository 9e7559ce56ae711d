// Stand-in for emoji2 internals under an invented name; no app job runs them: plainest compiling form.
package emoji;

public class MetadataNode {
    public emoji.GlyphMetadata data;

    public android.util.SparseArray children;
}
