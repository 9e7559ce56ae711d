/*
 * Declares RecordingTag, an empty marker interface with no members.
 */
package app.recording;

public interface RecordingTag
{
}
