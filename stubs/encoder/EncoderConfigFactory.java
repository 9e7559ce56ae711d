// Stand-in for a CameraX internal under an invented name (library code that no job runs): plainest compiling form.
package encoder;

public final class EncoderConfigFactory {
    public static Object create(VideoSpec spec) {
        return spec;
    }
}
