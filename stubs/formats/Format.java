// Stand-in for Media3's Format (library, invented package): the fields read from a track format.
package formats;

import java.util.List;

public class Format {
    public String id;
    public String sampleMimeType;
    public int selectionFlags;
    public int roleFlags;
    public int accessibilityChannel;
    public List initializationData;
}
