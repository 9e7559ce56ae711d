/*
 * An immutable bundle of four values, all typed as Object, so each reader has to cast them back to
 * their real types.
 */
package frames;

/**
 * The state a GetStreamUri reply of a camera being added needs: its CameraAdder, the profile's
 * index, the context and the probe session.
 */
public final class FrameHolder {
    public final Object adder;
    public final int index;
    public final Object context;
    public final Object mediaHandler;

    public FrameHolder(Object adder, int index, Object context, Object mediaHandler) {
        this.adder = adder;
        this.index = index;
        this.context = context;
        this.mediaHandler = mediaHandler;
    }
}
