// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package mediautil;

public final class MediaLog {
    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
