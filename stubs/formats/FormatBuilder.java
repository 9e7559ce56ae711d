// Stand-in for Media3's Format.Builder (library, invented package).
package formats;

import java.util.List;

public class FormatBuilder {
    public String id;
    public String containerMimeType;
    public String sampleMimeType;
    public int selectionFlags;
    public int roleFlags;
    public int accessibilityChannel;
    public List initializationData;

    /**
     * The built Format drops containerMimeType here, while media3's Format.Builder.build keeps it.
     */
    public Format build() {
        Format format = new Format();
        format.id = id;
        format.sampleMimeType = sampleMimeType;
        format.selectionFlags = selectionFlags;
        format.roleFlags = roleFlags;
        format.accessibilityChannel = accessibilityChannel;
        format.initializationData = initializationData;
        return format;
    }
}
