// Stand-in for CameraX's ImmutableImageInfo (library internal, invented name).
package metadata;

import imaging.Tags;

public class ImageMetadata {
    public final Object tagBundle;
    public final Tags tags;
    public final long timestamp;

    public ImageMetadata(Object tagBundle, Tags tags, long timestamp) {
        this.tagBundle = tagBundle;
        this.tags = tags;
        this.timestamp = timestamp;
    }
}
