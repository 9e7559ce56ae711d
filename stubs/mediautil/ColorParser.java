// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package mediautil;

public final class ColorParser {
    public static int parse(String value, boolean css) {
        // The css flag is ignored, and Color.parseColor rejects the rgb() and rgba() forms that
        // Media3's ColorParser accepts.
        return android.graphics.Color.parseColor(value);
    }
}
