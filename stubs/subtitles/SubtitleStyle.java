// Stand-in for media3's TtmlRegion under an invented name: a region's position and size.
package subtitles;

public class SubtitleStyle {
    public float position;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float width;
    public float height;
    public int textSizeType;
    public float textSize;
    public int verticalType;
}
