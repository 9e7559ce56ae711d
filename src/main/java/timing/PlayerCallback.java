/*
 * Changeable fields; endTime minus startTime gives the length of the analysis.
 */
package timing;

/**
 * The start and end times, in ms, of one AI analysis of a frame.
 */
public class PlayerCallback {
    public long startTime;
    public long endTime;
}
