// Stand-in for a library type under an invented name (library internal): plainest compiling form.
package util;

public class VersionUtils {
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    // Hands the built format to the track.
    public static void applyFormat(formats.FormatBuilder builder, extractor.TrackOutput track) {
        builder.build();
    }

    // Linear blend of a towards b: (a - b) * t + c.
    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
