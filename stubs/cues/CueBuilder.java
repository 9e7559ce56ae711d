// Stand-in for a library type under an invented name (library internal): plainest compiling form.
package cues;

public class CueBuilder {
    /**
     * Unset fields stay 0 here, while media3's Cue.Builder starts them at DIMEN_UNSET or
     * TYPE_UNSET.
     */
    public CharSequence text;
    public android.graphics.Bitmap bitmap;
    public float positionX;
    public int positionY;
    public int size;
    public float height;
    public float lineType;
    public float align;
    public int anchor;
    public int spacing;

    /** A text cue from the builder's values, in media3 Cue's argument order. */
    public Cue build() {
        return new Cue(text, null, null, null, positionX, positionY, size, height, Integer.MIN_VALUE,
                anchor, align, lineType, -3.4028235E38F, false, -16777216, spacing, 0.0F, 0);
    }
}
