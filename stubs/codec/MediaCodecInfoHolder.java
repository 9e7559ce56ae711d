// Stand-in for media3 internals under an invented name; no app job runs them: plainest compiling form.
package codec;

public class MediaCodecInfoHolder {
    public boolean detachedSurfaceSupported;
    public String name;
}
