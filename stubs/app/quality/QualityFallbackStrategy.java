// Stand-in for a CameraX internal type under an invented name: plainest compiling form.
package app.quality;

public class QualityFallbackStrategy {
    public static Object NONE;
}
