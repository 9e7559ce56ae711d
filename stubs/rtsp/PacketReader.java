// Stand-in for Media3 RtpExtractor (library internal): the first RTP timestamp and sequence number.
package rtsp;

public class PacketReader {
    public boolean firstPacketRead;
    public long firstTimestamp;
    public int firstSequenceNumber;
}
