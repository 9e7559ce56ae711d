// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package media;

public class TrackFormatBuilder {
    public Object accessibilityChannel;
    public Object containerMimeType;
    public Object id;
    public Object initializationData;
    public Object roleFlags;
    public java.lang.String sampleMimeType;
    public Object selectionFlags;
    public Object subsampleOffsetUs;
}
