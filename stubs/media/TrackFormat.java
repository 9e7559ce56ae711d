// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package media;

public class TrackFormat {
    public Object accessibilityChannel;
    public media.TrackFormatBuilder buildUpon() {
        return null;
    }
    public Object initializationData;
    public Object roleFlags;
    public java.lang.String sampleMimeType;
    public Object selectionFlags;
    public long subsampleOffsetUs;
    public TrackFormat(media.TrackFormatBuilder a0) {
    }
}
