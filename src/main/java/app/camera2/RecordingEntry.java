/*
 * Holds one span of a recording or event. Equality and hashing use only the start, end and token.
 */
package app.camera2;

/**
 * One recording span for playback: start and end in DateFormats.timestampFormat, the recording
 * token, whether it is a recording (true) or an event (false), and, where known, a direct playback
 * URI or the local file.
 */
public class RecordingEntry {
    public String startTime;
    public String endTime;
    public String token;
    public boolean scheduledRecording;
    public String uri;
    public String filePath;

    public RecordingEntry(String startTime, String endTime, String token, boolean scheduledRecording) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.token = token;
        this.scheduledRecording = scheduledRecording;
    }

    /** An event at startTime within the recording token. */
    public RecordingEntry(String startTime, String token) {
        // An event has no end, so endTime stays null.
        this(startTime, null, token, false);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RecordingEntry)) {
            return false;
        }
        RecordingEntry other = (RecordingEntry) o;
        // scheduledRecording, uri and filePath are ignored. Two null end times compare equal, so
        // an event matches any entry with the same start and token and a null end.
        return java.util.Objects.equals(startTime, other.startTime) && java.util.Objects.equals(endTime, other.endTime)
                && java.util.Objects.equals(token, other.token);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal entries always hash alike.
        return java.util.Objects.hash(startTime, endTime, token);
    }
}
