// Stand-in for CameraX's ImageInfo (library internal, invented name): the frame's metadata.
package info;

import metadata.ImageMetadata;

public class FrameInfo {
    public final ImageMetadata metadata;

    public FrameInfo(ImageMetadata metadata) {
        this.metadata = metadata;
    }

    public long getTimestamp() {
        return metadata == null ? 0L : metadata.timestamp;
    }
}
