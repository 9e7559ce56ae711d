// Stand-in for CameraX's AndroidImageProxy (library internal, invented name): wraps one image.
package capture;

import android.media.Image;

public class ImageWrapper extends ProxyImage {
    public final Image image;

    public ImageWrapper(Image image) {
        this.image = image;
    }
}
