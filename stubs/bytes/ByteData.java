// Stand-in for Okio's ByteString (library, invented name): immutable bytes with their UTF-8 text cached.
package bytes;

public class ByteData {
    public final byte[] data;
    public String utf8;

    public ByteData(byte[] data) {
        this.data = data;
    }
}
