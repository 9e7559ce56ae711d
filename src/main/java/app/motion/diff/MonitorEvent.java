/*
 * A serializable value holding one frame event's time, archive name and camera mode.
 */
package app.motion.diff;

/**
 * A frame handed to the AI module: when it was taken, the file name it is archived under and the
 * camera mode it came from.
 */
public class MonitorEvent implements java.io.Serializable {
    public long timestamp;
    public String fileName;
    public int type;

    public MonitorEvent(long timestamp, String fileName, int type) {
        this.timestamp = timestamp;
        this.fileName = fileName;
        this.type = type;
    }
}
