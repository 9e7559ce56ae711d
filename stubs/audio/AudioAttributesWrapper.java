// Stand-in for media3's AudioAttributes under an invented name: wraps the platform attributes.
package audio;

public final class AudioAttributesWrapper {
    public final android.media.AudioAttributes attributes;

    public AudioAttributesWrapper(android.media.AudioAttributes attributes) {
        this.attributes = attributes;
    }

    public AudioAttributesWrapper getWrapper() {
        return this;
    }
}
